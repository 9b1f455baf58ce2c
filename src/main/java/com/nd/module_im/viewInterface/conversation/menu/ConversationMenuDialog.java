/*
 * Shows an alert dialog whose rows are the items' texts in list order, and runs the chosen item's
 * onClick with the same context. The tapped row's position indexes straight back into the list.
 */
package com.nd.module_im.viewInterface.conversation.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of a conversation row: a list of items; the chosen one does its work.
 */
public final class ConversationMenuDialog {
    private ConversationMenuDialog() {
    }

    public static AlertDialog show(final Context context, final List<? extends ConversationMenuItem> items) {
        List<String> texts = new ArrayList<>();
        // Texts are added in list order, so row `which` always matches `items.get(which)`.
        for (ConversationMenuItem item : items) {
            texts.add(item.getText(context));
        }
        return new AlertDialog.Builder(context)
                .setItems(texts.toArray(new String[texts.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        items.get(which).onClick(context);
                    }
                })
                .show();
    }
}
