/*
 * Builds the label for one GroupLevelInfo: it loads the level icon synchronously through Universal
 * Image Loader, scales it to the requested height and places it as an image span over a
 * placeholder character, optionally followed by a space and the level name. Any exception yields
 * an empty string instead of an error.
 */
package com.nd.module_im.group.e;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;

import com.nd.module_im.common.widget.DrawableImageSpan;
import com.nd.sdp.im.common.utils.graphic.BitmapUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.functions.Func1;

class LevelSpanMapper implements Func1 {
    final LevelTextLoader parent;

    LevelSpanMapper(LevelTextLoader parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CharSequence toSpan(GroupLevelInfo info) {
        try {
            String imgUrl = info.getIconUrl();
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

            // loadImageSync blocks, which is why LevelTextLoader runs this map on the io
            // scheduler; a null result gets one more attempt.
            Bitmap bm = ImageLoader.getInstance().loadImageSync(imgUrl, options);
            if(bm == null) {
                bm = ImageLoader.getInstance().loadImageSync(imgUrl, options);
            }

            Bitmap zoomed = BitmapUtils.zoomByHeight(bm, parent.iconSize);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(parent.context.getResources(), zoomed);
            // The bounds shift the icon right by leftOffset: with leftOffset 4 and an intrinsic
            // width of 30 the drawable spans x from 4 to 34.
            bitmapDrawable.setBounds(parent.leftOffset, 0, bitmapDrawable.getIntrinsicWidth() + parent.leftOffset, bitmapDrawable.getIntrinsicHeight());
            SpannableStringBuilder spanStr = new SpannableStringBuilder("#");
            CharSequence sequence;
            if(this.parent.showLevelName) {
                spanStr.append(" ");
                String name = info.getLevelName();
                spanStr.append(name);
                sequence = spanStr;
            } else {
                sequence = spanStr;
            }

            // The span covers only the leading # at index 0; flag 17 is
            // Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
            spanStr.setSpan(new DrawableImageSpan(bitmapDrawable), 0, 1, 17);
            return sequence;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public Object call(Object o) {
        return toSpan((GroupLevelInfo)o);
    }
}
