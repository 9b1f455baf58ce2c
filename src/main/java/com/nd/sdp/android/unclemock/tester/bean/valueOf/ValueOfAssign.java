/*
 * Represents an assignment check of the form field = value from a test description: the left side
 * must decode to a field node, and the right side may be any node. Preparing this node prepares
 * the right side. assertVerify reads the named field from the spied object under test, asserts
 * that it equals the right side's value, and prints the assignment.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

public class ValueOfAssign extends BaseValueOf {

    BaseValueOf mLeftValue;
    BaseValueOf mRightValue;

    public ValueOfAssign(String statement, TestInfo testInfo) {
        if (MockUtils.isEmpty(statement)) {
            throw new UncleTestError("非法的表达式");
        }
        // Splitting on = must give exactly two parts, so statements containing == or more than one
        // = are rejected.
        String[] words = statement.split("=");
        if (words.length != 2) {
            throw new UncleTestError(String.format("非法的表达式：%s，一个完整珠赋值语句必须是这样的格式 a = b", statement));
        }
        mLeftValue = decode(words[0], testInfo);
        if (!(mLeftValue instanceof ValueOfField)) {
            throw new UncleTestError(String.format("非法的表达式：%s，assign的左边必须是成员变量", statement));
        }

        mRightValue = decode(words[1], testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void assertVerify(TestInfo testInfo, int... times) {
        Object innerValue = UncleMock.getValue(testInfo.getSpiedSrc(), mLeftValue.mName);
        Tools.assertEqual(innerValue, mRightValue.getReturnValue());
        System.out.println(String.format("    %s = %s", mLeftValue.mName, mRightValue.getStatement()));
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {

    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo testInfo) {
        mRightValue.prepareReturn(testInfo);

    }
}
