/*
 * Scales Android bitmaps with a Matrix, either to a target height with the aspect ratio kept or by
 * separate horizontal and vertical factors.
 */
package com.nd.sdp.im.common.utils.graphic;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片工具类
 */
public class BitmapUtils {

    /**
     * 等比缩放。
     * 
     * @param now_height 缩放后的高度。
     */
    public static Bitmap zoomByHeight(Bitmap bitmapSource, float now_height) {

        // One factor serves both axes, e.g. a 400x200 bitmap with target 100 gets scale 0.5 and
        // becomes 200x100.
        float scale = now_height / bitmapSource.getHeight();

        return zoomByScale(bitmapSource, scale, scale);

    }

    /**
     * 按照缩放系数缩放Bitmap
     */
    public static Bitmap zoomByScale(Bitmap bg, float scaleX, float scaleY) {
        int w = bg.getWidth();
        int h = bg.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);// 长和宽放大缩小的比例
        // filter=true smooths the scaled pixels; if createBitmap returns null the source bitmap is
        // returned unchanged.
        Bitmap resizeBmp = Bitmap.createBitmap(bg, 0, 0, w, h, matrix, true);
        return (null != resizeBmp) ? resizeBmp : bg;
    }

}
