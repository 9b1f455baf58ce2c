/*
 * Checks that a method copies its parameters into fields: the annotation's value names the target
 * fields, and the sources are the tested method's parameters in declaration order. decode pairs
 * them by index and reads simple verifies only. doTest runs a single prepare, invoke, check round
 * in which each field read from the spied object must equal its paired parameter value.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.android.unclemock.annotations.Verify;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SimpleSetterCase extends TestCase<SimpleSetter> {
    private ConditionalCase mConditionalCase;
    private List<BaseValueOf> mFromValues;
    private BaseValueOf mCurrentReturnValue;
    private IfCase mIfCase;
    private ElseIfCase mElseIfCase;
    private ElseCase mElseCase;
    private List<BaseValueOf> mToValues;
    private static final String TO_EXPRESSION = "%s = %s";

    public SimpleSetterCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    void check() {
        // Loops over the targets; decode makes mFromValues exactly as long, so get(i) stays in
        // range.
        for (int i = 0; i < mToValues.size(); i++) {
            BaseValueOf baseValueOf = mFromValues.get(i);
            Object expect = baseValueOf.getReturnValue();
            String name = mToValues.get(i).getName();
            Object actual = UncleMock.getValue(mTestInfo.getSpiedSrc(), name);
            Tools.assertEqual(expect, actual);
            // Prints the parameter name, not its value, as the assigned expression.
            System.out.println(String.format(TO_EXPRESSION, name, baseValueOf.getName()));
        }
        super.check();
    }

    @Override
    public void decode(SimpleSetter setter) {
        String value = setter.value();
        String[] fromArray = mTestInfo.getParamName();
        String[] toStrings = value.split(",");
        int toSize = toStrings.length;
        int paramCount = fromArray.length;
        // Extra parameters are dropped from the end; e.g. a method (a, b, c) with value "x,y"
        // pairs a with x and b with y. Fewer parameters than targets throws.
        if (paramCount != toSize) {
            if (paramCount > toSize) {
                String[] tempArray = new String[toSize];
                for (int i = 0; i < toSize; i++) {
                    tempArray[i] = fromArray[i];

                }
                fromArray = tempArray;
            } else {
                throw new UncleTestError("参数数量不匹配：只有%s个参数，给%s个变量赋值", paramCount, toSize);
            }
        }
        mToValues = new ArrayList<>();
        for (String toString : toStrings) {
            BaseValueOf toValue = BaseValueOf.decode(toString, mTestInfo);
            mToValues.add(toValue);
        }
        mFromValues = new ArrayList<>();
        for (int i = 0; i < fromArray.length; i++) {
            // Untyped parameters take the class of the target field at the same index.
            BaseValueOf toString = BaseValueOf.decode(fromArray[i], mTestInfo);
            if (toString instanceof ValueOfUnknown) {
                ((ValueOfUnknown) toString).setFromClass(mToValues.get(i).getFromClass());
            }
            mFromValues.add(toString);
        }
        // An empty Verify array is passed, so only the simple verifies string can add verify cases
        // here.
        decodeVerifies(setter.simpleVerifies(), new Verify[0]);
    }

    public void doTest() {
        prepare();
        invoke();
        check();
    }

    /**
     * Sources and targets are prepared before the verifies and assign of the base class.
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
