package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Group;

import java.util.Locale;

/**
 * The emotion panel: every emotion of the loaded packs in a grid; a pick writes the emotion's text
 * into the input at its cursor, puts the cursor after it and tells the listener.
 */
public class EmotionView extends LinearLayout {

    public EmotionView(Context context) {
        super(context);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int columns, final IEmotionEventV2 event, final EmotionAppcompatEditText input) {
        removeAllViews();
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(columns);
        addView(grid);
        EmotionManager.getInstance().initData(getContext());
        for (Group group : EmotionManager.getInstance().getGroups().values()) {
            for (final Emotion emotion : group.getEmotions().values()) {
                // an emoji (pack "e", keyed by its code point) is written as itself, another emotion by its name
                final String text = "e".equals(group.getId()) ? new String(Character.toChars(Integer.parseInt(emotion.getId())))
                        : emotion.getLangText(Locale.getDefault());
                TextView item = new TextView(getContext());
                item.setText(text);
                item.setGravity(Gravity.CENTER); // a finger's size: 48dp
                item.setMinWidth((int) (48 * getResources().getDisplayMetrics().density));
                item.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int at = Math.max(input.getSelectionEnd(), 0);
                        input.getText().insert(at, text);
                        input.setSelection(at + text.length()); // the cursor after it, as typed
                        if (event != null) {
                            event.onEmotionSend(emotion.getId(), 0, 0, 0);
                        }
                    }
                });
                grid.addView(item);
            }
        }
    }
}
