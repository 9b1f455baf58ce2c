/* Stand-in for the maker's photo viewer long-click plugin class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.photoviewpager.longclick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListenerV2;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ILongClickItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** On a long press of a picture, offers the items that are available for it in a list. */
public class PluginPictureLongClickListener implements OnPictureLongClickListenerV2 {
    private final List<ILongClickItem> mItems = new ArrayList<>();

    public static class Builder {
        private final PluginPictureLongClickListener mListener = new PluginPictureLongClickListener();

        public Builder() {
        }

        public Builder(Context context) {
        }

        public Builder addLongClickItem(ILongClickItem item) {
            mListener.mItems.add(item);
            return this;
        }

        public PluginPictureLongClickListener build() { return mListener; }
    }

    @Override
    public boolean onLongClick(final Context context, final String url, final File file, final Bitmap bitmap) {
        final List<ILongClickItem> available = new ArrayList<>();
        for (ILongClickItem item : mItems) {
            if (Boolean.TRUE.equals(item.isAvailable(context, url, file, bitmap).toBlocking().firstOrDefault(false))) {
                available.add(item);
            }
        }
        if (available.isEmpty()) {
            return false;
        }
        CharSequence[] labels = new CharSequence[available.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = available.get(i).getLable(context);
        }
        new AlertDialog.Builder(context).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                available.get(which).onClick(context, url, file, bitmap);
            }
        }).show();
        return true;
    }
}
