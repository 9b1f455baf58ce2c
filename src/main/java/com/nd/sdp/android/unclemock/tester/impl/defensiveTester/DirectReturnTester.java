/*
 * Checks whether a method returns one of the instance's own container fields. test returns 0 early
 * when there are no fields, the method is void, it is an enum's values method, or the return type
 * is not a container. It then fills random arguments and puts a freshly generated value into every
 * non-final field, keeping each value with its field name. Finally it invokes the method and
 * returns 1 on the first returned object that is one of those values, so the result is only ever 0
 * or 1.
 */
package com.nd.sdp.android.unclemock.tester.impl.defensiveTester;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.interfaces.IDefensiveTester;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.MethodTools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 方法直接返回所持有的容器变量
 */
@SuppressWarnings({"unchecked"})
public class DirectReturnTester implements IDefensiveTester {
    public DirectReturnTester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 检验是否是返回值直接返回容器的坏味道
     * 1.如果函数返回不是容器，那么直接返回0；
     * 2.给非final的成员变量设置新生成的值；
     * 3.执行被测函数，循环判断返回值是否是成员变量
     *
     * @param inst       测试的对象,内含成员变量
     * @param targetClas 测试的对象的类
     * @param method     测试的方法
     * @param inf        方法的所有的成员变量
     */
    @Override
    public int test(Object inst, Class targetClas, Method method, ArrayList<Method> mockedMethods, List<Field> inf, String title) {
        Type[] typeList = method.getGenericParameterTypes();
        Object[] inputValue = new Object[typeList.length];
        // With no fields there is nothing the method could hand back, so the check is skipped.
        if (inf.size() == 0) {
            return 0;
        }
        //如果是void方法不进行测试
        if (MethodTools.isVoidMethod(method)) {
            return 0;
        }
        //如果是enum的values方法不做测试
        if (targetClas.isEnum() && method.getName().equals("values")) {
            return 0;
        }
        Class returnType = method.getReturnType();
        // For an instance method, a generic return type such as T is resolved against the runtime
        // class of inst, so a subclass binding T to List makes the return a container; static
        // methods keep the declared return type.
        if (!Modifier.isStatic(method.getModifiers())) {
            Type returnGenType = method.getGenericReturnType();
            try {
                returnType = ClassTools.getActualTypeClass(inst.getClass(), returnGenType);
            } catch (UncleTestError uncleTestError) {
                //拿不到实际类型时沿用声明的返回类型
            }
        }

        // Only container return types are checked, and others give 0 before any field is changed.
        if (!ClassTools.isContainer(returnType)) {
            return 0;
        }
        //填充输入参数
        for (int i = 0; i < typeList.length; i++) {
            inputValue[i] = ClassTools.getRandomValue(typeList[i]);
        }


        if (targetClas.getSimpleName().equals("PspInitPublisher")) {
            System.out.println();
        }
        Map<Object, String> holdObjAndNames = new IdentityHashMap<>();
        for (Field field : inf) {
            // Final fields are neither overwritten nor tracked, so returning a final field is
            // never reported.
            if (Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            Class fieldType = field.getType();
            Type fieldGenericType = field.getGenericType();
            // A field typed by a type variable has no concrete class. The loop climbs from inst's
            // class while the generic superclass is a plain Class, then resolves the variable
            // against the first class with a parameterized superclass. Reaching Object, or a null
            // generic superclass, keeps the erased field type.
            if (fieldGenericType instanceof TypeVariable) {
                //如果类型是类型变量……
                boolean finished = false;
                Type genType;
                Class clz = inst.getClass();
                genType = clz.getGenericSuperclass();
                while (genType instanceof Class) {
                    clz = clz.getSuperclass();
                    if (clz == Object.class) {
                        finished = true;
                        break;
                    }
                    genType = clz.getGenericSuperclass();
                }
                if (!finished && genType != null) {
                    //如果inst是泛型基类的实现
                    fieldType = ClassTools.getActualTypeClass(clz, fieldGenericType);
                }
            }
            // A fresh value per field makes a reference match proof that the method returned the
            // field itself; the value is recorded even if setting it failed.
            Object newValue = ClassTools.getRandomNotMockValue(fieldType);
            try {
                field.setAccessible(true);
                field.set(inst, newValue);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Keys use identity, so fields that get equal but distinct values are each kept under
            // their own name.
            holdObjAndNames.put(newValue, field.getName());
        }
        //调用测试方法
        try {
            Object retObj = method.invoke(inst, inputValue);
            for (Object holdObj : holdObjAndNames.keySet()) {
                // Identity comparison, so returning a copy of the field passes.
                if (holdObj == retObj) {
                    System.out.println(String.format("    %s方法直接把成员变量%s返回给调用方", title, holdObjAndNames.get(holdObj)));
                    return 1;
                }
            }
        } catch (Exception e) {
            // Any exception from the call or from reflection only prints this line, and the result
            // is 0.
            System.out.println(String.format("    %s方法调用异常", title));
        }
        return 0;
    }
}
