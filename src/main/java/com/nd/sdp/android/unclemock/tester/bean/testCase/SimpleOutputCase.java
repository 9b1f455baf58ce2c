/*
 * Table-driven test of a method's return value: decode builds paired input and expected-output
 * lists, where outputs may be every constant of an enum return type. doTest feeds each input into
 * the from parameter, invokes, and asserts the result equals the paired output. When a default
 * result is declared, one more run uses a value unequal to every listed input and expects that
 * default.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.SimpleOutput;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SimpleOutputCase extends TestCase<SimpleOutput> {
    private BaseValueOf mFromValue;
    private ArrayList<BaseValueOf> mInputList;
    private ArrayList<BaseValueOf> mOutputList;
    private BaseValueOf mDefaultValue;

    public SimpleOutputCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Collects public fields whose type is the class itself, which for an enum are its constants,
     * in the order reflection returns them. Input i is paired with constant i, so mInputList must
     * be built first and its size must equal the constant count.
     */
    private ArrayList<BaseValueOf> initEnum(Class clazz) {
        ArrayList<BaseValueOf> results = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        Field[] fields = clazz.getFields();
        for (Field field : fields) {
            if (field.getType() == clazz) {
                names.add(field.getName());
            }
        }
        int enumSize = names.size();
        if (enumSize != mInputList.size()) {
            throw new UncleTestError("输入参数与输出结果的数量不匹配:定义了%s个枚举变量，但是有%s个输入参数", enumSize, mInputList.size());
        }
        for (String name : names) {
            ValueOfUnknown valueOfEnum = new ValueOfUnknown(name);
            valueOfEnum.setFromClass(clazz);
            results.add(valueOfEnum);
        }
        return results;
    }

    /**
     * Splits the comma-separated list and gives each untyped entry the class clazz.
     */
    private ArrayList<BaseValueOf> initInOut(String params, Class clazz) {
        ArrayList<BaseValueOf> baseValueOfs = new ArrayList<>();
        List<String> inputString = StringTools.splitString(params, ",");
        for (String item : inputString) {
            BaseValueOf baseValueOf = BaseValueOf.decode(item, mTestInfo);
            if (baseValueOf instanceof ValueOfUnknown) {
                ((ValueOfUnknown) baseValueOf).setFromClass(clazz);
            }
            baseValueOfs.add(baseValueOf);
        }
        return baseValueOfs;

    }

    @Override
    public void decode(SimpleOutput setter) {
        String from = setter.from();
        if (MockUtils.isEmpty(from)) {
            // A blank from falls back to the tested method's first parameter name.
            from = mTestInfo.getParamName()[0];
        }
        mFromValue = BaseValueOf.decode(from, mTestInfo);
        if (mFromValue == null) {
            throw new UncleTestError("@" + setter.annotationType().getSimpleName() + "注解必须指定from");
        }
        // Inputs take the from value's class, so from must be decoded before the inputs.
        mInputList = initInOut(setter.input(), mFromValue.getFromClass());
        if (setter.isEnumValue()) {
            mOutputList = initEnum(mTestInfo.getReturnType());
            if (!MockUtils.isEmpty(setter.defaultResult())) {
                mDefaultValue = new ValueOfUnknown(setter.defaultResult());
                ((ValueOfUnknown) mDefaultValue).setFromClass(mTestInfo.getReturnType());
            }
        } else {
            mOutputList = initInOut(setter.output(), mTestInfo.getReturnType());
            if (!MockUtils.isEmpty(setter.defaultResult())) {
                mDefaultValue = BaseValueOf.decode(setter.defaultResult(), mTestInfo);
                if (mDefaultValue instanceof ValueOfUnknown) {
                    ((ValueOfUnknown) mDefaultValue).setFromClass(mTestInfo.getReturnType());
                }
            }
        }

        // Inputs and outputs must match in count and be non-empty; e.g. input "1,2" with output
        // "a" throws with 2 inputs and 1 output.
        int inputSize = mInputList.size();
        if (inputSize != mOutputList.size()) {
            throw new UncleTestError("输入输出不匹配：%s个输入，%s个输出", inputSize, mOutputList.size());
        } else if (inputSize == 0) {
            throw new UncleTestError("@" + setter.annotationType().getSimpleName() + "注解必须指定输入和输出");
        }
    }

    public void doTest() {
        // Holds each prepared input so the default run can choose a value that differs from all of
        // them.
        Object[] inputResults = new Object[mInputList.size()];
        for (int i = 0; i < mInputList.size(); i++) {
            BaseValueOf baseValueOf = mInputList.get(i);
            baseValueOf.prepareReturn(mTestInfo);
            BaseValueOf outBaseValueOf = mOutputList.get(i);
            outBaseValueOf.prepareReturn(mTestInfo);
            Object value = baseValueOf.getReturnValue();
            inputResults[i] = value;
            // Sets the from parameter to this input before the call.
            mFromValue.prepareForCondition(mTestInfo, value);
            Object expect = value;
            // An empty string is printed as two quote marks so it stays visible in the log.
            if (expect != null && expect.equals("")) {
                expect = "\"\"";
            }
            System.out.println("输入条件：" + mFromValue.getName() + " = " + expect);

            invoke();

            // mActualValue was set by the invoke just before.
            Tools.assertEqual(outBaseValueOf.getReturnValue(), mActualValue);
            System.out.println("    " + mTestInfo.getMethodCall() + " = " + mActualValue);
        }
        if (mDefaultValue != null) {
            // Tools.getDifferentValue picks the default-run input from the from class and every
            // input already used.
            Object differentValue = Tools.getDifferentValue(mFromValue.getFromClass(), inputResults);
            mFromValue.prepareForCondition(mTestInfo, differentValue);
            mDefaultValue.prepareReturn(mTestInfo);
            System.out.println("输入条件：" + mFromValue.getName() + " = " + differentValue);

            invoke();

            Tools.assertEqual(mDefaultValue.getReturnValue(), mActualValue);
            System.out.println("    " + mTestInfo.getMethodCall() + " = " + mActualValue);
        }
    }
}
