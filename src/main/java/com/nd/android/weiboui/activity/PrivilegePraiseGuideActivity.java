/*
 * Steps through a list of image resource ids passed in the intent, showing one per tap on the
 * image and closing after the last. A missing or empty list closes the activity before any view is
 * set.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import java.util.List;

public class PrivilegePraiseGuideActivity extends Activity implements View.OnClickListener{
    private ImageView guideImage;
    private List<Integer> imageIds;
    private int index;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.guide_pic:
                // With three ids, the first two taps show images 2 and 3, and the third tap
                // finishes.
                if (index == imageIds.size() - 1) {
                    finish();
                } else {
                    index++;
                    guideImage.setImageResource(imageIds.get(index));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageIds = getIntent().getIntegerArrayListExtra("INTENT_KEY_IMAGEIDS");

        // Finishing here skips setContentView, so no click listener is ever attached.
        if(imageIds == null || imageIds.size() == 0) {
            finish();
            return;
        } else {
            // 设置视图
            setContentView(R.layout.weibo_activity_guide);

            // 查找控件
            guideImage = (ImageView) findViewById(R.id.guide_pic);
            guideImage.setOnClickListener(this);
            // index starts at 0, so the first id in the list is shown first.
            guideImage.setImageResource(imageIds.get(index));
            StatusBarUtils.setDefaultWindowStatusBarColor(this);
        }
    }
}
