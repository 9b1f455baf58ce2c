/*
 * Stand-in for the maker's image viewer library (not served): shows one image of the config at a
 * time (tap for the next); when deletable, "delete" drops the shown image, and the result's
 * EXTRA_DELETED lists the addresses of the deleted ones.
 */
package com.nd.hy.android.image.viewer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ImageViewerActivity extends Activity {

    public static final int REQUEST_CODE = 0x1e0;
    public static final String EXTRA_CONFIG = "image_config";
    public static final String EXTRA_DELETED = "deleted_images";

    private ImageConfig mConfig;
    private int mIndex;
    private final ArrayList<String> mDeleted = new ArrayList<>();
    private ImageView mImage;

    public static void launch(Fragment fragment, ImageConfig config) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), ImageViewerActivity.class)
                .putExtra(EXTRA_CONFIG, config), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = (ImageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        mIndex = Math.max(0, mConfig.mCurrentIndex - 1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mImage = new ImageView(this);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndex++;
                show();
            }
        });
        root.addView(mImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (mConfig.mDeletable) {
            Button delete = new Button(this);
            delete.setText(android.R.string.cut);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mConfig.mImages.isEmpty()) {
                        mDeleted.add(mConfig.mImages.remove(mIndex % mConfig.mImages.size()).mUrl);
                        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_DELETED, mDeleted));
                        show();
                    }
                }
            });
            root.addView(delete);
        }
        setContentView(root);
        show();
    }

    private void show() {
        if (mConfig.mImages.isEmpty()) {
            finish();
            return;
        }
        mImage.setImageURI(Uri.parse(mConfig.mImages.get(mIndex % mConfig.mImages.size()).mUrl));
    }
}
