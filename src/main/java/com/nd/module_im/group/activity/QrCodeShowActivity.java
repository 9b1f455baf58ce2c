package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.common.activity.BaseIMCompatActivity;

import java.io.Serializable;

/**
 * Shows what a QR code of a group (or another entity) carries, under the action's title: its name
 * and the content to scan. The QR image itself needs a code drawing library that the build lacks,
 * so the content shows as text.
 */
public class QrCodeShowActivity extends BaseIMCompatActivity {
    private static final String KEY_ACTION = "qr_action";

    /** The entity whose code is shown. */
    public interface QrShowAction extends Serializable {
        long getId();

        String getName(Context context);

        String getTitle(Context context);

        String getUriContent();
    }

    public static void gotoShowQR(Context context, QrShowAction action) {
        Intent intent = new Intent(context, QrCodeShowActivity.class).putExtra(KEY_ACTION, action);
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QrShowAction action = (QrShowAction) getIntent().getSerializableExtra(KEY_ACTION);
        setTitle(action.getTitle(this));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(action.getName(this));
        TextView content = new TextView(this);
        content.setText(action.getUriContent());
        root.addView(name);
        root.addView(content);
        setContentView(root);
    }
}
