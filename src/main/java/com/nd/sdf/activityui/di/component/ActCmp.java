/*
 * Injects the two area pages by reflection: every @Inject field declared on the page's class or
 * any superclass below Object receives a newly built object. Objects are built recursively, so
 * each field and each constructor argument gets its own new instance and none is shared.
 */
package com.nd.sdf.activityui.di.component;

import com.nd.sdf.activityui.ui.area_tree.ApplyLocationLimitActivity;
import com.nd.sdf.activityui.ui.area_tree.AreaTreeActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.inject.Inject;

/**
 * The activity pages' injector: fills a page's @Inject fields with new objects made through their
 * own @Inject (or no-argument) constructors, as the generated Dagger component does.
 */
public class ActCmp {
    private static final ActCmp INSTANCE = new ActCmp();

    public static ActCmp instance() {
        return INSTANCE;
    }

    public void inject(AreaTreeActivity activity) {
        injectMembers(activity);
    }

    public void inject(ApplyLocationLimitActivity activity) {
        injectMembers(activity);
    }

    private void injectMembers(Object target) {
        for (Class<?> type = target.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Inject.class)) {
                    try {
                        // Private fields must be made accessible before they can be set.
                        field.setAccessible(true);
                        field.set(target, provide(field.getType()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private Object provide(Class<?> type) {
        try {
            // The first @Inject constructor reflection lists is used, its arguments built the same
            // way; without one, a no-argument constructor is required.
            for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                if (constructor.isAnnotationPresent(Inject.class)) {
                    Class<?>[] params = constructor.getParameterTypes();
                    Object[] args = new Object[params.length];
                    for (int i = 0; i < params.length; i++) {
                        args[i] = provide(params[i]);
                    }
                    constructor.setAccessible(true);
                    return constructor.newInstance(args);
                }
            }
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            // An interface, an abstract type, a missing constructor or a constructor that throws
            // all end here as IllegalStateException.
            throw new IllegalStateException("can't make " + type, e);
        }
    }
}
