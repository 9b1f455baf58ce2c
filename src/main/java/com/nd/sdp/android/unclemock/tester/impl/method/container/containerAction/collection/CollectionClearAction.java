/*
 * Calls the no-argument method twice, first on an empty collection and then on one holding a
 * single random element, and expects the collection empty both times.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.android.unclemock.tools.Tools;

import java.lang.reflect.Field;
import java.util.Collection;

/** Tests a no-argument method that empties a collection field. */
public class CollectionClearAction extends AbstractCollectionAction {
    @SuppressWarnings("unchecked")
    @Override
    public void test(TestContainer container, TestMethodInfo testInfo, Field field) {
        // false: the method takes no @Value parameter, so call passes no arguments.
        Collection collection = prepare(container, testInfo, field, false);
        System.out.println("    测试" + field.getName() + "为empty");
        call();
        Tools.assertTrue(collection.isEmpty());
        System.out.println("    测试" + field.getName() + "不为empty");
        // The element's class is the first type that FieldTools.getActualParamType reports for the
        // field.
        collection.add(ClassTools.getRandomValue(FieldTools.getActualParamType(field)[0]));
        call();
        Tools.assertTrue(collection.isEmpty());
    }
}
