/* Stand-in for the maker's image-loader SDK class of the same name (not served): the SDK's content service manager. */
package com.nd.smartcan.selfimageloader;

public class ICsManagerImpl implements ICsManager {
}
