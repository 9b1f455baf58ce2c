/*
 * Checks a field's default value against the text of its DefaultValue annotation. A value already
 * recorded in inf under the field name is preferred; otherwise BaseValueOf.decode parses the
 * annotation text, and an unknown result is given the field's declared class. The chosen value is
 * prepared against inf, and its return value is compared with the field value read from the spied
 * source. A mismatch throws UncleTestError, and a match returns null.
 */
package com.nd.sdp.android.unclemock.tester.impl.field;

import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultValue;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestFieldInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

/**
 * DefaultValue.java annotation(注解)类测试器，用于验证Javadoc中相关注解的配置和类是否一致
 */
public class DefaultValueTester implements IAnnotationTester<DefaultValue, TestFieldInfo> {
    public DefaultValueTester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object test(DefaultValue anno, TestFieldInfo inf) {
        String value = anno.value();
        Field field = inf.getData();
        String fieldName = field.getName();
        BaseValueOf defaultFinalValue = inf.getDefaultFinalValue(fieldName);
        // The recorded value for the field name takes precedence, so the annotation text is
        // decoded only when none exists.
        if (defaultFinalValue == null) {
            //没有记录默认值时，按注解的值解析出期望值
            defaultFinalValue = BaseValueOf.decode(value, inf);
            if (defaultFinalValue instanceof ValueOfUnknown) {
                ValueOfUnknown temp = ((ValueOfUnknown) defaultFinalValue);
                temp.setFromClass(field.getType());
            }
        }
        defaultFinalValue.prepareReturn(inf);
        Object ret = defaultFinalValue.getReturnValue();

        Object object = inf.getSpiedSrc();
        Object retReal = UncleMock.getValue(object, fieldName);
        // Null-aware comparison: both null passes, exactly one null fails, and otherwise equals on
        // the field value decides.
        if (retReal == null ? ret != null : !retReal.equals(ret)) {
            // The message shows the annotation text rather than the decoded value.
            throw new UncleTestError("%s的默认值期望是%s，但实际上是%s", fieldName, value, retReal);
        }
        return null;
    }
}
