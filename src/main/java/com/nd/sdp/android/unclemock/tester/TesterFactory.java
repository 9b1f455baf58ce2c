/*
 * Singleton registry that maps the TestEqual and TestContainer annotations to tester objects. The
 * testers are created once at class load and the same instances are returned on every lookup.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.annotations.TestEqual;
import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.impl.method.EqualTester;
import com.nd.sdp.android.unclemock.tester.impl.method.container.ContainerTester;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.imapp.fix.Hack;

public class TesterFactory extends BaseFactory<Class, IAnnotationTester> {

    private static TesterFactory mInstance = new TesterFactory();

    /**
     * Only these two annotations resolve; get returns null for any other class.
     */
    private TesterFactory() {
        register(TestEqual.class, new EqualTester());
        register(TestContainer.class, new ContainerTester());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TesterFactory getInstance() {
        return mInstance;
    }
}
