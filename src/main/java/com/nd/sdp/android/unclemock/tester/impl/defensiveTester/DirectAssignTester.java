/*
 * Checks whether a method stores a container argument directly into a field of the tested
 * instance. test first scans the generic parameter types for any container, and only then does
 * initInputValue fill random arguments and record each container argument together with its
 * parameter name. After the method is invoked reflectively, every field in inf is read back and
 * compared by reference with each recorded argument. Each match prints a message and adds one to
 * the returned failure count.
 */
package com.nd.sdp.android.unclemock.tester.impl.defensiveTester;

import com.nd.sdp.android.unclemock.tester.interfaces.IDefensiveTester;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 方法将传入的容器对象直接赋值给成员变量
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class DirectAssignTester implements IDefensiveTester {
    public DirectAssignTester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据输入参数的类型按默认生成规则生成并初始化真实对象
     *
     * @param parameterNames  输入参数的名称
     * @param inputValues     包装好的输入参数
     * @param types           输入参数的类Type
     * @param holdObjAndNames 用于验证是否直接赋值给成员变量的入参的对象和名称
     */
    private void initInputValue(String[] parameterNames, Object[] inputValues, Type[] types, List<Map<Object, String>> holdObjAndNames) {
        // types drives the loop, so inputValues must be at least as long and parameterNames must
        // have an entry for every container slot; a type that is none of the three kinds handled
        // leaves its slot null.
        for (int i = 0; i < types.length; i++) {
            Type parameterType = types[i];
            //如果类型是参数化的，如List<T> ……
            if (parameterType instanceof ParameterizedType) {
                // For a parameterized type such as List<String> only the raw class List is used to
                // build the value; the type argument is ignored.
                Class parameterRawClass = (Class) ((ParameterizedType) parameterType).getRawType();
                inputValues[i] = ClassTools.getRandomValueIgnoreError(parameterRawClass);
                // Only container arguments become candidates for the check; each one gets its own
                // single-entry map from the generated object to its parameter name.
                if (ClassTools.isContainer(parameterRawClass)) {
                    Map<Object, String> objAndName = new HashMap<>();
                    objAndName.put(inputValues[i], parameterNames[i]);
                    holdObjAndNames.add(objAndName);
                }
            } else if (parameterType instanceof Class) { //如果类型是普通类
                inputValues[i] = ClassTools.getRandomValueIgnoreError((Class) parameterType);
                if (ClassTools.isContainer((Class) parameterType)) {
                    Map<Object, String> objAndName = new HashMap<>();
                    objAndName.put(inputValues[i], parameterNames[i]);
                    holdObjAndNames.add(objAndName);
                }
            } else if (parameterType instanceof TypeVariable) {
                //如果类型是类型变量……
                inputValues[i] = new Object();
            }
        }
    }


    /**
     * 检验是否是入参直接赋值给成员变量的坏味道
     *
     * @param inst       测试的对象,内含成员变量
     * @param targetClas 测试的对象的类
     * @param method     测试的方法
     * @param inf        方法的所有的成员变量
     */
    @Override
    public int test(Object inst, Class targetClas, Method method, ArrayList<Method> mockedMethods, List<Field> inf, String title) {
        int failedTimes = 0;
        // Parameter names both size the argument array and name the offending argument in the
        // report; a method with no parameters yields 0 at once.
        String[] paraName = Tools.getAllParameterName(method, method.getDeclaringClass());
        if (paraName.length == 0) {
            return failedTimes;
        }
        Type[] parameterTypes = method.getGenericParameterTypes();
        // Pre-scan so that arguments are generated only when at least one parameter's raw class is
        // a container; the loop stops at the first one found.
        boolean hasContainer = false;
        for (int i = 0; i < parameterTypes.length; i++) {
            Type parameterType = parameterTypes[i];
            //如果类型是参数化的，如List<T> ……
            if (parameterType instanceof ParameterizedType) {
                Class parameterRawClass = (Class) ((ParameterizedType) parameterType).getRawType();
                if (ClassTools.isContainer(parameterRawClass)) {
                    hasContainer = true;
                    break;
                }
            } else if (parameterType instanceof Class) { //如果类型是普通类
                if (ClassTools.isContainer((Class) parameterType)) {
                    hasContainer = true;
                    break;
                }
            } else if (parameterType instanceof TypeVariable) {
                //如果类型是类型变量……
            }
        }
        Object[] inputValue = new Object[paraName.length];
        List<Map<Object, String>> holdObjAndNames = new ArrayList<>();
        if (hasContainer) {
            initInputValue(paraName, inputValue, parameterTypes, holdObjAndNames);
        }
        // Non-empty exactly when the pre-scan found a container, because initInputValue applies
        // the same type tests and records every container it meets.
        if (!holdObjAndNames.isEmpty()) {
            //调用测试方法
            try {
                // Any exception, including one thrown inside the method, is swallowed; fields are
                // still checked, so an assignment made before a throw still counts.
                method.invoke(inst, inputValue);
            } catch (Exception e) {
            }
            // If reading a field fails, value stays null, and the null guard below then keeps that
            // field from matching any argument.
            for (Field field : inf) {
                Object value = null;
                try {
                    field.setAccessible(true);
                    value = field.get(inst);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                for (Map<Object, String> holdObjAndName : holdObjAndNames) {
                    for (Object holdObj : holdObjAndName.keySet()) {
                        // Reference identity, not equals: a field holding an equal copy passes.
                        // Example: one List argument stored into two fields gives failedTimes 2.
                        if (holdObj != null && holdObj == value) {
                            System.out.println(String.format("    %s方法直接把输入参数%s设置给成员变量%s", title, holdObjAndName.get(holdObj), field.getName()));
                            failedTimes++;
                        }
                    }

                }
            }
        }
        return failedTimes;
    }
}
