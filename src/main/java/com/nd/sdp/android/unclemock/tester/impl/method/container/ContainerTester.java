/*
 * Runs a TestContainer annotation by handing it to an action tester picked by the annotated
 * field's type and the requested action. Two static tables, filled once when the class loads, map
 * each action to a shared tester instance: the map table holds ADD, REMOVE, CLEAR, CONTAINS and
 * GET, and the collection table holds the same actions except GET. test reads the field from the
 * spied source, uses the collection table when the field's type is a Collection and the map table
 * otherwise, and always returns null.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection.CollectionAddAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection.CollectionClearAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection.CollectionContainsAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection.CollectionRemoveAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map.MapAddAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map.MapClearAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map.MapContainsAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map.MapGetAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map.MapRemoveAction;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerActionTester;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;

/**
 * 测试TestContainer
 */

public class ContainerTester implements IAnnotationTester<TestContainer, TestMethodInfo> {

    /**
     * Map testers keyed by action; each entry is a single instance reused across every test call.
     */
    private static HashMap<TestContainer.TestAction, IContainerActionTester> mMapTester
            = new HashMap<>();

    /**
     * Collection testers keyed by action; there is no GET entry, so GET on a collection field
     * fails in test.
     */
    private static HashMap<TestContainer.TestAction, IContainerActionTester> mCollectionTester
            = new HashMap<>();

    static {
        mMapTester.put(TestContainer.TestAction.ADD, new MapAddAction());
        mMapTester.put(TestContainer.TestAction.REMOVE, new MapRemoveAction());
        mMapTester.put(TestContainer.TestAction.CLEAR, new MapClearAction());
        mMapTester.put(TestContainer.TestAction.CONTAINS, new MapContainsAction());
        mMapTester.put(TestContainer.TestAction.GET, new MapGetAction());

        mCollectionTester.put(TestContainer.TestAction.ADD, new CollectionAddAction());
        mCollectionTester.put(TestContainer.TestAction.REMOVE, new CollectionRemoveAction());
        mCollectionTester.put(TestContainer.TestAction.CLEAR, new CollectionClearAction());
        mCollectionTester.put(TestContainer.TestAction.CONTAINS, new CollectionContainsAction());
    }

    public ContainerTester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object test(TestContainer mTestTag, TestMethodInfo mTestInfo) {
        String fieldName = mTestTag.field();
        // A field name must be given before any reflection is tried, otherwise the test stops with
        // an error.
        if (MockUtils.isEmpty(fieldName)) {
            throw new UncleTestError("未指定成员变量");
        }
        // 获取成员变量
        Field field = FieldTools.getField(mTestInfo.getSpiedSrc(), fieldName);

        // 是否是集合，否则按map处理
        if (Collection.class.isAssignableFrom(field.getType())) {
            // A missing entry means the collection table has no tester for the action, for example
            // GET, which is reported as an unsupported operation.
            IContainerActionTester collectionTester = mCollectionTester.get(mTestTag.action());
            if (collectionTester == null) {
                throw new UncleTestError("集合不支持此操作: " + mTestTag.action());
            }
            collectionTester.test(mTestTag, mTestInfo, field);
        } else {
            // Any field that is not a Collection goes to the map testers; the five actions
            // registered above each have an entry.
            mMapTester.get(mTestTag.action()).test(mTestTag, mTestInfo, field);
        }

        return null;
    }
}
