package com.nd.module_im.group.setting.callback;

import android.content.Intent;

/**
 * A settings row that started a page for its result.
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
