/*
 * Shared setup for the collection actions. prepare looks up the creator for the field's declared
 * type, finds the @Value parameter, and returns the field's own collection, emptied, so subclass
 * assertions see what the tested method does to it. putOne seeds that collection with just the
 * value argument, call invokes the tested method on mSrcObject, and invokeNullValueAndVerify
 * passes null in the @Value slot. Subclasses call prepare first, because mCreator, and
 * mIndexOfValue when needValue is true, are set there.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.collection;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.annotations.Value;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.AbstractAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.CollectionCreatorFactory;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;
import com.nd.sdp.android.unclemock.tools.Tools;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

/**
 * Base for actions that test a method against a Collection field: the @Value parameter, the field's
 * collection (made by the creator of its declared type when null) and the calls.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
abstract class AbstractCollectionAction extends AbstractAction<Collection> {
    // Set by prepare; CollectionAddAction reads its acceptNullValue before deciding on a
    // null-value check.
    IContainerCreator mCreator;

    /** Reads the @Value parameter (required when needValue) and gives the field an empty collection. */
    Collection prepare(TestContainer container, TestMethodInfo testInfo, Field field, boolean needValue) {
        // Runs first, because the steps below use the inherited mMethod and mSrcObject.
        super.test(container, testInfo, field);
        if (needValue) {
            mIndexOfValue = getIndex(mMethod.getParameterAnnotations(), Value.class);
            checkValueIndex(mIndexOfValue);
        }
        mCreator = CollectionCreatorFactory.getInstance().get(field.getType());
        if (mCreator == null) {
            throw new UncleTestError("无法识别的Collection类型:%s,如果需要，请在测试之前调用CollectionCreatorFactory.getInstance().register", field.getType().getSimpleName());
        }
        boolean isFinal = checkFinalField();
        Collection collection = (Collection) UncleMock.getValue(mSrcObject, field.getName());
        checkNullTarget(container, isFinal);
        // A null field gets a fresh collection: for example, a null List field gets a new
        // ArrayList.
        if (collection == null) {
            collection = (Collection) mCreator.create();
        }
        collection.clear();
        // A final field keeps its own object, which the clear above has already emptied in place.
        if (!isFinal) {
            UncleMock.setValue(mSrcObject, field.getName(), collection);
        }
        return collection;
    }

    @Override
    protected void invokeNullValueAndVerify(Collection collection, Object[] values)
            throws InvocationTargetException, IllegalAccessException {
        // Only the @Value slot becomes null; the other arguments keep their values.
        values[mIndexOfValue] = null;
        mMethod.invoke(mSrcObject, values);
    }

    /** Random arguments whose @Value one is also in the collection, which holds only it. */
    Object[] putOne(Collection collection) {
        collection.clear();
        Object[] params = Tools.getRandomParam(mMethod);
        // With params [a, 7] and the @Value at index 1, the collection becomes [7].
        collection.add(params[mIndexOfValue]);
        Tools.assertTrue(collection.size() == 1);
        return params;
    }

    Object call(Object... params) {
        try {
            return mMethod.invoke(mSrcObject, params);
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            // An exception thrown by the tested method is wrapped whole, not reduced to its
            // message as in the access case above.
            throw new UncleTestError(e);
        }
    }
}
