/*
 * Reflection helpers that produce values for test code: they parse strings into simple values,
 * build instances of arbitrary classes and choose between mocks and real objects. getRandomValue
 * is the central dispatch. Simple types get random numbers or UUID strings, arrays and collections
 * come from container factories, and other classes become mocks through UncleMock or real objects
 * through newInstance. newInstance first tries createInstance, which calls a static method
 * returning the type, and only then falls back to a declared constructor filled with random
 * arguments, so these methods can recurse into each other through parameter generation. The
 * simpleClass table, pairing primitives with wrappers, is shared by the default-value, matching,
 * simplicity and nullability checks.
 */
package com.nd.sdp.android.unclemock.tools;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.mock.UncleMockException;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.CollectionCreatorFactory;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.MapCreatorFactory;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.NotFoundException;

import org.powermock.api.mockito.PowerMockito;
import org.powermock.core.IndicateReloadClass;

public class ClassTools {
    /**
     * Maps seven primitive classes to their wrapper classes; char is not in the table, so char and
     * Character count as non-simple wherever it is consulted.
     */
    private static HashMap<Class, Class> simpleClass;

    static {
        simpleClass = new HashMap<>();
        simpleClass.put(int.class, Integer.class);
        simpleClass.put(float.class, Float.class);
        simpleClass.put(double.class, Double.class);
        simpleClass.put(long.class, Long.class);
        simpleClass.put(boolean.class, Boolean.class);
        simpleClass.put(byte.class, Byte.class);
        simpleClass.put(short.class, Short.class);
    }

    public ClassTools() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取简单类型值
     */
    public static Object castValue(Class type, String value) {
        // Numeric and boolean types treat an empty value, as judged by MockUtils.isEmpty, as zero
        // or false. A non-empty value that does not parse throws NumberFormatException from the
        // parse call, while for booleans any text other than "true" (case-insensitive) gives
        // false. For String and enum types the literal text "null" becomes null, and value must
        // not itself be null there because equals is called on it. Enum names must match a
        // constant exactly, e.g. "RED" for a constant RED; any type not listed gives null.
        Object ret;
        if (type == int.class || type == Integer.class) {
            ret = (MockUtils.isEmpty(value)) ? Integer.valueOf(0) : Integer.parseInt(value);
        } else if (type == long.class || type == Long.class) {
            ret = (MockUtils.isEmpty(value)) ? Long.valueOf(0L) : Long.valueOf(Long.parseLong(value));
        } else if (type == float.class || type == Float.class) {
            ret = (MockUtils.isEmpty(value)) ? Float.valueOf(0f) : Float.valueOf(Float.parseFloat(value));
        } else if (type == double.class || type == Double.class) {
            ret = (MockUtils.isEmpty(value)) ? Double.valueOf(0d) : Double.valueOf(Double.parseDouble(value));
        } else if (type == String.class) {
            if (value.equals("null")) {
                value = null;
            }
            ret = value;
        } else if (type.isEnum()) {
            if (value.equals("null")) {
                value = null;
                ret = value;
            } else {
                ret = Enum.valueOf(type, value);
            }
        } else if (type == boolean.class || type == Boolean.class) {
            ret = (MockUtils.isEmpty(value)) ? Boolean.valueOf(false) : Boolean.parseBoolean(value);
        } else {
            ret = null;
        }
        return ret;
    }

    public static Object createInstance(Class type) {
        Object ret = null;
        // Enums yield the first public field, in getFields order, whose type is the enum itself,
        // i.e. one of its constants.
        if (type.isEnum()) {
            Field[] fields = type.getFields();
            for (Field f : fields) {
                if (f.getType() == type) {
                    ret = Enum.valueOf(type, f.getName());
                    break;
                }
            }
        } else {
            // Non-enums need the first static method whose return type equals the type exactly,
            // such as a getInstance-style factory; when none exists the result stays null, which
            // newInstance relies on to fall back to constructors.
            for (Method method : MethodTools.getMethods(type)) {
                if (method.getReturnType() == type) { // 找到一个返回值和类型相同的
                    if (Modifier.isStatic(method.getModifiers())) { // 静态方法
                        method.setAccessible(true);
                        Class[] paramTypes = method.getParameterTypes();
                        Object[] params = new Object[paramTypes.length];
                        for (int i = 0; i < paramTypes.length; i++) {
                            Class paramType = paramTypes[i];
                            if (paramType.isEnum()) {
                                params[i] = createInstance(paramType);
                            } else {
                                // getRandomValue can itself reach newInstance and so
                                // createInstance for the parameter type, so building arguments may
                                // recurse.
                                params[i] = getRandomValue(paramType);
                            }
                        }
                        ret = Tools.invoke(type, method, params);
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * A Class argument is returned unchanged, so callers may pass either a class or an instance;
     * null gives null.
     */
    public static Class getActualClass(Object thiz) {
        if (thiz == null) {
            return null;
        }
        if (thiz instanceof Class) {
            return (Class) thiz;
        }
        Class<?> clz = thiz.getClass();
        String name = clz.getName();
        // A "$$" marks a generated subclass name. Cutting there gives the base name, keeping any
        // nested-class "$", e.g. "a.Foo$$Gen$$1" becomes "a.Foo". A name that starts with "$$"
        // is left as is. An unloadable name returns null.
        int idx = name.indexOf("$$");
        if (idx > 0) {
            name = name.substring(0, idx);
            if (name.endsWith("$")) {
                name = name.substring(0, name.length() - 1);
            }
        }
        try {
            // Class.forName resolves the name through this class's loader, so the result is the
            // class as seen here.
            clz = Class.forName(name);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            clz = null;
        }
        return clz;
    }

    /**
     * Resolves a signature type to a Class. A type variable is looked up only in the direct
     * generic superclass of thizClass: the variable is matched by name against that superclass's
     * own type parameters and the argument in the same position is returned, e.g. for Sub extends
     * Base<String> with Base<T>, T resolves to String. A superclass of Object yields Object; any
     * other unresolved case throws UncleTestError.
     */
    public static Class getActualTypeClass(Class thizClass, Type type) {
        final Type genericType = thizClass.getGenericSuperclass();
        if (type instanceof TypeVariable) {
            String varName = ((TypeVariable) type).getName();
            if (genericType instanceof ParameterizedType) {
                Type[] instances = ((ParameterizedType) genericType).getActualTypeArguments();
                TypeVariable[] vars = ((Class) ((ParameterizedType) genericType).getRawType()).getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    TypeVariable var = vars[i];
                    String name = var.getName();
                    if (name.equals(varName)) {
                        return (Class) instances[i];
                    }
                }
            } else if (genericType == Object.class) {
                return Object.class;
            }
        } else if (type instanceof Class) {
            return (Class) type;
        } else if (type instanceof ParameterizedType) {
            // List<Class1> xxx(); or List<T1> xxx(T1 t1);
            return (Class) ((ParameterizedType) type).getRawType();
        }

        throw new UncleTestError("unknown type:" + type);
    }

    /**
     * 工程中的所有类
     *
     */
    public static List<String> getAllClass() {
        // Lists every file under the fixed source root built here and turns each path into a
        // dotted name: the root prefix and its separator are removed, backslashes become dots and
        // the last dot segment (the extension) is cut, e.g. root\com\a\Foo.java becomes com.a.Foo.
        // Only backslash separators are converted.
        String classPathStr = "123".concat("\\src\\main\\java");
        List<String> using = new ArrayList<>();
        List<String> orign = getClassName(classPathStr);

        for (String className : orign) {
            String result = className.substring(classPathStr.length() + 1).replace("\\", ".");
            result = result.substring(0, result.lastIndexOf("."));
            using.add(result);
        }
        return using;
    }

    /**
     * Reads the class file through the Javassist default pool, takes the class names it references
     * and loads each with Class.forName. The first name that cannot be loaded ends the loop, so
     * the list holds only the classes loaded before it; a class Javassist cannot find gives an
     * empty list.
     */
    public static ArrayList<Class> getAllImportClasses(Class clazz) {
        String name = clazz.getName();
        ArrayList<Class> classes = new ArrayList<>();
        ClassPool pool = ClassPool.getDefault();
        CtClass ctClass;
        try {
            ctClass = pool.getCtClass(name);
            Collection classList = ctClass.getRefClasses();
            for (Object obj : classList) {
                classes.add(Class.forName(obj.toString()));
            }
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return classes;
    }

    public static Class getClassFrom(Object target) {
        // A null target throws NullPointerException.
        return (target instanceof Class) ? (Class) target : target.getClass();
    }


    /**
     * 获取java源码中的所有类别
     *
     * @param absoluteRootPath 目录路径
     */
    private static List<String> getClassName(String absoluteRootPath) {
        // Recursively collects the paths of all regular files under the directory; a path that is
        // not a readable directory makes listFiles return null, which yields an empty list.
        List<String> filelist = new ArrayList<>();
        File file = new File(absoluteRootPath);
        File[] files = file.listFiles();

        if (files == null) {
            filelist = new ArrayList<>();
        } else {
            for (File af : files) {
                if (af.isDirectory()) {
                    // 递归
                    filelist.addAll(getClassName(af.getPath()));
                } else {
                    filelist.add(af.getPath());
                }
            }
        }
        return filelist;
    }

    /**
     * Picks the first constructor with no parameter of PowerMock's IndicateReloadClass type; if
     * every constructor has one, the first in the list is returned. cList must be non-empty, or
     * get(0) throws.
     */
    private static Constructor getConstructor(List<Constructor> cList) {
        Constructor c = cList.get(0);
        for (Constructor constructor : cList) {
            Class[] pList = constructor.getParameterTypes();
            boolean ok = true;
            for (Class paramType : pList) {
                if (paramType == IndicateReloadClass.class) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                c = constructor;
                break;
            }
        }
        return c;
    }

    /**
     * Returns the first declared constructor, in getDeclaredConstructors order, with exactly count
     * parameters, or null when none matches.
     */
    public static Constructor getConstructorByParamCount(Class type, int count) {
        Constructor[] constructors = type.getDeclaredConstructors();
        Constructor ret = null;
        for (Constructor constructor : constructors) {
            if (constructor.getParameterTypes().length == count) {
                ret = constructor;
                break;
            }
        }
        return ret;
    }

    /**
     * 获取默认值
     */
    public static Object getDefaultValue(Class<?> c) {
        // Every numeric type, primitive or wrapper, gets the Integer 0, so a caller needing a Long
        // or Double must convert it; boolean types get false, and everything else, char included,
        // gets null.
        Object v;
        if (c == boolean.class || c == Boolean.class) {
            v = false;
        } else if (simpleClass.containsKey(c) || simpleClass.containsValue(c)) {// 基础类型默认值用0
            v = 0;
        } else {// 其它类型默认用null
            v = null;
        }
        return v;
    }

    /**
     * 获取下一个默认值
     */
    public static Object getNextDefaultValue(Class<?> c) {
        // Same rules as getDefaultValue but one step on: the Integer 1 for numeric types and true
        // for booleans, so the two calls give distinct values for any simple type.
        Object v;
        if (c == boolean.class || c == Boolean.class) {
            v = true;
        } else if (simpleClass.containsKey(c) || simpleClass.containsValue(c)) {// 基础类型用1
            v = 1;
        } else {// 其它类型默认用null
            v = null;
        }
        return v;
    }

    /**
     * No random choice is made: it returns the value of the first public field whose type is the
     * class, read through UncleMock.getValue, or null when no such field exists.
     */
    public static <T> T getRandomEnumValue(Class<T> clazz) {
        Field[] fields = clazz.getFields();
        for (Field f : fields) {
            Type fType = f.getType();
            if (fType == clazz) {
                return (T) UncleMock.getValue(clazz, f.getName());
            }
        }
        return null;
    }

    /**
     * Enums take the field path above; everything else goes through getRandomValue with isMock
     * false, so concrete classes are built for real first and mocked only when construction gives
     * null.
     */
    public static Object getRandomNotMockValue(Class type) {
        if (type.isEnum()) {
            return getRandomEnumValue(type);
        } else {
            return getRandomValue(type, false);
        }
    }

    public static Object getRandomValue(Class type) {
        return getRandomValue(type, true);
    }

    /**
     * Numbers are drawn from 0 to 9999 and converted to the requested type, e.g. nextInt giving 42
     * returns 42L for long and 42.0 for double. Byte, short and char are not in these branches and
     * fall through to the object branches below.
     */
    public static Object getRandomValue(Class clazz, boolean isMock) {
        Object ret = null;
        if (clazz == String.class) {
            ret = UUID.randomUUID().toString();
        } else if (clazz == int.class || clazz == Integer.class) {
            ret = new Random().nextInt(10000);
        } else if (clazz == long.class || clazz == Long.class) {
            ret = (long) new Random().nextInt(10000);
        } else if (clazz == float.class || clazz == Float.class) {
            ret = (float) new Random().nextInt(10000);
        } else if (clazz == double.class || clazz == Double.class) {
            ret = (double) new Random().nextInt(10000);
        } else if (clazz == boolean.class || clazz == Boolean.class) {
            ret = new Random().nextBoolean();
        } else if (clazz.isArray()) {
            // Arrays always have 16 elements left at the component type's default value.
            ret = Array.newInstance(clazz.getComponentType(), 16);
        } else if (Collection.class.isAssignableFrom(clazz)) {
            IContainerCreator creator = CollectionCreatorFactory.getInstance().get(clazz);
            ret = creator.create();
        } else if (Map.class.isAssignableFrom(clazz)){
            IContainerCreator creator = MapCreatorFactory.getInstance().get(clazz);
            ret = creator.create();
        } else {
            // Interfaces, abstract classes and enums cannot be constructed here, so they are
            // always mocked. For concrete classes, isMock true mocks everything outside java.lang
            // and java.util and builds classes of those two packages for real; isMock false builds
            // first and mocks only on a null result.
            if (clazz.isInterface() || Modifier.isAbstract(clazz.getModifiers()) || clazz.isEnum()) {
                ret = UncleMock.mock(clazz);
            } else {
                if (isMock) {
                    if (isMockable(clazz)) {
                        ret = UncleMock.mock(clazz);
                    } else {
                        ret = newInstance(clazz);
                    }
                } else {
                    ret = newInstance(clazz);
                    if (ret == null) {
                        ret = UncleMock.mock(clazz);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Parameterized types use their raw class, e.g. Map<String, Integer> is built as a Map through
     * the map factory. A type variable has no concrete class to build, so a plain Object is
     * returned. Any other Type must be a Class, or the cast throws ClassCastException.
     */
    public static Object getRandomValue(Type type) {
        if (type instanceof ParameterizedType) {
            Class rawType = (Class) (((ParameterizedType) type).getRawType());
            return getRandomNotMockValue(rawType);
        } else if (type instanceof TypeVariable) {
            return new Object();
        } else {
            return getRandomNotMockValue((Class) type);
        }
    }

    public static Object getRandomValueIgnoreError(Class type) {
        Object value = null;
        try {
            value = getRandomNotMockValue(type);
        } catch (Exception e) {
            value = PowerMockito.mock(type);
        } catch (Error e) {
        }
        return value;
    }

    public static boolean isContainer(Class param) {
        // Among collections only List counts, so a Set or Queue is not a container here, while
        // every array and Map is.
        return param.isArray() || Map.class.isAssignableFrom(param) || List.class.isAssignableFrom(param);
    }

    /**
     * A primitive and its wrapper match in either direction, e.g. (int, Integer) and (Integer,
     * int) are both true while (long, Integer) is false. For other parents ordinary assignability
     * applies, so (Number, Integer) is true.
     */
    public static boolean isMatchClasses(Class parent, Class son) {
        boolean ret;
        if (parent == son) {
            ret = true;
        } else {
            if (simpleClass.containsKey(parent)) {
                ret = simpleClass.get(parent) == son;
            } else if (simpleClass.containsValue(parent)) {
                ret = simpleClass.get(son) == parent;
            } else {
                ret = parent.isAssignableFrom(son);
            }
        }
        return ret;
    }

    /**
     * Only the packages java.lang and java.util themselves are excluded; subpackages such as
     * java.util.concurrent are mockable, and so are primitives and arrays, whose package is null.
     */
    public static boolean isMockable(Class clazz) {
        boolean ret = true;
        Package pack = clazz.getPackage();
        if (pack != null) {
            String packName = pack.getName();
            if (packName.equals("java.util") || packName.equals("java.lang")) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * For enums, true only when exactly one public self-typed field, i.e. one constant, exists.
     * For other classes, true when any static method returns exactly the class; this is the same
     * test createInstance uses to pick a factory, so true means createInstance will find a method
     * to call.
     */
    public static boolean isSignalInstance(Class clazz) {
        boolean ret;
        if (clazz.isEnum()) {
            int count = 0;
            Field[] fields = clazz.getFields();
            for (Field f : fields) {
                if (f.getType() == clazz) {
                    count++;
                }
            }
            ret = count == 1;
        } else {
            ret = false;
            for (Method method : MethodTools.getMethods(clazz)) {
                if (method.getReturnType() == clazz) { // 找到一个返回值和类型相同的
                    if (Modifier.isStatic(method.getModifiers())) { // 静态方法
                        return true;
                    }
                }
            }
        }
        return ret;
    }

    public static boolean isSimpleClass(Class clazz) {
        // Only primitives count; wrappers such as Integer are not simple here, unlike in
        // getDefaultValue.
        return simpleClass.containsKey(clazz);
    }

    public static Object newInstance(Class clazz) {
        Object ret;
        // A request for Class itself returns the String class object as the value.
        if (clazz == Class.class) {
            System.out.println("newInstance for " + clazz);
            ret = String.class;
        } else {
            ret = createInstance(clazz);
            if (ret == null) { // 尝试反射调用构造方法
                //返回所有的构造方法
                Constructor[] methods = clazz.getDeclaredConstructors();
                Constructor method = null;
                ArrayList<Constructor> cList = new ArrayList<>();
                // No-argument constructors are preferred, and getConstructor skips those taking
                // PowerMock's marker type.
                for (Constructor constructor : methods) {
                    if (constructor.getParameterTypes().length == 0) {
                        cList.add(constructor);
                    }
                }
                if (cList.size() > 0) {
                    method = getConstructor(cList);
                }
                // Reached only when there is no no-argument constructor, because getConstructor
                // never returns null from a non-empty list; a class with no declared constructors
                // makes get(0) throw here.
                if (method == null) {
                    cList.clear();
                    Collections.addAll(cList, methods);
                    method = getConstructor(cList);
                }

                method.setAccessible(true);
                Class[] paramTypes = method.getParameterTypes();
                Object[] params = new Object[paramTypes.length];
                for (int i = 0; i < paramTypes.length; i++) {
                    Class paramType = paramTypes[i];
                    // A parameter that cannot be mocked, signalled by UncleMockException, is
                    // passed as null.
                    try {
                        params[i] = getRandomValue(paramType);
                    } catch (UncleMockException e) {
                        params[i] = null;
                    }
                }
                // Constructor failures become UncleTestError; for a constructor that throws, the
                // InvocationTargetException is kept as the cause.
                try {
                    ret = method.newInstance(params);
                } catch (InstantiationException e) {
                    throw new UncleTestError(e.getMessage());
                } catch (IllegalAccessException e) {
                    throw new UncleTestError(e.getMessage());
                } catch (InvocationTargetException e) {
                    throw new UncleTestError(e);
                }
            }
        }
        return ret;
    }

    /**
     * 新建一个实例
     *
     * @param constructorParams 构造函数参数, 参数个数确定才会使用此函数
     */
    public static <T> T newInstance(Class<T> clazz, Object[] constructorParams) {
        // Picks the first declared constructor whose parameter count equals the argument count,
        // without checking parameter types, and falls back to the first declared constructor when
        // none has that count.
        Constructor<?>[] constructors = clazz.getDeclaredConstructors();
        T results;

        Constructor<?> constructor = constructors[0];
        for (Constructor<?> c : constructors) {
            Class<?>[] paramTypes = c.getParameterTypes();
            if (paramTypes.length == constructorParams.length) {
                constructor = c;
                break;
            }
        }

        constructor.setAccessible(true);
        try {
            results = (T) constructor.newInstance(constructorParams);
        } catch (InstantiationException e) {
            throw new UncleTestError(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new UncleTestError(e);
        }
        return results;
    }

    /**
     * True for wrappers and all other object types and false only for the seven primitives in the
     * table, so char counts as nullable here.
     */
    public static boolean nullable(Class clazz) {
        return !simpleClass.containsKey(clazz);
    }
}
