/*
 * Holds a table from class name to module class and a table of module instances keyed by integer
 * id. newInstance looks up the class registered for a name, creates it with its no-arg constructor
 * and stores the instance under the caller's id, replacing any earlier instance with that id.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import android.text.TextUtils;
import android.util.SparseArray;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.HashMap;
import java.util.Map;

public class JavaClassDelegate {

    private class InjectClass {
        Class<? extends IJsModule> clazz;
        boolean isSync;

        private InjectClass() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private Map<String, InjectClass> cache = new HashMap<>();
    /**
     * SparseArray maps int ids to instances without boxing the keys.
     */
    private SparseArray<IJsModule> mInstances = new SparseArray<>();

    public JavaClassDelegate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void injectClassToJs(String entryNames, Class<IJsModule> jsBridgeInstance) {
        String[] names = entryNames.replace(" ", "").split(",");
        String tmpClassName = null;
        for (String tmpName : names) {
            tmpClassName = tmpName.replace(".", "_");
            if (!TextUtils.isEmpty(tmpClassName)) {
            }
        }
    }

    public void invokeMethod(int instanceId, String entry, String method) {
        IJsModule obj = mInstances.get(instanceId);

    }

    public void invokeMethodWithPromise() {

    }

    /**
     * A name with no cache entry makes cache.get return null, so reading clazz throws
     * NullPointerException; constructor failures propagate as the declared exceptions.
     */
    public void newInstance(int instanceId, String className, String param) throws IllegalAccessException, InstantiationException {
        Class<? extends IJsModule> clazz = cache.get(className).clazz;
        IJsModule instance = null;
        instance = clazz.newInstance();
        mInstances.put(instanceId, instance);
    }

}
