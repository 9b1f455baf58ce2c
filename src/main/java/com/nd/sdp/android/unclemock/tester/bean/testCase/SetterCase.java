/*
 * Tests a method annotated with @Setter: after the call, each named target field on the spied
 * object must equal its paired source value. decode fills the target list first, then either
 * builds an if/else-if/else chain (whose return values later become the sources) or parses the
 * from list, then the verifies. doTest either runs each conditional branch round by round until it
 * reports every condition tested, or runs one normal round. After that normal round, it re-invokes
 * once per source that can be made default and checks that the paired field kept its value.
 * mFromValues and mToValues are paired by index throughout.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Setter;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfDefault;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SetterCase extends TopCase<Setter> {
    /**
     * Four leading spaces nest the printed assignment under the condition line.
     */
    private static final String TO_EXPRESSION = "    %s = %s";
    private BaseValueOf mConditionalValue;
    private List<BaseValueOf> mFromValues;
    private List<BaseValueOf> mToValues;
    /**
     * Index of the source made default in the current extra run; checkDefault inspects only this
     * pair.
     */
    private int mDefaultIndex;

    public SetterCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds mFromValues from the comma-separated from string. Surplus sources are cut to toSize
     * and too few throw; e.g. parameters (a, b, c) with to "x,y" keep a and b. Needs mToValues
     * already filled, because untyped sources take their class from the target at the same index.
     */
    private void decodeFrom(String from, int toSize) {
        List<String> fromStrings = StringTools.splitString(from, ",");
        String[] fromArray = new String[fromStrings.size()];
        fromStrings.toArray(fromArray);
        // A single empty entry counts as no from given, so the tested method's parameter names are
        // used in order.
        if (fromArray.length == 1 && MockUtils.isEmpty(fromArray[0])) {
            fromArray = mTestInfo.getParamName();
        }
        if (fromArray.length != toSize) {
            if (fromArray.length > toSize) {
                String[] newFromArray = new String[toSize];
                for (int i = 0; i < toSize; i++) {
                    newFromArray[i] = fromArray[i];
                }
                fromArray = newFromArray;
            } else {
                throw new UncleTestError("参数数量不匹配：%s个入参，%s个出参", fromArray.length, toSize);
            }
        }


        mFromValues = new ArrayList<>();
        for (int i = 0; i < fromArray.length; i++) {
            BaseValueOf toString = BaseValueOf.decode(fromArray[i], mTestInfo);
            if (toString instanceof ValueOfUnknown) {
                ((ValueOfUnknown) toString).setFromClass(mToValues.get(i).getFromClass());
            }
            mFromValues.add(toString);
        }
    }

    /**
     * Replaces the sources with one conditional's return values and requires their count to match
     * the targets. A default marker expects the field's value read before the call, meaning the
     * field must stay unchanged; other values prepare their own return. The result tells
     * testAllCase whether the conditional has covered all its conditions.
     */
    private boolean prepareConditional(ConditionalCase conditionalCase) {
        mConditionalCase = conditionalCase;
        ArrayList<BaseValueOf> returnValues = mConditionalCase.getReturnValues();
        mConditionalCase.prepare();
        mFromValues.clear();
        mFromValues.addAll(returnValues);
        int fromSize = mFromValues.size();
        int size = mToValues.size();
        if (fromSize != size) {
            throw new UncleTestError("参数数量不匹配：to声明了%s个成员变量，但是在values里指定了%s个参数", size, fromSize);
        }
        for (int i = 0; i < fromSize; i++) {
            BaseValueOf baseValueOf = mFromValues.get(i);
            if (baseValueOf instanceof ValueOfUnknown) {
                ((ValueOfUnknown) baseValueOf).setFromClass(mToValues.get(i).getFromClass());
            }
            if (baseValueOf instanceof ValueOfDefault) {
                String name = mToValues.get(i).getName();
                Object toValue = UncleMock.getValue(mTestInfo.getSpiedSrc(), name);
                ((ValueOfDefault) baseValueOf).setReturnValue(toValue);
            } else {
                baseValueOf.prepareReturn(mTestInfo);
            }
        }
        // Calls the base prepare directly, not this class's prepare, so only verifies and assign
        // are prepared and the sources just set are not prepared a second time.
        super.prepare();
        return mConditionalCase.mAllConditionTested;
    }

    /**
     * Each call is one prepare, invoke and check round; it recurses until prepareConditional
     * reports the conditional finished, so the recursion depth equals the number of rounds.
     */
    private void testAllCase(ConditionalCase conditionalCase) {
        boolean finish = prepareConditional(conditionalCase);
        mConditionalValue = mConditionalCase.getReturnValue();
        invoke();
        check();
        if (!finish) {
            testAllCase(conditionalCase);
        }
    }

    /**
     * Prints and checks the active conditional, then compares each source's expected value with
     * the target field read from the spied object. The base check then runs verifies and assign
     * and resets the test info.
     */
    @Override
    void check() {
        if (mConditionalCase != null) {
            System.out.println("输入条件：" + mConditionalCase.getCondition());
            if (mConditionalCase != null) {
                mConditionalCase.check();
            }
        }
        // Iterates over the sources; decodeFrom and prepareConditional keep their count equal to
        // the targets, so get(i) on mToValues stays in range.
        for (int i = 0; i < mFromValues.size(); i++) {
            BaseValueOf baseValueOf = mFromValues.get(i);
            Object expect = baseValueOf.getReturnValue();
            String name = mToValues.get(i).getName();
            Object actual = UncleMock.getValue(mTestInfo.getSpiedSrc(), name);
            System.out.println(String.format(TO_EXPRESSION, name, baseValueOf.getStatement()));
            Tools.assertEqual(expect, actual);
        }
        super.check();
    }

    /**
     * Runs after one from-value was made default. The to-field paired with it must still equal
     * expect, the value read just before the call.
     */
    void checkDefault(Object expect) {
        for (int i = 0; i < mFromValues.size(); i++) {
            if (i != mDefaultIndex) {
                continue;
            }
            String signal = mFromValues.get(i).getName();
            String name = mToValues.get(i).getName();
            Object actual = UncleMock.getValue(mTestInfo.getSpiedSrc(), name);
            System.out.println(String.format(getBlank() + "当输入参数%s = null 时，%s的期望值是%s，结果是%s", signal, name, expect, actual));
            Tools.assertEqual(expect, actual);
        }
        // Runs the verify cases, whose times doTest set to 0 before this extra run, and then
        // resets the test info.
        super.check();
    }

    /**
     * Order matters: targets first, since both decodeFrom and conditional preparation read target
     * classes and names by index.
     */
    @Override
    public void decode(Setter setter) {
        String from = setter.from();
        String[] toStrings = setter.to().split(",");
        int toSize = toStrings.length;
        // String.split drops trailing empty strings, so "," gives length 0 and "" gives one empty
        // entry; both are rejected.
        if (toSize == 0 || (toSize == 1 && MockUtils.isEmpty(toStrings[0]))) {
            throw new UncleTestError("@Setter注解必须指定被赋值的成员变量，请写在to关键字后，" +
                    "如果有多个，请用“,”分隔开");
        }
        mToValues = new ArrayList<>();
        for (String toString : toStrings) {
            BaseValueOf toValue = BaseValueOf.decode(toString, mTestInfo);
            mToValues.add(toValue);
        }
        decodeIfElse(setter.IF(), setter.ELSE_IF(), setter.ELSE());
        // With an if chain the from string is ignored and the sources start empty, to be filled
        // per conditional in prepareConditional.
        if (mIfCase != null) {
            mFromValues = new ArrayList<>();
        } else {
            decodeFrom(from, toSize);
        }
        decodeVerifies(setter.simpleVerifies(), setter.verifies());
    }

    public void doTest() {
        if (mIfCase != null) {
            testAllCase(mIfCase);
            if (mElseIfCase != null) {
                testAllCase(mElseIfCase);
            }
            if (mElseCase != null) {
                testAllCase(mElseCase);
            }
        } else {
            prepare();
            invoke();
            check();
            // After the normal round, each source that makeDefault accepts gets one extra
            // invocation with its own check.
            for (int i = 0; i < mFromValues.size(); i++) {
                BaseValueOf baseValueOf = mFromValues.get(i);
                for (VerifyCase verifyCase : mVerifyCases) {
                    verifyCase.setVerifyTimes(0);
                }
                if (baseValueOf.makeDefault(mTestInfo)) {
                    // Read before re-invoking, so the expectation is the field value left by the
                    // previous call.
                    Object expect = UncleMock.getValue(mTestInfo.getSpiedSrc(), mToValues.get(i).getName());
                    mDefaultIndex = i;
                    invoke();
                    checkDefault(expect);
                }
            }

        }
    }

    /**
     * Prepares sources, then targets, then the base verifies and assign, before invoke.
     */
    @Override
    void prepare() {
        for (BaseValueOf child : mFromValues) {
            child.prepareReturn(mTestInfo);
        }
        for (BaseValueOf child : mToValues) {
            child.prepareReturn(mTestInfo);
        }
        super.prepare();
    }
}
