/*
 * Checks whether a method throws a NullPointerException when every nullable parameter gets null.
 * test builds an argument array in which types judged nullable by ClassTools get null and the rest
 * get random values, collecting the nulled names in a comma-separated list. The method is invoked
 * only when at least one argument was nulled. A NullPointerException prints the names and counts
 * one failure, so the result is 0 or 1.
 */
package com.nd.sdp.android.unclemock.tester.impl.defensiveTester;

import com.nd.sdp.android.unclemock.tester.interfaces.IDefensiveTester;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 入参为空的情况下是否会抛空指针异常
 */
public class NullParamTester implements IDefensiveTester {
    public NullParamTester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 验证入参改为空时是否能正常处理
     *
     * @param inst       测试的对象,内含成员变量
     * @param targetClas 测试的对象的类
     * @param method     测试的方法
     * @param inf        方法的所有的成员变量
     */
    @Override
    public int test(Object inst, Class targetClas, Method method, ArrayList<Method> mockedMethods, List<Field> inf, String title) {
        int failedTimes = 0;
        String[] paraName = Tools.getAllParameterName(method, method.getDeclaringClass());
        Class<?>[] parameterTypes = method.getParameterTypes();
        if (paraName.length == 0) {
            return failedTimes;
        }
        //把可为空的入参都设置为空
        Object[] inputValue = new Object[paraName.length];
        StringBuilder sb = new StringBuilder();
        // Example: for (String s, int n), if only String is nullable, inputValue becomes {null, a
        // random int} and sb ends as "s,".
        for (int i = 0; i < inputValue.length; i++) {
            Class parameterType = parameterTypes[i];
            if (ClassTools.nullable(parameterType)) {
                inputValue[i] = null;
                sb.append(paraName[i]).append(",");
            } else {
                inputValue[i] = ClassTools.getRandomValue(parameterType);
            }
        }
        if (sb.length() > 0) {
            // Drops the trailing comma, so "s,t," becomes "s,t" in the message.
            sb.delete(sb.length() - 1, sb.length());
            //执行测试方法,检查是否抛出空指针异常
            try {
                method.invoke(inst, inputValue);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // An exception thrown inside the method arrives wrapped in
                // InvocationTargetException; only a wrapped NullPointerException counts, and
                // others are ignored.
                if (e.getTargetException() instanceof NullPointerException) {
                    System.out.println(String.format("    %s未对参数%s进行判空", title, sb));
                    failedTimes++;
                }
            } catch (NullPointerException e) {
                // invoke itself throws NullPointerException when inst is null for an instance
                // method; that case is counted the same way.
                System.out.println(String.format("    %s未对参数%s进行判空", title, sb));
                failedTimes++;
            }
        }
        return failedTimes;
    }
}
