/*
 * Runs annotation-driven reflective checks against application classes and reports results to
 * standard output. test() is the entry point for one class: it loads the prepared and imported
 * class lists, then checks annotated fields, constructors and methods. Each phase returns 0 or 1
 * per group it checks, and any failure ends in an UncleTestError. defensiveTest() loads every
 * class once into a shared static list, then sends each public or protected method of concrete
 * classes through the null-parameter tester and, where the class holds container fields, the
 * direct-assign and direct-return testers.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.android.unclemock.annotations.NeverNull;
import com.nd.sdp.android.unclemock.annotations.Var;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.bean.testCase.TestCase;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestConstructorInfo;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestFieldInfo;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.impl.defensiveTester.DirectAssignTester;
import com.nd.sdp.android.unclemock.tester.impl.defensiveTester.DirectReturnTester;
import com.nd.sdp.android.unclemock.tester.impl.defensiveTester.NullParamTester;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.android.unclemock.tools.MethodTools;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;
import javassist.bytecode.AnnotationsAttribute;
import javassist.bytecode.ConstPool;
import javassist.bytecode.MethodInfo;
import javassist.bytecode.annotation.Annotation;

import org.junit.Test;

public class UncleTest {
    /**
     * Cached by getPackageName; once set it is only ever shortened, never recomputed from scratch.
     */
    private static String packageName;
    /**
     * Filled once by initPackageClass; annotations and interfaces are left out, and the list is
     * never cleared, so later calls reuse the first load.
     */
    private static List<Class> allClasses = new ArrayList<>();
    /**
     * Replaced by initAllClass on each test() call; getClasses searches it after allClasses.
     */
    private static List<Class> preparedClass = new ArrayList<>();
    /**
     * Replaced by initAllClass from the imports of the class under test; getClasses searches it
     * last.
     */
    private static List<Class> importedClass = new ArrayList<>();

    public UncleTest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static void createFile(Class cls) {
        ClassPool pool = ClassPool.getDefault();
        CtClass ctClass = pool.makeClass("Test" + cls.getSimpleName());
        CtMethod method = new CtMethod(CtClass.voidType, "test", new CtClass[] {}, ctClass);

        try {
            // The body is Java source text that Javassist compiles, so the target must be named by
            // its fully qualified name with ".class".
            method.setBody(UncleTest.class.getName() + ".test(" + cls.getName()
                    + ".class" + ");");
            MethodInfo memberInfo = method.getMethodInfo();
            ConstPool constPool = memberInfo.getConstPool();


            // The attribute is attached to the method info before addMethod, so the generated
            // method carries a runtime-visible @Test annotation that JUnit can see by reflection.
            AnnotationsAttribute attr = new AnnotationsAttribute(constPool,
                    "RuntimeVisibleAnnotations");

            Annotation annotation = new Annotation(Test.class.getName(), constPool);
            attr.setAnnotation(annotation);

            memberInfo.addAttribute(attr);
            ctClass.addMethod(method);
            ctClass.writeFile("e:\\test\\");
        } catch (CannotCompileException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each pattern is matched as a substring of the fully qualified class name. The final count
     * adds up the values testNullParam returns, so it counts tester findings rather than distinct
     * methods.
     */
    public static void defensiveTest(String... excludeString) {

        initPackageClass();
        System.out.println("***************防御性测试开始*****************");
        int testedClass = 0;
        int notProtectedMethod = 0;
        ArrayList<Method> testedMethods = new ArrayList<>();
        for (Class cls : allClasses) {
            if (cls.isInterface() || Modifier.isAbstract(cls.getModifiers())) {
                continue;
            }
            // A class matching several patterns prints one "ignored" line per match, but it is
            // still skipped only once.
            if (excludeString.length > 0) {
                boolean excluded = false;
                for (String pattern : excludeString) {
                    if (cls.getName().contains(pattern)) {
                        System.out.println(cls.getName() + "is ignored");
                        excluded = true;
                    }
                }
                if (excluded) {
                    continue;
                }
            }

            testedClass++;

            final List<Field> allClassFields = FieldTools.getAllFields(cls);
            List<Method> allMethods = MethodTools.getAllMethods(cls);
            for (Method method : allMethods) {

                int modifier = method.getModifiers();
                // Private and package-private methods are not exercised.
                if (!Modifier.isPublic(modifier) && !Modifier.isProtected(modifier)) {
                    continue;
                }
                notProtectedMethod += +testNullParam(cls, method, testedMethods, allClassFields);

            }
        }
        String result = String.format("***************防御性测试结束*****************\n共测试%s个类，发现%s个可能存在的风险",
                testedClass, notProtectedMethod);
        System.out.println(result);
    }

    /**
     * Splits the methods that MethodTools.getMethods returns into static and instance lists, so
     * each group can be tested with its own TestMethodInfo.
     */
    private static void getAllMethods(Class cls, ArrayList<Method> staticMethods,
            ArrayList<Method> instanceMethods) {
        List<Method> methods = MethodTools.getMethods(cls);
        for (Method method : methods) {
            String name = method.getName();
            if (!name.contains("access$")) {//排除合成的访问方法
                if (Modifier.isStatic(method.getModifiers())) {

                    staticMethods.add(method);
                } else {

                    instanceMethods.add(method);
                }
            }
        }
    }

    /**
     * Finds a class by simple name, checking the package classes first, then the prepared classes,
     * then the imported ones. The first match wins, so a duplicate simple name resolves to the
     * earliest list. Returns null when no list holds the name.
     */
    public static Class getClasses(String className) {
        for (Class cls : allClasses) {
            String simpleName = cls.getSimpleName();
            if (simpleName.equals(className)) {
                return cls;
            }
        }
        for (Class cls : preparedClass) {
            String simpleName = cls.getSimpleName();
            if (simpleName.equals(className)) {
                return cls;
            }
        }
        for (Class cls : importedClass) {
            String simpleName = cls.getSimpleName();
            if (!MockUtils.isEmpty(simpleName) && simpleName.equals(className)) {
                return cls;
            }
        }
        return null;
    }

    private static String getHint(TestMethodInfo testMethodInfo, Class annotation) {
        Method method = testMethodInfo.getData();
        Class[] parameterTypes = method.getParameterTypes();
        StringBuilder builder = new StringBuilder(method.getDeclaringClass().getSimpleName());
        builder.append(".").append(method.getName()).append("(");
        // Indexed by parameter position, so it must hold at least as many entries as the method
        // has parameters.
        String[] paramNames = testMethodInfo.getParamName();
        for (int i = 0; i < parameterTypes.length; i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(parameterTypes[i].getSimpleName()).append(" ")
                    .append(paramNames[i]);
        }
        builder.append(")");
        return builder.toString() + "@" + annotation.getSimpleName();
    }

    /**
     * Same label style for fields, for example "Foo.count@NotNull".
     */
    private static String getHint(Class classInfo, String fieldName, Class annotation) {
        return classInfo.getSimpleName() + "." + fieldName + "@" + annotation.getSimpleName();
    }

    /**
     * Guesses the root package from the loaded classes. Example: for a.b.C, a.b.D and a.b.c.E the
     * segment counts are 3, 3 and 4; a.b.C is the first with the fewest segments, so the guess is
     * "a.b". With levelCount 2, both a.b.C and a.b.D have 2 dots, so the second hit trims the
     * guess to "a". Returns null when no classes are loaded.
     */
    public static String getPackageName() {
        if (packageName == null) {
            if (allClasses.isEmpty()) {
                return null;
            }
            // Counts dot-separated segments in each fully qualified name.
            int[] count = new int[allClasses.size()];
            for (int i = 0; i < count.length; i++) {
                Class aClass = allClasses.get(i);
                String[] split = aClass.getName().split("\\.");
                count[i] = split.length;
            }
            int min = Integer.MAX_VALUE;
            int minIndex = 0;
            for (int i = 0; i < count.length; i++) {
                int c = count[i];
                if (min > c) {
                    min = c;
                    minIndex = i;
                }
            }
            // Ties on the minimum go to the earliest class in the list, because the comparison is
            // strict.
            String name = allClasses.get(minIndex).getName();
            packageName = name.substring(0, name.lastIndexOf("."));
        }

        // A class directly inside the guessed package has exactly levelCount dots in its name.
        int levelCount = packageName.split("\\.").length;
        int similarClass = 0;
        for (Class cls : allClasses) {
            if (StringTools.characterCount(cls.getName(), ".") == levelCount) {
                if (++similarClass > 1) {
                    // Each call that finds two such classes trims one more segment from the cached
                    // name.
                    packageName = packageName.substring(0, packageName.lastIndexOf("."));
                    return packageName;
                }
            }
        }
        return packageName;
    }

    /**
     * Must run before the field, constructor and method phases, so that getClasses can resolve the
     * prepared classes and the classes imported by the class under test.
     */
    private static void initAllClass(Class cls) {
        preparedClass.clear();
        preparedClass.addAll(MockUtils.getPreparedClass());
        importedClass.clear();
        importedClass.addAll(ClassTools.getAllImportClasses(cls));
    }

    /**
     * Loads every class name from ClassTools only while allClasses is empty, so repeated
     * defensiveTest calls do not load again.
     */
    private static void initPackageClass() {
        if (allClasses.isEmpty()) {
            for (String name : ClassTools.getAllClass()) {
                try {
                    Class cls = Class.forName(name);
                    if (!cls.isAnnotation() && !cls.isInterface()) {

                        allClasses.add(cls);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (VerifyError error) {

                    // A class that fails bytecode verification is reported and skipped, and
                    // loading goes on with the next name.
                    System.out.println(error.getMessage());
                }
            }
            System.out.println(getPackageName());
        }
    }

    /**
     * Two methods match when they share a name, the identical declaring class and an equal,
     * ordered list of parameter types. The return type is not compared.
     */
    static boolean isMethodTested(ArrayList<Method> testedMethods, Method method) {
        String methodName;
        for (Method m : testedMethods) {
            methodName = m.getName();
            String methodName1 = method.getName();
            Class declaringClass = m.getDeclaringClass();
            Class<?> declaringClass1 = method.getDeclaringClass();
            if (methodName.equals(methodName1) && declaringClass == declaringClass1) {

                Class[] parameterTypes = m.getParameterTypes();
                Class<?>[] methodParams = method.getParameterTypes();
                List<Class> mmp = new ArrayList<>();
                List<Class> mp = new ArrayList<>();

                // Wrapping the arrays in lists makes equals compare them element by element
                // instead of by array identity.
                Collections.addAll(mmp, parameterTypes);
                Collections.addAll(mp,methodParams);
                if (mmp.equals(mp)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Prints one summary line per class and group: a failure line when count is positive,
     * otherwise a pass line.
     */
    private static void printResult(Class cls, int count, String header) {
        if (count > 0) {
            System.out.println(
                    "==========================" + cls.getSimpleName() + header + "测试失败==========================");
        } else {
            System.out.println(
                    "==========================" + cls.getSimpleName() + header + "测试全部通过==========================");
        }
    }

    /**
     * Looks up a field tester for each annotation on each field, and ignores annotations that have
     * no registered tester. The failure count is set to 1, not incremented, so the result is 0 or
     * 1 however many fields fail. The summary line is printed only when at least one annotation
     * had a tester.
     */
    private static int startTestField(TestFieldInfo testFieldInfo, ArrayList<Field> fields, String useMode) {
        int testFailedCount = 0;
        Class cls = testFieldInfo.getTargetClass();
        boolean hasFieldAnnotation = false;
        for (Field field : fields) {
            for (java.lang.annotation.Annotation annotation : field.getAnnotations()) {
                Class<? extends java.lang.annotation.Annotation> annotationType = annotation.annotationType();

                // Field testers come from FieldTesterFactory, which is separate from the
                // TesterFactory that method annotations use.
                IAnnotationTester tester = FieldTesterFactory.getInstance().get(annotationType);
                if (tester == null) {
                    continue;
                }
                hasFieldAnnotation = true;
                testFieldInfo.setData(field);
                String fieldName = field.getName();

                try {
                    System.out.println();
                    System.out.println(getHint(testFieldInfo.getTargetClass(), fieldName, annotationType) + useMode + "测试开始...");
                    field.setAccessible(true);
                    tester.test(annotation, testFieldInfo);
                    System.out.println(getHint(testFieldInfo.getTargetClass(), fieldName, annotationType) + useMode + "测试通过...");
                } catch (UncleTestError error1) {
                    // Only UncleTestError is caught here; any other exception from a tester ends
                    // the whole run.
                    testFailedCount = 1;

                    String message = error1.getMessage();
                    // When the error wraps an InvocationTargetException, the exception thrown
                    // inside the invoked code gives the more useful message.
                    if (error1.getTargetException() != null) {
                        message = error1.getTargetException().getMessage();
                    }
                    System.out.println(getHint(testFieldInfo.getTargetClass(), fieldName, annotationType) + useMode + "测试失败..." + message);
                }
            }
        }
        // Groups with no recognised annotation print no summary.
        if (hasFieldAnnotation) {

            printResult(cls, testFailedCount, useMode);
        }
        return testFailedCount;
    }

    /**
     * One TestMethodInfo is shared by every method in the list, so its data, never-null names and
     * variables are reloaded before each annotation is tested. TestCaseFactory is tried first, and
     * TesterFactory serves as a fallback. Like startTestField, it returns 0 or 1.
     */
    private static int startTestMethod(TestMethodInfo testMethodInfo, ArrayList<Method> methods, String useMode) {
        boolean hasTest = false;
        int testFailedCount = 0;
        for (Method method : methods) {
            NeverNull annotation = method.getAnnotation(NeverNull.class);
            String[] neverNullVariable = null;
            if (annotation != null) {
                neverNullVariable = annotation.value();
            }
            String[] variables = null;
            Class[] classes = null;
            Var variable = method.getAnnotation(Var.class);
            if (variable != null) {
                variables = variable.value();
                classes = variable.cls();
            }
            for (java.lang.annotation.Annotation annotation1 : method.getAnnotations()) {
                Class<? extends java.lang.annotation.Annotation> annotationType = annotation1.annotationType();
                // @NeverNull and @Var only configure the other tests; they are read above and not
                // tested themselves.
                if (annotationType == NeverNull.class || annotationType == Var.class) {
                    continue;
                }
                try {
                    // The factory takes testMethodInfo before setData is called for this method,
                    // so it sees whatever data the info held before.
                    TestCase testCase = TestCaseFactory.getInstance().getTestCase(annotationType, testMethodInfo);
                    if (testCase != null) {

                        method.setAccessible(true);
                        testMethodInfo.setData(method);

                        // Applied after setData so these settings belong to the method being
                        // tested.
                        testMethodInfo.initNeverNull(neverNullVariable);
                        testMethodInfo.initVariables(variables, classes);

                        System.out.println();
                        System.out.println(getHint(testMethodInfo, annotationType) + useMode + "测试开始...");
                        if (!MockUtils.isEmpty(testMethodInfo.getStatement())) {
                            System.out.println(testMethodInfo.getStatement());
                        }
                        hasTest = true;
                        testCase.decode(annotation1);
                        testCase.doTest();
                        System.out.println(getHint(testMethodInfo, annotationType) + useMode + "测试通过...");
                    } else {
                        // An annotation known to neither factory is skipped, and hasTest stays
                        // unchanged.
                        IAnnotationTester tester = TesterFactory.getInstance().get(annotationType);
                        if (tester == null) {
                            continue;
                        }

                        hasTest = true;
                        method.setAccessible(true);
                        testMethodInfo.setData(method);

                        testMethodInfo.initNeverNull(neverNullVariable);
                        testMethodInfo.initVariables(variables, classes);

                        System.out.println(getHint(testMethodInfo, annotationType) + useMode + "测试开始...");
                        tester.test(annotation1, testMethodInfo);
                        System.out.println(getHint(testMethodInfo, annotationType) + useMode + "测试通过...");
                        System.out.println();
                    }

                } catch (UncleTestError error) {
                    // Like the field phase, any number of failures gives a count of 1 for this
                    // group.
                    testFailedCount = 1;

                    String message = error.getMessage();
                    if (error.getTargetException() != null) {
                        message = error.getTargetException().getMessage();
                    }
                    System.out.println(getHint(testMethodInfo, annotationType) + useMode + "测试失败...***************************************\n       "
                            + message);
                }
            }
        }
        if (hasTest) {
            printResult(testMethodInfo.getTargetClass(), testFailedCount, useMode);
        }
        return testFailedCount;
    }

    /**
     * Runs the fields, constructors and methods in that order. All three phases run even when an
     * earlier one fails, and only then is one aggregate error thrown. The variableClass values go
     * to the field and method infos.
     */
    public static void test(final Class cls, Class... variableClass) {
        initAllClass(cls);
        int testFieldFailedCount = testField(cls,variableClass);
        int testConstructFailedCount = testConstruct(cls);
        int testMethodFailedCount = testMethod(cls,variableClass);
        // Each phase returns 0 to 2, so any positive total means at least one group failed.
        if (testFieldFailedCount + testConstructFailedCount + testMethodFailedCount > 0) {
            throw new UncleTestError("测试失败，请查看记录");
        }
    }

    /**
     * Builds a fresh TestConstructorInfo for each constructor annotation and runs only test cases
     * from TestCaseFactory; there is no TesterFactory fallback. Failures print the error's own
     * message, not a wrapped target message.
     */
    private static int testConstruct(Class cls) {
        int testFailedCount = 0;
        Constructor[] constructors = cls.getDeclaredConstructors();
        boolean hasConstAnnotation = false;
        for (Constructor constructor : constructors) {
            java.lang.annotation.Annotation[] annotations = constructor.getAnnotations();
            for (java.lang.annotation.Annotation annotation : annotations) {
                Class<? extends java.lang.annotation.Annotation> annotationType = annotation.annotationType();
                TestConstructorInfo testConstructorInfo = new TestConstructorInfo(cls);
                testConstructorInfo.setData(constructor);
                TestCase testCase = TestCaseFactory.getInstance()
                        .getTestCase(annotationType, testConstructorInfo);
                if (testCase != null) {
                    hasConstAnnotation = true;
                    try {
                        System.out.println();
                        System.out.println(cls.getSimpleName() + "构造函数测试开始....");
                        constructor.setAccessible(true);

                        testCase.decode(annotation);
                        testCase.doTest();
                        System.out.println(cls.getSimpleName() + "构造函数测试通过....");
                    } catch (UncleTestError error1) {
                        // The count stays at 1 no matter how many constructors fail.
                        System.out.println(cls.getSimpleName() + "构造函数测试失败：" + error1.getMessage());
                        testFailedCount = 1;
                    }

                }
            }
        }
        if (hasConstAnnotation) {
            printResult(cls, testFailedCount, "构造函数");
        }
        return testFailedCount;
    }

    /**
     * Splits the declared fields, not inherited ones, into static and instance groups and tests
     * each group that is not empty, so the result ranges from 0 to 2.
     */
    private static int testField(final Class cls, Class... removeClass) {

        Field[] declaredFields = cls.getDeclaredFields();
        ArrayList<Field> staticFields = new ArrayList<>();
        ArrayList<Field> fields = new ArrayList<>();
        for (Field f : declaredFields) {
            if (Modifier.isStatic(f.getModifiers())) {
                // Enum constants are static fields whose type is the enum itself, so leaving them
                // out keeps only the enum's real static fields.
                if (cls.isEnum()) {//跳过枚举中的实例
                    if (f.getType() != cls) {
                        staticFields.add(f);
                    }
                } else {
                    staticFields.add(f);
                }
            } else {
                fields.add(f);
            }
        }
        int testFailedCount = 0;

        if (!staticFields.isEmpty()) {
            testFailedCount += startTestField(new TestFieldInfo(cls, true, removeClass), staticFields, "静态成员变量");
        }
        if (!fields.isEmpty()) {
            if (!cls.isEnum()) {
                testFailedCount += startTestField(new TestFieldInfo(cls, false, removeClass), fields, "普通成员变量");
            } else {
                // Enum instance fields are tested in static mode, without removeClass, because the
                // enum's constants are its only instances.
                testFailedCount += startTestField(new TestFieldInfo(cls, true), fields, "枚举成员变量");
            }
        }
        return testFailedCount;
    }

    /**
     * Instance methods are tested before static ones, each group with its own TestMethodInfo, so
     * the result ranges from 0 to 2.
     */
    private static int testMethod(final Class cls, Class... variableClass) {
        int testFailedCount = 0;
        //区分测试静态方法与非静态方法
        ArrayList<Method> staticMethods = new ArrayList<>();
        ArrayList<Method> instanceMethods = new ArrayList<>();
        getAllMethods(cls, staticMethods, instanceMethods);

        if (instanceMethods.size() > 0) {
            TestMethodInfo testFieldInfo = new TestMethodInfo(cls, false, variableClass);
            testFailedCount += startTestMethod(testFieldInfo, instanceMethods, "方法");
        }
        if (staticMethods.size() > 0) {

            TestMethodInfo testFieldInfo = new TestMethodInfo(cls, true, variableClass);
            testFailedCount += startTestMethod(testFieldInfo, staticMethods, "静态方法");
        }
        return testFailedCount;
    }

    /**
     * Runs the defensive testers on one method and returns the number of findings. Returns 0 for
     * skipped methods, for a null instance, and when creating the instance throws UncleTestError.
     */
    private static int testNullParam(Class cls, Method method, ArrayList<Method> testedMethods,
            final List<Field> allFields) {
        String methodName = method.getName();
        if (methodName.equals("equals") || methodName.equals("hashCode")) {
            return 0;
        }
        if (cls.isEnum() && (methodName.equals("valueOf") || methodName.equals("compareTo"))) {
            return 0;
        }
        // Avoids re-testing a method that has already been tested, for example one inherited
        // through several classes, to the extent the testers record it in testedMethods.
        if (isMethodTested(testedMethods, method)) {
            return 0;
        }
        if (method.getName().equals("getGroupRoles")) {
            System.out.println();
        }
        int testFailedCount = 0;
        Object instance;
        try {
            //实例化
            if (!Modifier.isStatic(method.getModifiers())) {

                // ClassTools.newInstance may return null, which the next check treats as
                // untestable; for static methods the Class object stands in as the target.
                instance = ClassTools.newInstance(cls);
            } else {//静态方法不需要实例对象，直接传入类
                instance = cls;
            }
            if (instance == null) {
                return 0;
            }

            final int paramCount = method.getParameterTypes().length;
            String methodHint = method.getDeclaringClass().getSimpleName() + "." + methodName;
            try {
                String[] parameters = Tools.getAllParameterName(method, method.getDeclaringClass());
                method.setAccessible(true);

                String format = new StringBuilder(methodHint).append("(").append(StringTools.concatString
                        (parameters, ",")).append(")").toString();

                // The null-parameter check runs for every method that gets this far.
                testFailedCount += new NullParamTester().test(instance, cls, method, testedMethods, allFields, methodHint);

                boolean hasList = false;
                // The assign and return checks run only when the class has at least one field
                // whose generic raw type ClassTools calls a container, such as a parameterized
                // List field.
                for (Field field : allFields) {
                    Type type = field.getGenericType();
                    if (type instanceof ParameterizedType) {
                        Class rawType = (Class) ((ParameterizedType) type).getRawType();
                        if (ClassTools.isContainer(rawType)) {
                            hasList = true;
                            break;
                        }
                    }
                }
                if (hasList) {
                    testFailedCount += new DirectAssignTester().test(instance, cls, method, testedMethods, allFields, methodHint);
                    testFailedCount += new DirectReturnTester().test(instance, cls, method, testedMethods, allFields, methodHint);
                }
                return testFailedCount;
            } catch (Exception e) {
                // Counts gathered before the exception are still returned. UncleTestError is an
                // AssertionError, not an Exception, so it goes past this handler to the outer one.
                System.out.println(methodHint + "测试出现异常" + e);
                return testFailedCount;
            }

        } catch (UncleTestError error) {

            // This message is also printed for any UncleTestError raised by the testers, not only
            // by instance creation.
            System.out.println(String.format("====无法创建%s的实例", cls.getSimpleName()));
        }

        return 0;
    }

}
