package com.nd.pbl.pblcomponent.setting;

import android.os.Bundle;
import android.widget.ImageView;

import com.nd.module_im.group.activity.QrCodeShowActivity;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.command.URLParam;

/**
 * A user's friend code (the page's "uid", else the current user): the QR code of the friend link
 * that the QR code scan (qrcode_processcontent) turns back into the user.
 */
public class PblQrcodeActivity extends BaseActivity {
    private ImageView code;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_qrcode);
        code = (ImageView) findView(R.id.qrcodeContent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public void loadData() {
        String uid = LifeComponent.instance().getPropertyString(getIntent(), "uid");
        String link = "http://im.app.example/s/friend/" + (uid != null && uid.matches("\\d+") ? uid : String.valueOf(URLParam.getUserId()));
        code.setImageBitmap(QrCodeShowActivity.drawCode(link, (int) (240 * getResources().getDisplayMetrics().density)));
    }
}
