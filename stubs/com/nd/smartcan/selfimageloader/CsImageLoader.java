/*
 * Stand-in for the maker's image-loader SDK class of the same name (not served): the app's image
 * loader, Universal Image Loader's, set up from a CsImageLoaderConfiguration, with the content
 * service manager that the SDK's loader resolves content addresses through.
 */
package com.nd.smartcan.selfimageloader;

import com.nd.smartcan.selfimageloader.core.CsImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CsImageLoader extends ImageLoader {

    private static volatile CsImageLoader sInstance;

    private ICsManager mCsManager;

    public static CsImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (CsImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new CsImageLoader();
                }
            }
        }
        return sInstance;
    }

    public void setICsManager(ICsManager csManager) {
        mCsManager = csManager;
    }

    public void init(CsImageLoaderConfiguration configuration) {
        init(configuration.getConfiguration());
    }
}
