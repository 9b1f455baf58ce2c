/*
 * Turns the text of a condition expression into a BaseCondition bound to a TestInfo. The shared
 * singleton maps operator strings to condition classes. getCondition checks them in registration
 * order and reflectively builds the first match from the expression's two sides. With no operator,
 * TextUtils.isEmpty calls are rewritten into two operator expressions and resolved recursively,
 * then instanceof is tried, and any other text becomes a Judgement.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.bean.condition.BaseCondition;
import com.nd.sdp.android.unclemock.tester.bean.condition.CombinedAndCondition;
import com.nd.sdp.android.unclemock.tester.bean.condition.CombinedOrCondition;
import com.nd.sdp.android.unclemock.tester.bean.condition.Equal;
import com.nd.sdp.android.unclemock.tester.bean.condition.InstanceOf;
import com.nd.sdp.android.unclemock.tester.bean.condition.Judgement;
import com.nd.sdp.android.unclemock.tester.bean.condition.Less;
import com.nd.sdp.android.unclemock.tester.bean.condition.More;
import com.nd.sdp.android.unclemock.tester.bean.condition.NotEqual;
import com.nd.sdp.android.unclemock.tester.bean.condition.NotLess;
import com.nd.sdp.android.unclemock.tester.bean.condition.NotMore;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 条件工厂(支持Less,More,Equal,NotEqual,Judgement)
 */
public class ConditionFactory extends BaseFactory<String, Class<? extends BaseCondition>> {

    /**
     * Built once at class load; registering or removing through the inherited methods changes the
     * mapping for every caller.
     */
    private static ConditionFactory mInstance = new ConditionFactory();

    public static ConditionFactory getInstance() {
        return mInstance;
    }

    /**
     * Order matters because matching uses contains: "a >= 1" also contains ">" and "=", so ">="
     * must come before both, and "!=" must come before "==" and "=".
     */
    private ConditionFactory() {
        register(">=", NotLess.class);
        register(">", More.class);
        register("<=", NotMore.class);
        register("<", Less.class);
        register("!=", NotEqual.class);
        register("==", Equal.class);
        register("=", Equal.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过输入表达式反射生成BaseCondition
     *
     * @param testInfo   测试方法及返回信息
     * @param expression 表达式
     * @return BaseCondition对象
     */
    public BaseCondition getCondition(TestInfo testInfo, String expression) {
        BaseCondition condition;
        for (String key : mMap.keySet()) {
            if (expression.contains(key)) {
                // String.split drops trailing empty parts, so "a =" yields one part and is
                // rejected; "a = b = c" yields three and is rejected too.
                String[] params = expression.trim().split(key);
                if (params.length != 2) {
                    throw new UncleTestError("无法识别的判断语句：%s", expression);
                }
                // Constructor arguments are testInfo, then the left and right text without
                // trimming; for "x == 5" they are testInfo, "x " and " 5".
                Object[] objects = new Object[params.length + 1];
                objects[0] = testInfo;
                for (int i = 1; i < (params.length + 1); i++) {
                    objects[i] = params[i - 1];
                    // The placeholder stands for an empty right side, which could not be written
                    // literally because split would drop it.
                    if (objects[i].equals("UNCLE_MOCK_SPACE")) {
                        objects[i] = "";
                    }
                }
                condition = ClassTools.newInstance(mMap.get(key), objects);
                // The stored text shows the placeholder as a quoted empty string, so "x
                // =UNCLE_MOCK_SPACE" is kept as x = "".
                condition.setCondition(expression.replace("UNCLE_MOCK_SPACE", " \"\""));
                condition.setMatchOp(key);
                return condition;
            }
        }

        //增加对TextUtils.isEmpty()的支持
        //todo 目前只考虑了只用TextUtils.isEmpty()作为判断条件的情况！
        //todo 目前不支持TextUtils.isEmpty()和其他判断条件一起的情况
        if (expression.contains("TextUtils.isEmpty(")) {
            String parameter = StringTools.getParam(expression);

            // A leading "!" means not empty, so both "p != null" and "p != empty" must hold;
            // otherwise either "p = null" or "p = empty" is enough. Each half goes back through
            // the operator loop.
            if (expression.startsWith("!")) {  //非isEmpty
                String expression_step1 = parameter + " != null";
                String expression_step2 = parameter + " !=" + "UNCLE_MOCK_SPACE";

                BaseCondition condition1 = getCondition(testInfo, expression_step1);
                BaseCondition condition2 = getCondition(testInfo, expression_step2);

                condition = new CombinedAndCondition(condition1, condition2);   //组合判断为and
            } else {
                String expression_step1 = parameter + " = null";
                String expression_step2 = parameter + " =" + "UNCLE_MOCK_SPACE";

                BaseCondition condition1 = getCondition(testInfo, expression_step1);
                BaseCondition condition2 = getCondition(testInfo, expression_step2);

                condition = new CombinedOrCondition(condition1, condition2);   //组合判断为or
            }
            return condition;
        }

        /**
         * 增加对instanceof的支持
         */
        if (expression.contains("instanceof")) {
            String implNewNoSpaceString = StringTools.keepNew(expression);
            // Both sides of instanceof become the two InstanceOf arguments; anything other than
            // exactly two parts is rejected.
            String[] params = implNewNoSpaceString.split("instanceof");
            if (params.length != 2) {
                throw new UncleTestError("无法识别的判断语句：%s", expression);
            }
            InstanceOf instanceOf = new InstanceOf(testInfo, params[0], params[1]);
            instanceOf.setCondition(expression);
            return instanceOf;
        }

        // Text with no operator, isEmpty call or instanceof is kept whole as a Judgement.
        return new Judgement(testInfo, expression);
    }
}
