/*
 * Base class for the container action testers: test stores the method under test, the spied
 * source, the field, the annotation and the test info in instance fields and makes the method
 * accessible, and subclasses then use the helpers, which read those fields, so test must run
 * first. checkFinalField and checkNullTarget check the container field itself; getIndex and the
 * index checks locate the @Key and @Value parameters; checkNullKey, checkNullValue and
 * getDifferentParams call the method with chosen arguments. R is the container type passed to
 * invokeNullValueAndVerify.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerActionTester;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 *
 * 测试容器的实现抽象类
 */
public abstract class AbstractAction<R> implements IContainerActionTester<TestContainer> {

    protected Object mSrcObject;

    protected Method mMethod;

    protected Field mField;

    protected TestContainer mTestContainer;

    protected TestMethodInfo mTestInfo;

    protected String mClassName;

    protected int mIndexOfKey = -1;

    protected int mIndexOfValue = -1;

    public AbstractAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 测试对象为null
     * @param isFinal   变量名是否是final
     * @param author    注解
     */
    protected void checkNullTarget(TestContainer author, boolean isFinal) {

        // Final fields and fields the test info marks as never null are skipped; for the rest the
        // field is set to null on the spied object and the method is called with random arguments.
        if (!isFinal && !mTestInfo.isNeverNull(author.field())) {
            String fieldName = mField.getName();
            String methodName = mMethod.getName();

            // 测试null
            UncleMock.setValue(mSrcObject, fieldName, null);
            Object[] values = Tools.getRandomParam(mMethod);
            try {
                mMethod.invoke(mSrcObject, values);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                throw new UncleTestError(e.getMessage());
            } catch (InvocationTargetException e) {
                Throwable throwable = e.getTargetException();
                // 真实异常应该为空指针
                if (throwable instanceof NullPointerException) {
                    throw new UncleTestError(methodName + "方法内未对" + mField.getName() + "进行判空，" +
                            "如果该变量不可能为空，请将@" + mClassName + "里的nullableTarget设置为false");
                } else {
                    // 错在其他地方
                    throw new UncleTestError(e.getMessage());
                }
            }
        }
    }

    /**
     * 检测是否存在多个Key和Value
     * @param annotations 方法的参数
     * @param clazz       @Value或@Key
     * @return key或者value的位置
     */
    protected int getIndex(Annotation[][] annotations, Class clazz) {
        // A parameter counts once even if it has several matching annotations, because the inner
        // loop breaks on the first match; the last matching index is kept.
        int targetIndex = -1;
        int occurTimes = 0;
        // 检测target的添加元素
        for (int i = 0; i < annotations.length; i++) {
            Annotation[] parameter = annotations[i];
            for (Annotation subAnnotation : parameter) {
                if (subAnnotation.annotationType() == clazz) {
                    targetIndex = i;
                    occurTimes++;

                    break;
                }
            }
        }

        // For example, @Key on parameters 0 and 2 gives occurTimes 2 and an error; no match at all
        // returns -1.
        if (occurTimes > 1) {
            throw new UncleTestError(clazz.getSimpleName() + "注解在一个方法的参数里只能出现1次");
        }

        return targetIndex;
    }

    @Override
    public void test(TestContainer mTestTag, TestMethodInfo mTestInfo, Field mField) {
        this.mTestContainer = mTestTag;
        this.mMethod = mTestInfo.getData();
        this.mSrcObject = mTestInfo.getSpiedSrc();
        this.mTestInfo = mTestInfo;
        this.mField = mField;
        // The simple name of the target class is used in error messages to refer to the annotation
        // the user must edit.
        this.mClassName = mTestInfo.getTargetClass().getSimpleName();

        mMethod.setAccessible(true);
    }

    /**
     * 检测这次参数和上次参数是否同key或者同Value
     * @param beforeValues 之前的参数
     * @param afterValues  这次的参数
     * @return 这次参数和上次参数是否同key或者同Value
     */
    protected boolean isSame(Object[] beforeValues, Object[] afterValues) {
        // With both positions known, the calls count as the same if either the value or the key
        // matches; for example keys "a" and "b" with equal values still count as the same.
        if (mIndexOfValue > -1 && mIndexOfKey > -1) {
            return beforeValues[mIndexOfValue].equals(afterValues[mIndexOfValue])
                    || beforeValues[mIndexOfKey].equals(afterValues[mIndexOfKey]);
        } else if (mIndexOfKey > -1) {
            return beforeValues[mIndexOfKey].equals(afterValues[mIndexOfKey]);
        } else {
            return beforeValues[mIndexOfValue].equals(afterValues[mIndexOfValue]);
        }
    }

    /**
     * 取得对象不同的数据
     * @param source 之前的数据源
     * @return 不同的数据
     */
    protected Object[] getDifferentParams(Object[] source) {
        Object[] resultValues = Tools.getRandomParam(mMethod);

        // Random arguments are drawn again until neither the key nor the value position matches
        // source, as judged by isSame.
        while (isSame(resultValues, source)) {
            resultValues = Tools.getRandomParam(mMethod);
        }
        return resultValues;
    }

    /**
     * 测试的前置操作，仅仅判断是否是final和是否是null
     *
     * @return 是否是final
     */
    protected boolean checkFinalField() {
        // 判断是否是final
        int modifier = mField.getModifiers();
        boolean isFinal = Modifier.isFinal(modifier);
        if (isFinal) {
            String fieldName = mField.getName();
            // A final field cannot be replaced later, so it must already hold a container on the
            // spied object.
            Object t = UncleMock.getValue(mSrcObject, fieldName);
            // 判断是否初始化,未初始化即报错
            if (t == null) {
                throw new UncleTestError(fieldName + "是final并且是null");
            }

        }

        // The result is passed on as isFinal to checkNullTarget, which skips final fields.
        return isFinal;
    }

    /**
     * 测试空key
     * @param author 注解
     */
    protected Object checkNullKey(TestContainer author) {
        System.out.println("    测试 key = null");

        Object[] values = Tools.getRandomParam(mMethod);
        // The key slot is overwritten with null after random generation, so mIndexOfKey must
        // already point at a real parameter.
        values[mIndexOfKey] = null;
        try {
            return mMethod.invoke(mSrcObject, values);

        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {

            Class targetClass = author.errorWhenNullKey();
            Throwable throwable = e.getTargetException();
            // Throwing the exception type named in errorWhenNullKey counts as a pass and gives
            // null; a normal return gives the method's own result.
            if (targetClass.isInstance(throwable)) {
                // 抛出的是注解里声明的异常，视为通过
                return null;
            } else if (throwable instanceof IllegalArgumentException) {
                throw new UncleTestError(mMethod.getName() + "方法里未对传入的key进行判空" +
                        "\n或者当key为空时你抛出了 IllegalArgumentException，但是未在注解里里声明你抛出的是这个异常，" +
                        "请设置errorWhenNullKey = IllegalArgumentException.class");
            } else {
                throw new UncleTestError(e.getMessage());
            }
        }
    }

    /**
     * 以value为null的参数调用方法并验证结果
     *
     * @param target map或者list等
     * @param values 参数
     */
    protected abstract void invokeNullValueAndVerify(R target, Object values[]) throws
            InvocationTargetException, IllegalAccessException;

    /**
     * 测试null值
     * @param target 当前态
     * @param author 注解
     */
    protected void checkNullValue(R target, TestContainer author) {
        System.out.println("    测试 value = null");
        Object[] values = Tools.getRandomParam(mMethod);

        try {
            // The subclass sets the value argument to null and checks the outcome against target.
            invokeNullValueAndVerify(target, values);
        } catch (IllegalAccessException e) {
            // An access failure is only printed here, so the check continues without an error.
            e.printStackTrace();

        } catch (InvocationTargetException e) {

            // The accepted exception type is read from errorWhenNullKey, the same annotation
            // member that checkNullKey uses.
            Class clazz = author.errorWhenNullKey();
            Throwable throwable = e.getTargetException();
            if (clazz.isInstance(throwable)) {
                // 抛出的是注解里声明的异常，视为通过
            } else if (throwable instanceof NullPointerException) {
                throw new UncleTestError(mMethod.getName() + "方法里未对传入的value进行判空");
            } else {
                throw new UncleTestError(e.getMessage());
            }
        }
    }

    protected void checkValueIndex(int targetIndex) {
        // A negative index is what getIndex returns when no parameter carries the annotation.
        if (targetIndex < 0) {
            throw new UncleTestError("请在对应的value参数前添加注解 @Value ");
        }
    }

    /**
     * 检测@Value与@Key是否重复
     * @param valueIdx 当前的value位置
     * @param keyIdx   当前的key位置
     */
    protected void checkSameIndex(int valueIdx, int keyIdx) {
        // Equal indices mean @Key and @Value sit on one parameter; two -1 values are also equal
        // and throw here.
        if (valueIdx == keyIdx) {
            throw new UncleTestError("@Key和@Value注解不能同时用在一个参数上");
        }
    }
}
