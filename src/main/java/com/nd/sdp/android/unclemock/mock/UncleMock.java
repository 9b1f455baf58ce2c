package com.nd.sdp.android.unclemock.mock;

import com.nd.sdp.android.unclemock.tools.ClassTools;

import org.powermock.api.mockito.PowerMockito;
import org.powermock.reflect.Whitebox;

import rx.Observable;

/**
 * The mock builder of the tester: mocks, spies and static mocks (through PowerMock; static and
 * constructor mocking need the test to run under PowerMock with the class prepared), and reading
 * and writing members by name, a class standing for its static members.
 */
public class UncleMock {

    public static <T> T mock(Class<T> cls) {
        return PowerMockito.mock(cls);
    }

    public static void mockStatic(Class cls) {
        PowerMockito.mockStatic(cls);
    }

    /** A spy of the object: its real methods run, and calls on it are recorded. */
    public static <T> T spy(T object) {
        return PowerMockito.spy(object);
    }

    /** A spy of the only constant of a single-instance enum. */
    public static Object spyInstance(Class enumClass) {
        return spy(ClassTools.getRandomEnumValue(enumClass));
    }

    /** Records the calls to the static methods of the class, which keep running for real. */
    public static void spyStatic(Class cls) {
        PowerMockito.spy(cls);
    }

    /** A member's value; a Class target reads a static member. */
    public static Object getValue(Object target, String name) {
        return target instanceof Class ? Whitebox.getInternalState((Class) target, name) : Whitebox.getInternalState(target, name);
    }

    public static void setValue(Object target, String name, Object value) {
        if (target instanceof Class) {
            Whitebox.setInternalState((Class) target, name, value);
        } else {
            Whitebox.setInternalState(target, name, value);
        }
    }

    /** Starts "new cls(...) inside a class gives this object". */
    public static WhenNew whenNew(Class cls) {
        return new WhenNew(cls);
    }

    /** Subscribes to the Observable and waits (at most 10 seconds) for it to end. */
    public static UncleSubscriber mockSubscriber(Observable observable) throws InterruptedException {
        UncleSubscriber subscriber = new UncleSubscriber();
        observable.subscribe(subscriber);
        subscriber.await(10);
        return subscriber;
    }

    /** A constructor call to stub. */
    public static class WhenNew {
        private final Class mClass;
        private Class mInClass;

        WhenNew(Class cls) {
            mClass = cls;
        }

        /** The class whose code makes the object (it must be prepared for the test). */
        public WhenNew inClass(Class cls) {
            mInClass = cls;
            return this;
        }

        /** From now on, every new object of the class, with any arguments, is this one. */
        public void thenReturn(Object value) {
            try {
                PowerMockito.whenNew(mClass).withAnyArguments().thenReturn(value);
            } catch (Exception e) {
                throw new UncleMockException("cannot stub new " + mClass.getSimpleName()
                        + (mInClass == null ? "" : " in " + mInClass.getSimpleName()) + ": " + e);
            }
        }
    }
}
