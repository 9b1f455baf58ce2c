/*
 * Stand-in for the maker's e-learning commons library (not served): an in-process bus of named
 * events. Receivers are called on the main thread; a sticky event is kept and handed to receivers
 * that register for its name later, until it is cleared.
 */
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

    private static final Object NO_DATA = new Object();
    private static final Map<String, List<EventReceiver>> sReceivers = new HashMap<>();
    private static final Map<Object, List<AnnotatedReceiver>> sAnnotated = new HashMap<>();
    private static final Map<String, Object> sSticky = new LinkedHashMap<>();
    private static Handler sMainHandler;

    public static void postEvent(String name) {
        postEvent(name, NO_DATA);
    }

    public static void postEvent(final String name, final Object data) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                deliver(name, data);
            }
        });
    }

    public static void postEventSticky(String name) {
        postEventSticky(name, NO_DATA);
    }

    public static void postEventSticky(String name, Object data) {
        synchronized (sSticky) {
            sSticky.put(name, data);
        }
        postEvent(name, data);
    }

    public static void clearStickyEvents(String... names) {
        synchronized (sSticky) {
            for (String name : names) {
                sSticky.remove(name);
            }
        }
    }

    public static void registerReceiver(EventReceiver receiver, String... names) {
        synchronized (sReceivers) {
            for (String name : names) {
                List<EventReceiver> list = sReceivers.get(name);
                if (list == null) {
                    list = new ArrayList<>();
                    sReceivers.put(name, list);
                }
                if (!list.contains(receiver)) {
                    list.add(receiver);
                }
            }
        }
        for (String name : names) {
            Object sticky = sticky(name);
            if (sticky != null) {
                call(receiver, name, sticky);
            }
        }
    }

    public static void unregisterReceiver(EventReceiver receiver) {
        synchronized (sReceivers) {
            for (List<EventReceiver> list : sReceivers.values()) {
                list.remove(receiver);
            }
        }
    }

    /** Registers every method of target (and its superclasses) that carries @ReceiveEvents. */
    public static void registerAnnotatedReceiver(Object target) {
        List<AnnotatedReceiver> receivers = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                if (ann != null) {
                    method.setAccessible(true);
                    AnnotatedReceiver receiver = new AnnotatedReceiver(target, method);
                    receivers.add(receiver);
                    registerReceiver(receiver, ann.name());
                }
            }
        }
        synchronized (sAnnotated) {
            List<AnnotatedReceiver> old = sAnnotated.put(target, receivers);
            if (old != null) {
                for (AnnotatedReceiver receiver : old) {
                    unregisterReceiver(receiver);
                }
            }
        }
    }

    public static void unregisterAnnotatedReceiver(Object target) {
        List<AnnotatedReceiver> receivers;
        synchronized (sAnnotated) {
            receivers = sAnnotated.remove(target);
        }
        if (receivers != null) {
            for (AnnotatedReceiver receiver : receivers) {
                unregisterReceiver(receiver);
            }
        }
    }

    private static Object sticky(String name) {
        synchronized (sSticky) {
            return sSticky.get(name);
        }
    }

    private static void deliver(String name, Object data) {
        List<EventReceiver> list;
        synchronized (sReceivers) {
            List<EventReceiver> registered = sReceivers.get(name);
            if (registered == null) {
                return;
            }
            list = new ArrayList<>(registered);
        }
        for (EventReceiver receiver : list) {
            call(receiver, name, data);
        }
    }

    @SuppressWarnings("unchecked")
    private static void call(EventReceiver receiver, String name, Object data) {
        receiver.onEvent(name, data == NO_DATA ? null : data);
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        synchronized (EventBus.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(runnable);
    }

    private static class AnnotatedReceiver implements EventReceiver<Object> {
        private final Object mTarget;
        private final Method mMethod;

        AnnotatedReceiver(Object target, Method method) {
            mTarget = target;
            mMethod = method;
        }

        @Override
        public void onEvent(String name, Object data) {
            try {
                if (mMethod.getParameterTypes().length == 0) {
                    mMethod.invoke(mTarget);
                } else if (data != null || !mMethod.getParameterTypes()[0].isPrimitive()) {
                    mMethod.invoke(mTarget, data);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            }
        }
    }
}
