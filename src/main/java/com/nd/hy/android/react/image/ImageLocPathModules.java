/*
 * A React Native module named ImageLocPath. Its getImageLocPath downloads an image through Glide
 * at original size and resolves the promise with a map that holds the local cache file path under
 * locPath.
 */
package com.nd.hy.android.react.image;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class ImageLocPathModules extends ReactContextBaseJavaModule {
    public ImageLocPathModules(ReactApplicationContext reactContext) {
        super(reactContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return "ImageLocPath";
    }

    @ReactMethod
    public void getImageLocPath(String url, Promise promise) {

        // Stays empty unless the download succeeds. Exceptions are swallowed below and the promise
        // is resolved either way, so callers must treat an empty locPath as a failure.
        String locPath = "";

        try {
            FutureTarget<File> future = null;

            future = Glide.with(getReactApplicationContext())
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

            // get() blocks the calling thread until Glide finishes or fails the download.
            File cacheFile = future.get();

            locPath = cacheFile.getPath();

        } catch (Exception e) {

        }

        WritableMap map = Arguments.createMap();

        map.putString("locPath", locPath);

        promise.resolve(map);
    }
}
