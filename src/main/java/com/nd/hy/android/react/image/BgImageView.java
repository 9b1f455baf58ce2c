/*
 * Registers with React Native one native module, ImageLocPathModules, and one view manager, which
 * makes ImageViewWrapper views that JS uses under the name "BgImageView". The manager hands the
 * "src" prop map on to the view and maps the native "topLoad" event to the JS onLoad prop.
 */
package com.nd.hy.android.react.image;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * React package of the image with a background (ImageViewWrapper, view "BgImageView": its
 * source, background and load event) and of the module that finds an image's cached file.
 */
public class BgImageView implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call returns a new one-element list that cannot be changed.
        return Collections.<NativeModule>singletonList(new ImageLocPathModules(reactContext));
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // No JS modules are added.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new Manager());
    }

    static class Manager extends SimpleViewManager<ImageViewWrapper> {

        @Override
        public String getName() {
            // The JS side must name its native component exactly this.
            return "BgImageView";
        }

        @Override
        protected ImageViewWrapper createViewInstance(ThemedReactContext reactContext) {
            return new ImageViewWrapper(reactContext);
        }

        @ReactProp(name = "src")
        public void setSource(ImageViewWrapper view, ReadableMap src) {
            // The source map is passed on unchanged; reading it is up to ImageViewWrapper.
            view.setSource(src);
        }

        @Override
        public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
            // When a view sends a "topLoad" event, React Native calls the JS component's onLoad
            // prop with it.
            return MapBuilder.<String, Object>of("topLoad", MapBuilder.of("registrationName", "onLoad"));
        }
    }
}
