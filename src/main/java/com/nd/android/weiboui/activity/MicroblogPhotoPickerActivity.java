package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.weiboui.business.PrivilegePictureManger;

/**
 * The picture picker of the compose page. While open it is known to PrivilegePictureManger, so the
 * multi-picture layout page it leads to can hand the picked pictures and layout back through it.
 */
public class MicroblogPhotoPickerActivity extends PhotoPickerActivity {

    public static void start(Activity activity, int requestCode, PickerConfig config) {
        activity.startActivityForResult(new Intent(activity, MicroblogPhotoPickerActivity.class)
                .putExtra(EXTRA_CONFIG, config), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivilegePictureManger.INSTANCE.setPhotoPickerActivityReference(this);
    }

    @Override
    protected void onDestroy() {
        if (PrivilegePictureManger.INSTANCE.getPhotoPickerActivityReference() == this) {
            PrivilegePictureManger.INSTANCE.setPhotoPickerActivityReference(null);
        }
        super.onDestroy();
    }

    /**
     * Ends the picker with the given result for the compose page.
     */
    public void finishWithResult(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }
}
