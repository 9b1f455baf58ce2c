/*
 * Static helpers for the location module: bitmap stacking and scaling, dialog and toast creation,
 * a compass bearing between two coordinates, a lazily built image-loader option set, user and
 * device queries, and syncing the AMap search language with the device locale. The methods are
 * independent of each other; the only shared state is the cached DisplayImageOptions, and getAngle
 * takes its Earth-radius terms from LatLngMath.
 */
package com.nd.social.lbs.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.services.core.ServiceSettings;
import com.nd.contentService.utils.ContentServiceCircleProcessor;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.social.lbs.R;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.Locale;

public class CommonUtil {
    private static DisplayImageOptions mCircleImageOption;

    /**
     * Stacks bm1 above bm2, each centered horizontally, on a canvas as wide as the wider one.
     * Example: bm1 100x40, bm2 60x20 and distance 5.5 give a 100x65 bitmap (the height truncated
     * to int), with bm1 at (0,0) and bm2 at (20,45.5). Returns null if either input is null.
     */
    public static Bitmap add2Bitmap(Context context, Bitmap bm1, Bitmap bm2, double distance) {
        if (bm1 == null || bm2 == null) {
            return null;
        }
        int bmpWidth = bm1.getWidth();
        if (bm1.getWidth() > bm2.getWidth()) {
            bmpWidth = bm1.getWidth();
        } else {
            bmpWidth = bm2.getWidth();
        }

        Bitmap bmp = Bitmap.createBitmap(bmpWidth, (int) (bm1.getHeight() + bm2.getHeight() + distance),
                Bitmap.Config.ARGB_4444);

        Canvas cv = new Canvas(bmp);

        // The height reserves distance between the two, and bm2's top is placed at bm1's height
        // plus the same distance.
        cv.drawBitmap(bm1, (bmpWidth - bm1.getWidth()) / 2, 0, null);// 在顶部水平居中画入bm1

        // 在 bm1 下方（加上间距）水平居中画入bm2
        cv.drawBitmap(bm2, (bmpWidth - bm2.getWidth()) / 2, bm1.getHeight()
                + (float) distance, null);
        return bmp;
    }

    /**
     * Only the exact, case-sensitive text true yields true; any other non-empty text, including
     * TRUE, yields false, and null or empty returns defaultValue.
     */
    public static boolean convertStringToBoolean(String str, boolean defaultValue) {
        boolean showPic = defaultValue;
        if (!TextUtils.isEmpty(str)) {
            showPic = str.equals("true") ? true : false;
        }
        return showPic;
    }

    /**
     * The color arguments are color resource ids resolved through getColor, and the text arguments
     * are string resource ids; the dialog is built but not shown.
     */
    public static MaterialDialog createDialog(Context context, String content, int positiveText,
            int positiveTextColor,
            int negativeText, int negativeTextColor,
            MaterialDialog.ButtonCallback buttonCallback) {
        MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                .content(content)
                .contentColor(context.getResources().getColor(R.color.lbs_materialdialog_cotent))
                .positiveText(positiveText)
                .positiveColor(context.getResources().getColor(positiveTextColor))
                .negativeText(negativeText)
                .negativeColor(context.getResources().getColor(negativeTextColor))
                .callback(buttonCallback)
                .build();
        return materialDialog;
    }

    /**
     * Uses the module's confirm and cancel colors for the two buttons.
     */
    public static MaterialDialog createDialog(Context context, String content, int positiveText, int negativeText,
            MaterialDialog.ButtonCallback buttonCallback) {
        return createDialog(context, content, positiveText, R.color.lbs_button_confirm, negativeText,
                R.color.lbs_button_cancel, buttonCallback);
    }

    /**
     * Returns the bearing from the first point to the second in degrees clockwise from north, from
     * 0 up to under 360. The slope compares the east-west distance (longitude difference scaled by
     * the start point's mED) with the north-south distance (latitude difference scaled by mEC).
     */
    public static double getAngle(double fromLat, double fromLng, double toLat, double toLng) {

        LatLngMath fromLatLng = new LatLngMath(fromLat, fromLng);
        LatLngMath toLatLng = new LatLngMath(toLat, toLng);
        double slope = Math.abs((toLatLng.mRadLng - fromLatLng.mRadLng) * fromLatLng.mED
                / ((toLatLng.mRadLat - fromLatLng.mRadLat) * fromLatLng.mEC));
        // atan gives the angle off the north-south axis, 0 to 90, and the branches below move it
        // into its quadrant. Example: due east gives an infinite slope and angle 90, and 90 - 90 +
        // 90 stays 90; due south gives slope 0, so 0 + 180 = 180.
        double angle = Math.atan(slope) * 180 / Math.PI;

        double lngDif = toLatLng.mLng - fromLatLng.mLng;
        double latDif = toLatLng.mLat - fromLatLng.mLat;

        // Identical points give 0/0, and that NaN is returned as 0; a north-east target, or due
        // north, keeps the raw angle.
        if (Double.isNaN(angle)) {
            return 0;
        } else if ((lngDif > 0) && (latDif <= 0)) { // 第一象限不用处理
            angle = 90 - angle + (90);
        } else if ((lngDif <= 0) && (latDif < 0)) {
            angle = angle + 180;
        } else if ((lngDif < 0) && (latDif >= 0)) {
            angle = 90 - angle + 270;
        }

        return angle;
    }

    /**
     * Built once on the first call and cached in a static field; synchronized so concurrent first
     * calls build a single instance. The first call's context fixes the disk cache directory, a
     * store subfolder capped at 1024*1024*64 bytes (64 MiB), and later contexts are ignored.
     */
    public static synchronized DisplayImageOptions getCircleCacheOpt(Context context) {
        if (mCircleImageOption == null) {
            mCircleImageOption = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.contentservice_ic_circle_default)
                    .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
                    .showImageOnFail(R.drawable.contentservice_ic_circle_default)
                    .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE_SAFE)
                    .considerExifParams(true).preProcessor(new ContentServiceCircleProcessor())
                    .discCache(new TotalSizeLimitedDiscCache(
                            StorageUtils.getIndividualCacheDirectory(context, "store"), 1024 * 1024 * 64))
                    .build();
        }
        return mCircleImageOption;
    }

    /**
     * Any exception in the lookup chain, including a null link, leaves the result at 0, so 0 means
     * no user id was available.
     */
    public static long getCurrentUid() {
        long uid = 0;
        try {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        } catch (Exception e) {
        }
        return uid;
    }

    /**
     * 生成指定大小的Bitmap
     */
    public static Bitmap getImage(Bitmap bitmap, float w, float h) {
        // Scales to exactly w by h, ignoring aspect ratio: a 200x100 bitmap with w=50 and h=50
        // gets scale factors 0.25 and 0.5; filtering is enabled.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();

        matrix.postScale(w / width, h / height);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static String getSystemLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it reports
     * whether the active network is available.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Both specs are UNSPECIFIED, so the result is the view's natural width; this overwrites the
     * view's current measured size.
     */
    public static int measureWidth(View child) {
        child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return child.getMeasuredWidth();
    }

    public static void showToast(Context context, int toastResId) {
        String toast = context.getResources().getString(toastResId);
        showToast(context, toast);
    }

    public static void showToast(Context context, String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Any locale with language code zh sets the shared AMap ServiceSettings to zh-CN, and every
     * other language sets en; LbsSearchHelper calls this before each POI search.
     */
    public static void syncSDKLanuage(Context context) {
        if ("zh".equals(getSystemLanguage(context))) {
            ServiceSettings.getInstance().setLanguage("zh-CN");
        } else {
            ServiceSettings.getInstance().setLanguage("en");
        }
    }

}
