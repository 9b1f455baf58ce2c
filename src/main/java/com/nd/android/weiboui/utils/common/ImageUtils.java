/*
 * Scales, resizes and rotates bitmaps through Matrix-based Bitmap.createBitmap, and renders a view
 * into a bitmap. It also resolves a media URI to a file path, writes a bitmap to a fixed PNG file
 * in app storage, and checks path or format strings for image and GIF extensions. The methods are
 * independent and keep no state. Errors are mostly printed and turned into a fallback return value
 * rather than thrown.
 */
package com.nd.android.weiboui.utils.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.weiboui.MicroblogOperationHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

    /**
     * Bitmap按高度进行缩放
     */
    public static Bitmap scaleBitmapByHeight(Bitmap bitmap, float targetHeight){
        // Using the same ratio on both axes keeps the aspect ratio: a 300x200 bitmap with target
        // 100 gives scale 0.5 and a 150x100 result.
        float scale = targetHeight / bitmap.getHeight();
        return scaleBitmap(bitmap, scale, scale);
    }

    /**
     * Bitmap缩放
     *
     * @param widthRatio 缩放比例
     * @param heightRatio 缩放比例
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float widthRatio, float heightRatio) {
        // The whole source is copied with filtering on; if createBitmap hands back null, the
        // source bitmap is returned unchanged.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(widthRatio, heightRatio);
        // 得到新的图片
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        if (newbmp != null) {
            return newbmp;
        } else {
            return bitmap;
        }
    }

    /**
     * 旋转图片
     *
     * @param angle 角度
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        // An angle of 0 skips the copy and returns the same instance, so callers cannot assume
        // they got a new bitmap they may recycle the old one for.
        if (angle != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            try {
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
                return bitmap;
            }
        }
        return bitmap;
    }

    /**
     * 缩放图片
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Independent ratios stretch the image to exactly w by h: 400x200 to 100x100 gives 0.25
        // and 0.5. The float cast keeps the division from truncating to zero.
        float scaleWidth = (float) w / width;
        float scaleHeight = (float) h / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * UNSPECIFIED specs with size 0 let the view measure at its own wanted size. It is then laid
     * out at the origin at that size, so this also works for a view that is not yet attached. The
     * returned bitmap is the view's own drawing cache.
     */
    public static Bitmap getViewBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * A null uri returns null. When the query yields a row, the first row's DATA column is the
     * path. When there is no cursor or no row, uri.getPath() is used. Any exception leaves the
     * result as the empty string.
     */
    public static String getImagePathFromUri(Context context, Uri uri) {
        if (uri != null) {
            String imgPath = "";
            String[] proj = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE,
            };
            Cursor cursor = null;
            try {
                cursor = MediaStore.Images.Media.query(context.getContentResolver(),
                        uri, proj);
                if (cursor != null && cursor.moveToNext()) {
                    int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    imgPath = cursor.getString(idx);
                } else {
                    imgPath = uri.getPath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on every path, including after an exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return imgPath;
        }
        return null;
    }

    /**
     * 保存Bitmap到本地
     */
    public static String saveBitmapToLocal(Bitmap bm){
        String filePath = "";
        // Every call writes the same file name in the app's files directory, so a later save
        // overwrites the earlier image, and a path returned earlier then points at the new
        // content.
        String localFilePath = AppFactory.instance().getApplicationContext().getFilesDir() + File.separator + "image_fake.png";
        try {
            FileOutputStream out = new FileOutputStream(localFilePath);
            // PNG is lossless, so the quality value 100 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            filePath = localFilePath;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(MicroblogOperationHelper.TAG, "saveImageToLocal有误");
        }
        return filePath;
    }

    @SuppressLint("DefaultLocale")
    public static boolean isGifPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The check ignores case and also accepts ".gif&" anywhere in the path, which catches a
        // GIF name followed by query parameters, as in "a.gif&w=100".
        return path.toLowerCase().endsWith(".gif") || path.toLowerCase().contains(".gif&");
    }

    /**
     * An explicit format of "gif" or ".gif", in any case, returns true. Any other format, or an
     * empty one, falls back to the path check, so a path ending in .gif still counts even when the
     * format names something else.
     */
    @SuppressLint("DefaultLocale")
    public static boolean isGifFormat(String fileFormat, String path) {
        if (TextUtils.isEmpty(fileFormat)) {
            return isGifPath(path);
        }
        if (TextUtils.equals(fileFormat.toLowerCase(), "gif")
                || TextUtils.equals(fileFormat.toLowerCase(), ".gif")) {
            return true;
        }
        return isGifPath(path);
    }

    /**
     * Unlike isGifPath, matching is case-sensitive and only .png, .jpg and .gif endings count, so
     * "A.PNG" or "b.jpeg" return false.
     */
    public static boolean isImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String[] exts = new String[]{".png", ".jpg", ".gif"};
        for (String e : exts) {
            if (path.endsWith(e)) {
                return true;
            }
        }
        return false;
    }
}
