/*
 * Seeds the collection with the @Value argument alone. It then expects the method to return
 * Boolean.TRUE for those arguments and Boolean.FALSE for different ones.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tools.Tools;

import java.lang.reflect.Field;
import java.util.Collection;

/** Tests a method that answers whether a collection field holds its @Value parameter. */
public class CollectionContainsAction extends AbstractCollectionAction {
    @Override
    public void test(TestContainer container, TestMethodInfo testInfo, Field field) {
        Collection collection = prepare(container, testInfo, field, true);
        Object[] params = putOne(collection);
        System.out.print("    测试存在的数据:");
        // A null or non-Boolean result fails both checks, since only an equal Boolean passes.
        Tools.assertTrue(Boolean.TRUE.equals(call(params)));
        System.out.println(" ....测试通过");
        System.out.print("    测试不存在的数据:");
        Tools.assertTrue(Boolean.FALSE.equals(call(getDifferentParams(params))));
        System.out.println(" ....测试通过");
    }
}
