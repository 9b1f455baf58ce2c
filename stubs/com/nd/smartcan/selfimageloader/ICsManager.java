/* Stand-in for the maker's image-loader SDK type of the same name (not served): the content service manager the loader is given. */
package com.nd.smartcan.selfimageloader;

public interface ICsManager {
}
