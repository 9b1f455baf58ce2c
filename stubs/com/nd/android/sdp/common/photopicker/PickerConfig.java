/* Stand-in for PickerConfig of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.sdp.common.photopicker;

public class PickerConfig {
}
