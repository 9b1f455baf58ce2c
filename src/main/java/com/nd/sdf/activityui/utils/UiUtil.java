/*
 * Static helpers for the activity UI that share no state. They resolve colors and drawables
 * through the skin library once the app factory is initialized, highlight search matches in a
 * title, read the display width and open the detail screen. They also build a date-picker year
 * range from the first_build_year entry of ActiveComponent.componentDataMap, hide the keyboard and
 * set skinned menu icons.
 */
package com.nd.sdf.activityui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.ui.activity.ActActivityDetail;
import com.nd.sdf.activityui.ui.adapter.impl.ActNormalDetailTabActPager;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

@SuppressWarnings("deprecation")
public class UiUtil {

    public UiUtil() {
    }

    /**
     * 换肤适配
     *
     * @param ctx     上下文
     * @param colorId 色值ID
     * @return
     */
    public static int getColor(Context ctx, int colorId) {
        // Before the app factory is initialized the skin library is bypassed and the plain
        // resource color is returned, so early startup calls still get a value.
        if (!AppFactory.instance().isInited()) {
            return ContextCompat.getColor(ctx, colorId);
        }

        return CommonSkinUtils.getColor(ctx, colorId);
    }


    /**
     * 换肤适配
     *
     * @param ctx        上下文
     * @param drawableId drawableId
     * @return
     */
    public static Drawable getDrawable(Context ctx, int drawableId) {
        if (!AppFactory.instance().isInited()) {
            return ContextCompat.getDrawable(ctx, drawableId);
        }

        return CommonSkinUtils.getDrawable(ctx, drawableId);
    }

    /**
     * 给搜索框上的字符串中符合要求的字符改色
     */
    public static void getSearchActivityName(TextView tvTitle, String title, String searchText, int highLightColor) {
        // A null view or empty title returns without touching the view, so any earlier text stays.
        if (TextUtils.isEmpty(title) || tvTitle == null) {
            return;
        }
        if (TextUtils.isEmpty(searchText)) {
            tvTitle.setText(title);
            return;
        }
        // 近似处理
        SpannableString spanStr = new SpannableString(title);
        int index = title.indexOf(searchText);
        int length = searchText.length();
        if (index > -1) {
            // Matching is exact and case-sensitive, and each next search starts after the previous
            // match, so matches never overlap: title abcab with search ab colors 0..2 and 3..5,
            // then indexOf returns -1 and the loop ends.
            while (index > -1 && index < title.length()) {
                spanStr.setSpan(new ForegroundColorSpan(highLightColor), index, index + length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 不对词做处理
                index = title.indexOf(searchText, index + length);
            }
        }
        tvTitle.setText(spanStr);
    }

    public static int getWindowWidth(Activity activity) {
        // Returns the default display's width in pixels as reported by getMetrics; the activity is
        // only used to reach its window manager.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().
                getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * 活动详情跳转
     *
     * @param activity 当前Activity
     * @param id       活动id
     */
    public static void gotoActivityDetail(Activity activity, String id) {
        Intent intent = new Intent();
        intent.setClass(activity, ActActivityDetail.class);
        intent.putExtra("ACTIVITY_ID", id);
        // The pager object goes through putExtra, so its class must be Serializable or Parcelable
        // to match one of its overloads.
        intent.putExtra("IPagerAdapter", new ActNormalDetailTabActPager(null));
        activity.startActivity(intent);
    }


    public static int[] handleDatePickerYears(int currentYear) {
        int minValue;
        try {
            // A missing or non-numeric first_build_year makes Integer.valueOf throw
            // NumberFormatException, which falls back to the current year.
            minValue = Integer.valueOf(ActiveComponent.componentDataMap.get("first_build_year"));
        } catch (NumberFormatException e) {
            minValue = currentYear;
        }
        if(minValue==0){
            minValue=currentYear;
        }

        int yearGap, startYear;

        // Example: a build year three before currentYear gives yearGap 5 and six entries, from
        // that year to currentYear + 2. A build year at or after currentYear gives currentYear,
        // currentYear + 1 and currentYear + 2.
        if (minValue >= currentYear) {
            yearGap = 2;
            startYear = currentYear;
        } else {
            yearGap = currentYear - minValue + 2;
            startYear = minValue;
        }

        int[] years = new int[yearGap + 1];

        for (int i = 0; i < years.length; i++) {
            years[i] = startYear + i;
        }
        return years;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context context, View editText){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Failures while hiding are printed and swallowed, so callers never see them.
        if(imm != null && editText !=null) {
            try {
                imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *通过皮肤资源id设置图标
     */
    public static void setMenuIconFromSkin(MenuItem menuItem, int resId){
        // The skin lookup uses only the id. When it yields no drawable, a warning is logged and
        // the icon is set from the plain resource id.
        Drawable drawable = CommonSkinUtils.getDrawable(resId);
        if(drawable != null){
            menuItem.setIcon(drawable);
        }else{
            Logger.w("U","setMenuIconFromSkin drawable is empty resId:" + resId);
            menuItem.setIcon(resId);
        }
    }
}
