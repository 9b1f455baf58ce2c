/*
 * Stands for a plain value object that has no method calls but can be passed as an argument or
 * held in another class's field. Both preparation hooks do nothing. The object only records its
 * declared class and whether ClassTools reports that class as mockable.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 不能进行任何方法的调用，但是作为参数或其它类的属性，会给它赋一个随机值
 */
public class ValueOfObject extends BaseValueOf {

    public ValueOfObject(Class fromClass) {

        mFromClass = fromClass;
        mIsMockable = ClassTools.isMockable(mFromClass);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 单纯值对象，不需要mock。params的值有可能会被赋给其它的新对象，而其它的新对象有可能会被Mockito Mock掉
     *
     * @param testInfo 测试条件
     */
    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {

    }

    /**
     * 单纯值对象，不需要创建。params的值有可能会被赋给其它的新对象，而其它的新对象有可能会被Mockito Mock掉
     *
     * @param testInfo 测试条件
     */
    @Override
    void prepareReturnValueWhenNoMethod(TestInfo testInfo) {

    }
}
