/*
 * Verifies that a field's default value on the spied source object equals the boolean in its
 * DefaultBooleanValue annotation, throwing UncleTestError with the field name, expected and actual
 * value when they differ, and returning null otherwise.
 */
package com.nd.sdp.android.unclemock.tester.impl.field;

import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultBooleanValue;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestFieldInfo;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

/**
 * DefaultBooleanValue annotation(注解)类测试器，用于验证Javadoc中相关注解的配置和类是否一致
 */
public class DefaultBooleanValueTester implements IAnnotationTester<DefaultBooleanValue, TestFieldInfo> {
    public DefaultBooleanValueTester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object test(DefaultBooleanValue anno, TestFieldInfo inf) {
        boolean value = anno.value();
        Field field = inf.getData();
        String fieldName = field.getName();
        Object object = inf.getSpiedSrc();
        Object ret = UncleMock.getValue(object, fieldName);
        // equals is called on the value read back, against the autoboxed annotation value, so only
        // a Boolean holding the same value passes.
        if (!ret.equals(value)) {
            throw new UncleTestError("%s的默认值期望是%s，但实际上是%s", fieldName, value, ret);
        }
        return null;
    }
}
