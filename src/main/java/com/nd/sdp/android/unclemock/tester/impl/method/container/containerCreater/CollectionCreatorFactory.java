/*
 * Keeps one eagerly built factory whose private constructor registers a creator for each common
 * collection interface and class before getInstance can return it. AbstractCollectionAction looks
 * up the creator by the field's declared type and makes the field's collection with it. Each
 * interface key maps to a concrete class: Collection and List to ArrayList, Set to HashSet, and
 * SortedSet to TreeSet.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater;

import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.collection.BaseCollectionCreator;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/** The creators of collection fields by declared type; another type is registered before the test. */
public class CollectionCreatorFactory extends BaseFactory<Class, IContainerCreator> {
    private static final CollectionCreatorFactory INSTANCE = new CollectionCreatorFactory();

    private CollectionCreatorFactory() {
        // One creator serves Collection, List and ArrayList; create makes a new ArrayList on each
        // call, so fields never share a collection.
        BaseCollectionCreator arrayList = new BaseCollectionCreator() {
            @Override
            public Collection create() {
                return new ArrayList();
            }
        };
        register(Collection.class, arrayList);
        register(List.class, arrayList);
        register(ArrayList.class, arrayList);
        register(LinkedList.class, new BaseCollectionCreator() {
            @Override
            public Collection create() {
                return new LinkedList();
            }
        });
        register(Vector.class, new BaseCollectionCreator() {
            @Override
            public Collection create() {
                return new Vector();
            }
        });
        // CopyOnWriteArrayList is keyed by its own class only; a field declared as List still gets
        // an ArrayList.
        register(CopyOnWriteArrayList.class, new BaseCollectionCreator() {
            @Override
            public Collection create() {
                return new CopyOnWriteArrayList();
            }
        });
        BaseCollectionCreator hashSet = new BaseCollectionCreator() {
            @Override
            public Collection create() {
                return new HashSet();
            }
        };
        register(Set.class, hashSet);
        register(HashSet.class, hashSet);
        register(LinkedHashSet.class, new BaseCollectionCreator() {
            @Override
            public Collection create() {
                return new LinkedHashSet();
            }
        });
        // This is the only creator here that overrides acceptNullValue, answering false, so
        // CollectionAddAction runs its null-value check for TreeSet and SortedSet fields. A
        // TreeSet with natural ordering throws NullPointerException for a null element.
        BaseCollectionCreator treeSet = new BaseCollectionCreator() {
            @Override
            public boolean acceptNullValue() {
                return false;
            }

            @Override
            public Collection create() {
                return new TreeSet();
            }
        };
        register(TreeSet.class, treeSet);
        register(SortedSet.class, treeSet);
    }

    public static CollectionCreatorFactory getInstance() {
        return INSTANCE;
    }
}
