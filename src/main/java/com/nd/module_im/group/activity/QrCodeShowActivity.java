/*
 * Builds its page in code: a vertical layout with the action's name above an image of its QR code.
 * The QrShowAction travels in the intent as a Serializable, so an implementation must be
 * serializable. onCreate reads the action back and asks it for the title, the name and the content
 * to encode. drawCode turns that content into a square bitmap for the image.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.module_im.common.activity.BaseIMCompatActivity;

import java.io.Serializable;

/**
 * Shows the QR code of a group (or another entity) under the action's title: its name and the code
 * drawn from the content to scan.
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
        // The application context has no task of its own, so a page started from it needs
        // FLAG_ACTIVITY_NEW_TASK.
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
        ImageView content = new ImageView(this);
        // 240 dp turned into pixels: at density 2.0 the code is 480 px square.
        content.setImageBitmap(drawCode(action.getUriContent(), (int) (240 * getResources().getDisplayMetrics().density)));
        root.addView(name);
        root.addView(content);
        setContentView(root);
    }

    /** The QR code of the content, black on white, size pixels square; none when it can't be coded. */
    public static Bitmap drawCode(String content, int size) {
        try {
            // The matrix is asked for size by size cells, so each cell becomes one pixel of the
            // bitmap.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int i = 0; i < pixels.length; i++) {
                // Pixels run row by row, so index i is column i % size of row i / size. With size
                // 480, i = 961 is column 1 of row 2.
                pixels[i] = matrix.get(i % size, i / size) ? Color.BLACK : Color.WHITE;
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
