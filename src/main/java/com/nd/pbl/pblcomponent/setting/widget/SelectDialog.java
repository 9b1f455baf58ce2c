/*
 * Builds one text row per string inside the dialog's layout and reports a click through the
 * listener set on it.
 */
package com.nd.pbl.pblcomponent.setting.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;

/** A dialog of text items, one under the other; a click tells the item's index and text. */
public class SelectDialog extends Dialog {
    private final LinearLayout items;
    private OnClickItemListener listener;

    public SelectDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.starapp_life_select_dialog);
        items = (LinearLayout) findViewById(R.id.selectItems);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all earlier rows, so it can be called again; an empty array leaves the dialog
     * without rows.
     */
    public void setItemText(String[] texts) {
        items.removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            // Index and text are copied into finals so each row reports its own position; for
            // example, the second row reports 1.
            final int which = i;
            final String text = texts[i];
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.starapp_life_select_dialog_item, items, false);
            item.setText(text);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after the
                    // rows; without one, a click does nothing.
                    if (listener != null) {
                        listener.onClickItem(which, text);
                    }
                }
            });
            items.addView(item);
        }
    }

    public interface OnClickItemListener {
        void onClickItem(int which, String text);
    }
}
