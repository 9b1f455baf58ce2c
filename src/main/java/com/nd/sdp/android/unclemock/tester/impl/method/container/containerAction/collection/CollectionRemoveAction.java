/*
 * Seeds the collection with one @Value argument and removes a different value, expecting size 1.
 * It then removes the seeded value and expects the collection to be empty.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tools.Tools;

import java.lang.reflect.Field;
import java.util.Collection;

/** Tests a method that removes its @Value parameter from a collection field. */
public class CollectionRemoveAction extends AbstractCollectionAction {
    @Override
    public void test(TestContainer container, TestMethodInfo testInfo, Field field) {
        Collection collection = prepare(container, testInfo, field, true);
        // The absent case runs first; after the real removal the collection is empty, and a size
        // check then would prove nothing.
        System.out.print("    测试移除不存在的数据:");
        Object[] params = putOne(collection);
        Object[] other = getDifferentParams(params);
        call(other);
        Tools.assertTrue(collection.size() == 1);
        System.out.println(" ....测试通过");
        System.out.print("    测试移除存在的数据:");
        call(params);
        Tools.assertTrue(collection.isEmpty());
        System.out.println(" ....测试通过");
    }
}
