/*
 * Prepares the field's collection and runs a null-value check when the creator rejects nulls. It
 * then calls the method once with random arguments and expects the collection to hold exactly the
 * @Value argument.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tools.Tools;

import java.lang.reflect.Field;
import java.util.Collection;

/** Tests a method that adds its @Value parameter to a collection field. */
public class CollectionAddAction extends AbstractCollectionAction {
    @Override
    public void test(TestContainer container, TestMethodInfo testInfo, Field field) {
        Collection collection = prepare(container, testInfo, field, true);
        if (!mCreator.acceptNullValue()) {
            checkNullValue(collection, container);
        }
        // Emptied again so that the size check counts only the item the normal call adds.
        collection.clear();
        System.out.print("    测试正常输入:");
        Object[] params = Tools.getRandomParam(mMethod);
        call(params);
        Tools.assertTrue(collection.size() == 1);
        Tools.assertTrue(collection.contains(params[mIndexOfValue]));
        System.out.println(" ....测试通过");
    }
}
