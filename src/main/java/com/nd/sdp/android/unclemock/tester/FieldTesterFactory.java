/*
 * Singleton registry that maps field annotation classes to the tester that checks each one. It
 * stores tester instances rather than classes. One tester object per annotation type is created at
 * class load and handed to every caller of the inherited get, which returns null for an
 * unregistered annotation.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultBooleanValue;
import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultIntValue;
import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultLongValue;
import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultValue;
import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.impl.field.DefaultBooleanValueTester;
import com.nd.sdp.android.unclemock.tester.impl.field.DefaultIntValueTester;
import com.nd.sdp.android.unclemock.tester.impl.field.DefaultLongValueTester;
import com.nd.sdp.android.unclemock.tester.impl.field.DefaultValueTester;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.imapp.fix.Hack;

public class FieldTesterFactory extends BaseFactory<Class, IAnnotationTester> {

    private static FieldTesterFactory mInstance = new FieldTesterFactory();

    /**
     * DefaultValue and its int, long and boolean variants each get their own tester. Keys match by
     * exact class, so an annotation type with no entry here has no tester.
     */
    private FieldTesterFactory() {
        register(DefaultValue.class, new DefaultValueTester());

        register(DefaultIntValue.class, new DefaultIntValueTester());
        register(DefaultLongValue.class, new DefaultLongValueTester());
        register(DefaultBooleanValue.class, new DefaultBooleanValueTester());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static FieldTesterFactory getInstance() {
        return mInstance;
    }
}
