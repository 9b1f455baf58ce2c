/*
 * Static helpers for the microblog screens, which the class cannot be instantiated to hold. They
 * format counts, file sizes, relative times and remaining word counts for display, and check URLs
 * and microblogs. Other helpers insert an @-mention into an edit box, taking the user from the
 * memory cache or loading it on an io thread behind a loading dialog. Further helpers save or
 * check cached attachment images, store and load local video paths through a DAO off the main
 * thread, and raise badge events. The badge methods share WeiboComponent's static counters, and
 * resetDynamicBadge zeroes the dynamic count that updateDynamicBadge reads.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.AudioOrVideoLocalStorageInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.utils.common.BadgeCountFormatter;
import com.nd.android.weiboui.utils.common.FastDateFormat;
import com.nd.android.weiboui.utils.common.KeyboardUtils;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.android.weiboui.widget.LoadingDialog;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.LogUtils;
import utils.UrlUtils;
import utils.wbAtUtils.WbAtView;

@SuppressWarnings({"WeakerAccess", "unused"})
public class WeiboUtils {
    private static final String TAG = WeiboUtils.class.getSimpleName();

    // Filled once by the static block with a single "profile" entry, and handed to UrlUtils on
    // every appendExtInfo call.
    private static Map<String, String> urlExtInfoMap = new HashMap<>();

    // Looks up the stored local video path for a dentry id on a background thread and delivers it
    // on the main thread. Null or empty results are dropped, so the callback fires only when a
    // path exists.
    private static class VideoPathLoader extends AsyncTask<String, Void, String> {
        private PathCallback callback;

        public VideoPathLoader(PathCallback pathCallback) {
            this.callback = pathCallback;
        }

        @Override
        protected String doInBackground(String... params) {
            return loadPath(params);
        }

        @Override
        protected void onPostExecute(String s) {
            deliverPath(s);
        }

        /**
         * Uses only params[0] as the dentry id, and returns null when the DAO has no record for
         * it.
         */
        protected String loadPath(String... params) {
            String path = null;
            AudioOrVideoLocalStorageDao audioStorageDao = new AudioOrVideoLocalStorageDao();
            AudioOrVideoLocalStorageInfo storageInfo = audioStorageDao.findByDentryId(params[0]);
            if (storageInfo != null) {
                path = storageInfo.getWeiboVideoLocalStoragePath();
            }

            return path;
        }

        /**
         * Runs on the main thread via onPostExecute. A null callback is tolerated, and an empty
         * path produces no call.
         */
        protected void deliverPath(String s) {
            if (!TextUtils.isEmpty(s)) {
                LogUtils.d(TAG, "s: " + s + "");
                if (callback != null) {
                    callback.onPathReady(s);
                }
            }
        }
    }

    static {
        urlExtInfoMap.put("profile", "remove");
    }

    private WeiboUtils() {

    }

    // Ceiling division for positive inputs, and 0 when either argument is zero or negative. For
    // example, 7 and 3 give 2 with remainder 1, so 3, while 6 and 3 give exactly 2.
    public static int divideRoundUp(int a, int b) {
        if (a > 0 && b > 0) {
            int c = a / b;
            if ((a % b) > 0) {
                c += 1;
            }
            return c;
        } else {
            return 0;
        }
    }

    /**
     * 获取填充后内容宽度
     *
     * @param context
     * @param dimenResId 填充宽度资源Id
     * @return
     */
    public static int getContentWidth(Context context, @DimenRes int dimenResId) {
        Resources resources = context.getResources();
        // Subtracts the padding once for each side. A 1080 px screen with a 16 px dimension gives
        // 1048.
        return resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelOffset(dimenResId) * 2;
    }

    // Returns 0 when resources is null or when any step of the reflective lookup fails, since
    // every exception is caught.
    public static int getStatusBarHeight(Resources resources) {
        int statusBarHeight = 0;
        if (resources != null) {
            try {
                Class<?> cls = Class.forName("com.android.internal.R$dimen");
                Object target = cls.newInstance();
                Field field = cls.getField("status_bar_height");
                // The static field holds a resource id; its value is converted to int through its
                // text form before being resolved to pixels.
                int res = Integer.parseInt(field.get(target).toString());
                statusBarHeight = resources.getDimensionPixelSize(res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 获取用户性别orgExInfo
     * * @param user
     * * @param defaultGender
     * * @return
     */
    public static int getGender(User user, int defaultGender) {
        // The result stays defaultGender unless orgExInfo holds "gender" as a String that parses
        // to an int. A value stored as a non-String, or text such as "x", leaves the default in
        // place.
        int gender = defaultGender;
        if (user != null) {
            Map<String, Object> orgExInfo = user.getOrgExInfo();
            if (orgExInfo != null && !orgExInfo.isEmpty()) {
                try {
                    Object orgExInfoGender = orgExInfo.get("gender");
                    if (orgExInfoGender != null && orgExInfoGender instanceof String) {
                        gender = Integer.valueOf((String) orgExInfoGender);
                    }
                } catch (NumberFormatException e) {
                    //ignore
                }
            }
        }
        return gender;
    }

    /** The user's organisation entry under the key as text; "" when it is missing. */
    public static String getOrgExInfoString(User user, String key) {
        // A null user or a null info map also yields "".
        Map<String, Object> orgExInfo = user == null ? null : user.getOrgExInfo();
        Object value = orgExInfo == null ? null : orgExInfo.get(key);
        return value == null ? "" : value.toString();
    }

    // Scans in list order and returns the mid of the first entry that has a positive mid and does
    // not use partition, or 0 when none qualifies or the list is empty. The list itself must not
    // be null.
    public static long getFirstValidMid(List<MicroblogInfoExt> dataList) {
        long firstValidMid = 0;
        for (int i = 0; i < dataList.size(); i++) {
            MicroblogInfoExt microblog = dataList.get(i);
            if (!isInvalidMicroblog(microblog) && !microblog.isUsePartition()) {
                firstValidMid = microblog.getMid();
                break;
            }
        }
        return firstValidMid;
    }

    /**
     * 加载用户信息
     *
     * @param userId 用户Uid
     */
    public static void loadUserAndInsertAt(Activity activity, final long userId, final EmotionAppcompatEditText editText) {
        // The dialog is shown before the load starts and hidden in both onCompleted and onError.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show("");

        // Emits exactly one user and then completes. The lookup runs on the io scheduler, and the
        // results are observed on the main thread because the dialog and the edit text must be
        // touched there.
        Observable.create(new Observable.OnSubscribe<User>() {
            public void emitUser(Subscriber<? super User> subscriber) {
                User user = UserLookup.loadUser(userId, false);
                subscriber.onNext(user);
                subscriber.onCompleted();
            }

            @Override
            public void call(Subscriber<? super User> subscriber) {
                emitUser(subscriber);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                        loadingDialog.hide();
                    }

                    public void insertUser(User user) {
                        // Builds the mention tag from the display name and uid, and inserts it at
                        // the edit box through WbAtView.
                        String mTagString = WbAtView.getMTagString(UserLookup.getDisplayName(user), user.getUid());
                        WbAtView.insertAtName(activity, mTagString, editText);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loadingDialog.hide();
                    }

                    @Override
                    public void onNext(User user) {
                        insertUser(user);
                    }
                });
    }

    public static boolean isInvalidMicroblog(MicroblogInfoExt microblog) {
        // A mid of zero or less counts as invalid, the same as a null entry.
        return microblog == null || microblog.getMid() <= 0;
    }

    public static boolean isHttpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String s = url.toLowerCase();
            return (s.startsWith("http://") || s.startsWith("https://"));
        }
        return false;
    }

    public static boolean isCmpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String s = url.toLowerCase();
            return s.startsWith("cmp://");
        }
        return false;
    }

    /**
     * 处理分享微博正文中的链接
     *
     * @param context
     * @param text    原文
     * @param from
     * @param to
     * @return 返回可点击内容
     */
    public static SpannableString resolveClickableContent(Context context, String text, int from, int to,
                                                          ContentUtils.IClickContentListener listener) {
        return ContentUtils.resolveAll(context, text, from, to, listener);
    }

    /**
     * URL后面拼接ExtInfo信息
     *
     * @param url
     * @return
     */
    public static String appendExtInfo(String url) {
        return UrlUtils.appendExtInfoAfterUrl(url, urlExtInfoMap);
    }

    /**
     * 解码表情字符
     *
     * @param text  原文
     * @param scale 相对字体的缩放因子
     * @return
     */
    public static SpannableString decodeEmotion(String text, int scale) {
        // The same scale is passed for both width and height.
        return EmotionManager.getInstance().decode(text, scale, scale);
    }

    // Lines are concatenated without separators, so "a\nb" becomes "ab", and the result is
    // trimmed. An empty name or any IOException yields "".
    public static String readAssetText(@NonNull String assetFileName) {
        StringBuilder sb = new StringBuilder();

        if (TextUtils.isEmpty(assetFileName)) {
            return sb.toString();
        }

        AssetManager am = WeiboEnvironment.context.getAssets();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(am.open(assetFileName)));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Clears what was read before the failure, so a partially read asset is never
            // returned.
            sb.delete(0, sb.length());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString().trim();
    }

    public static boolean isExistingFile(String file) {
        if (TextUtils.isEmpty(file)) {
            return false;
        }

        File f = new File(file);
        return f.exists();
    }

    // Sizes under 0.1 MiB (104857.6 bytes) show as "0.1 M". Otherwise the size is given in MiB
    // with one decimal, and in GiB from 1024 MiB upward. For example, 5242880 bytes gives "5.0 M"
    // and 2147483648 bytes gives "2.0 G".
    public static String formatFileSize(long size) {
        //不足0.1M,显示0.1M
        if (size - 1024 * 1024 * 0.1 < 0) {
            return "0.1 M";
        } else {
            float sizeM = (float) size / (1024 * 1024);
            if (sizeM - 1024 >= 0) {
                sizeM = (float) (sizeM / 1024.0);
                return String.format("%.1f%s", sizeM, " G");
            } else {
                return String.format("%.1f%s", sizeM, " M");
            }
        }
    }

    // Counts up to 9999 are shown as plain digits. Above that, a Chinese language setting counts
    // in units of 10000 and any other language in units of 1000, both truncated. For example,
    // 25600 gives 2 in the zh format and 25 in the default format.
    public static String formatCommentCount(long count) {
        String str = null;

        if (count > 9999) {// 必须为万以上
            String appLanguageType = AppFactory.instance().getAppLanguageType();
            // An app language of "default" falls back to the device locale's language before the
            // "zh" check.
            if ("default".equalsIgnoreCase(appLanguageType)) {
                appLanguageType = Locale.getDefault().getLanguage();
            }
            if (!TextUtils.isEmpty(appLanguageType) && appLanguageType.contains("zh")) {// 中文显示
                long tenthousandcount = count / 10000;
                str = AppFactory.instance().getApplicationContext().getString(R.string.weibo_cmt_count_format_zh,
                        tenthousandcount);
            } else {
                long thousandcount = count / 1000;
                str = AppFactory.instance().getApplicationContext().getString(R.string.weibo_cmt_count_format_default,
                        thousandcount);
            }
        } else {
            str = Long.toString(count);
        }

        return str;
    }

    public static String formatRelativeTime(Context context, long createTime2Remind) {
        String timeRemind;

        // Future timestamps are clamped to 0, so they show as "just now".
        long subTime = System.currentTimeMillis() - createTime2Remind;
        if (subTime <= 0) {
            subTime = 0l;
        }

        // Under one hour only whole minutes count: 59 seconds shows "just now" and 90 seconds
        // shows 1 minute.
        if (subTime < 60 * 60 * 1000l) {
            long deltaMin = subTime / (60 * 1000l);
            if (deltaMin == 0) {
                timeRemind = context.getResources().getString(R.string.weibo_just_now);
            } else {
                timeRemind = context.getResources().getQuantityString(R.plurals.weibo_minutes_before, (int) deltaMin, deltaMin);
            }
        } else {
            StringBuilder builder = new StringBuilder();
            String pattern;
            {//show time
                Calendar now = Calendar.getInstance();
                Calendar weiboTime = Calendar.getInstance();
                weiboTime.setTimeInMillis(createTime2Remind);

                // Any earlier calendar year gets the full date, even for a post from the previous
                // day across New Year.
                if (now.get(Calendar.YEAR) - weiboTime.get(Calendar.YEAR) > 0) {
                    pattern = "yyyy-MM-dd HH:mm";
                } else {
                    // Days are compared by day of year within the same year, so 0 means today, 1
                    // means yesterday, and anything else gets month and day. The today and
                    // yesterday strings are used as date patterns, so their resources must be
                    // valid FastDateFormat patterns.
                    int days = now.get(Calendar.DAY_OF_YEAR) - weiboTime.get(Calendar.DAY_OF_YEAR);
                    switch (days) {
                        case 0:
                            pattern = context.getResources().getString(R.string.weibo_today_hm);
                            break;
                        case 1:
                            pattern = context.getResources().getString(R.string.weibo_yesterday_hm);
                            break;
                        default:
                            pattern = "MM-dd HH:mm";
                    }
                }

                timeRemind = builder.append(FastDateFormat.getInstance(pattern, null, null).format(createTime2Remind))
                        .toString();
            }
        }

        return timeRemind;
    }

    // Sends the report on a new thread with report type 1, the reason text from resources, and the
    // range start and end as appId and centerId. A non-null result means success. The toast is
    // posted back to the UI thread, and a DaoException counts as failure.
    public static void reportMicroblog2(final Activity activity, final String mid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MicroblogReportInfo info = null;
                try {
                    long appId = WeiboEnvironment.getRangeStart();
                    long centerId = WeiboEnvironment.getRangeEnd();
                    info = MicroblogServiceFactory.INSTANCE.getMicroblogService().reportMicroblog(
                            mid,
                            1,
                            activity.getResources().getString(R.string.weibo_report_weibo_content),
                            appId,
                            centerId);
                } catch (DaoException e1) {
                    info = null;
                    e1.printStackTrace();
                }
                final boolean result = (info != null);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result) {
                            ToastUtils3.showToast(activity, R.string.weibo_report_success);
                        } else {
                            ToastUtils3.showToast(activity, R.string.weibo_report_fail);
                        }

                    }
                });
            }
        }).start();
    }

    // Does nothing unless the square view is shown. A positive dynamic count wins and is shown as
    // a formatted number. Otherwise, with news enabled and a positive news count, a badge with a
    // single space marks new content. In every other case the badge is hidden. Each time it runs
    // it fires one change event for the "weiboSquareList" page.
    public static void updateDynamicBadge(Context context) {
        if (WeiboComponent.PROPERTY_SQUARE_VIEW_SHOW) {
            MapScriptable param = new MapScriptable();
            BadgetStatus status = new BadgetStatus();
            if (WeiboComponent.WEIBO_DYNAMEIC_STATE_COUNT > 0) {// 有动态数
                status.setMessage(BadgeCountFormatter.format(context, WeiboComponent.WEIBO_DYNAMEIC_STATE_COUNT));
                status.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
                status.setIsVisible(true);
            } else if (WeiboComponent.PROPERTY_SQUARE_VIEW_SHOW && WeiboComponent.CONFIGNEWS) {
                if (WeiboComponent.WEIBO_NEWS_COUNT > 0) {// 有新内容
                    status.setMessage(" ");
                    status.setType(ProtocolConstant.TYPE_BADGET.NOT_MSG);
                    status.setIsVisible(true);
                } else {// 没有新内容
                    status.setIsVisible(false);
                }
            } else {
                status.setIsVisible(false);
            }
            param.put("key_handler_badget_change_event_param", status);
            param.put("key_handler_badget_change_event_param_page_name", "weiboSquareList");
            AppFactory.instance().triggerEvent(WeiboEnvironment.context, "handler_badget_change_event", param);
        }
    }

    public static void insertAtUserFromIntent(Context context, Intent data, EmotionAppcompatEditText editText) {
        if (context == null || data == null || editText == null) {
            return;
        }
        // A non-numeric uid leaves userId at 0, and the lookup still proceeds with that value.
        final String uid = data.getStringExtra("uid");
        if (!TextUtils.isEmpty(uid)) {
            try {
                long userId = 0;
                try {
                    userId = Long.parseLong(uid);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                User user = UserLookup.getUserFromMemCache(userId);
                if (user != null) {
                    String mTagString = WbAtView.getMTagString(UserLookup.getDisplayName(user), user.getUid());
                    WbAtView.insertAtName(context, mTagString, editText);
                } else {
                    // When the user is not in the memory cache, context must be an Activity. A
                    // failed cast, like any other exception here, is caught by the outer catch and
                    // only printed.
                    loadUserAndInsertAt((Activity) context, userId, editText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Each range takes its DecimalFormat pattern from resources: below 1000, from 1000 to 9999,
    // and 10000 or more. Negative counts fall into the first range.
    public static void setGlanceCount(Context context, TextView count, int glanceNum) {
        DecimalFormat df = new DecimalFormat();

        // less than 1000
        if (glanceNum < 1000) {
            df.applyPattern(context.getResources().getString(R.string.weibo_glances_num_less_thousand));
            count.setText(df.format(glanceNum));
        }
        // more than 1000 and less than 10000
        else if (glanceNum >= 1000 && glanceNum < 10000) {
            df.applyPattern(context.getResources().getString(R.string.weibo_glances_num_thousand));
            count.setText(df.format(glanceNum));
        }
        // more than 10000
        else {

            // exact multiple of 10000
            if (glanceNum % 10000 == 0) {
                df.applyPattern(context.getResources().getString(
                        R.string.weibo_glances_num_more_ten_thousand_2));
            }
            else {
                df.applyPattern(context.getResources().getString(
                        R.string.weibo_glances_num_more_ten_thousand_1));
            }

            double num = glanceNum / 10000.0;
            count.setText(df.format(num));
        }

    }

    // Only type 2 attachments get a uri. For anything else, or a null info, an empty uri is passed
    // on to saveImage.
    public static void saveAttachment(Context context, AttachInfo info, boolean cloud, boolean bigPicture) {
        String uri = "";
        if (info != null && info.type == 2) {
            uri = getAttachmentUri(info, cloud, bigPicture);
        }
        saveImage(context, uri);
    }

    public static void saveImage(Context context, String uri) {
        SaveClickItem item = new SaveClickItem();
        // An empty uri becomes new File("") rather than a disk-cache lookup.
        File file = TextUtils.isEmpty(uri) ? new File("") : ImageLoaderIniter.INSTANCE.getPicDiskCache(uri);
        item.onClick(context, null, file, null);
    }

    public static boolean hasPostPermission() {
        // A null permission config counts as having no post permission.
        return (WeiboEnvironment.permissionConfig != null && WeiboEnvironment.permissionConfig
                .isHavePostWeiboPermission());
    }

    public static void setRemainingWordCount(Context context, String text, int maxWordCount, int normalColor, int warningColor, int tooBigHintStringId, TextView remainder) {
        // Only the first element of the word count array is used.
        float[] wordCount = getWordCount(text, false);
        float remaining = maxWordCount - wordCount[0];
        // Within the limit, the text shows the limit minus the rounded count, so 140 with 10.5
        // words gives 129. Over the limit, the overflow is floored and negated for the quantity
        // string, so 141.5 words gives -1.5, floor -2, and a hint for 2.
        if (remaining >= 0) {
            remainder.setTextColor(normalColor);
            remainder.setText(String.valueOf(maxWordCount - Math.round(wordCount[0])));
        } else {
            remainder.setTextColor(warningColor);
            remainder.setText(context.getResources().getQuantityString(tooBigHintStringId, -(int)Math.floor(remaining), -(int)Math.floor(remaining)));
        }
    }

    // Gated on the follow-group switch rather than the square-view switch that updateDynamicBadge
    // uses. It zeroes the shared dynamic count and then recomputes only the news badge, using the
    // same rules as the news branch of updateDynamicBadge.
    public static void resetDynamicBadge(){
        if (WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE) {// 总开关
            WeiboComponent.WEIBO_DYNAMEIC_STATE_COUNT = 0;
            MapScriptable param = new MapScriptable();
            BadgetStatus status = new BadgetStatus();
            if (WeiboComponent.PROPERTY_SQUARE_VIEW_SHOW && WeiboComponent.CONFIGNEWS) {
                if (WeiboComponent.WEIBO_NEWS_COUNT > 0) {// 有新内容
                    status.setMessage(" ");
                    status.setType(ProtocolConstant.TYPE_BADGET.NOT_MSG);
                    status.setIsVisible(true);
                } else {// 没有新内容
                    status.setIsVisible(false);
                }

            } else {// 关闭综合点
                status.setIsVisible(false);
            }

            param.put("key_handler_badget_change_event_param", status);
            param.put("key_handler_badget_change_event_param_page_name",
                    "weiboSquareList");
            AppFactory.instance().triggerEvent(WeiboEnvironment.context,
                    "handler_badget_change_event", param);
        }
    }

    // Stores the mapping from dentry id to path that loadVideoPath later reads through
    // findByDentryId.
    public static void saveVideoLocalPath(String dentryId, String path) {
        AudioOrVideoLocalStorageDao audioStorageDao = new AudioOrVideoLocalStorageDao();
        AudioOrVideoLocalStorageInfo storageInfo = new AudioOrVideoLocalStorageInfo();
        storageInfo.setDentryId(dentryId);
        storageInfo.setWeiboVideoLocalStoragePath(path);
        audioStorageDao.saveInfo(storageInfo);
    }

    public static void loadVideoPath(String dentryId, PathCallback callback) {
        // AsyncTask requires execute to be called on the main thread, and the callback also runs
        // there.
        new VideoPathLoader(callback).execute(dentryId);
    }

    public static void displayCsImage(String path, CsManager.CS_FILE_SIZE fileSize, ImageView iv){
        displayCsImageWithOptions(path, fileSize, iv, WeiboEnvironment.getImageOptions());
    }

    public static void displayCsImageWithOptions(String path, CsManager.CS_FILE_SIZE fileSize,
                                                 ImageView iv, DisplayImageOptions options) {
        // The CS path and size are turned into a download URL first, so the image loader caches by
        // that URL.
        ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(path, fileSize), iv, options);
    }

    public static float[] getWordCount(String text, boolean countEmojiTag) {
        // Uses a fixed limit of 140, the same limit that limitTweetLength uses.
        return ContentUtils.getWordCount(text, countEmojiTag, 140);
    }

    public static String limitTweetLength(String text) {
        return ContentUtils.processLongTweet(text, 140);
    }

    public static String getAttachmentUri(AttachInfo info, boolean cloud, boolean BigPicture) {
        if (isExistingFile(info.getAudioOrVideoLocalStorageUri())) {
            return "file://" + info.getAudioOrVideoLocalStorageUri();
        } else {
            return AttachUrlResolver.getAttachDownloadUrl(info, BigPicture, cloud);
        }
    }

    // Returns false for a null or non-type-2 attachment, and true as soon as the local file
    // exists. Otherwise it checks that the disk-cache file for the download URL exists and is not
    // empty.
    public static boolean isAttachmentCached(AttachInfo info, boolean cloud, boolean bigPicture) {
        String url2Load = "";
        if (info != null && info.type == 2) {
            if(isExistingFile(info.getAudioOrVideoLocalStorageUri())) {
                return true;
            }
            url2Load = AttachUrlResolver.getAttachDownloadUrl(info, bigPicture, cloud);
        }
        boolean result = false;
        if (!TextUtils.isEmpty(url2Load)){
            File f = ImageLoaderIniter.INSTANCE.getPicDiskCache(url2Load);
            if(f != null) {
                result = f.exists() && f.length() > 0;
            }
        }
        return result;
    }

    // The result can be len plus 3 characters long; for example, "abcdef" with 3 gives "abc...".
    // Empty input or a len of zero or less gives "".
    public static final String ellipsize(String msgString, int len) {
        String rs = "";
        if (TextUtils.isEmpty(msgString) || len <= 0) {
            rs = "";
        } else {
            if (msgString.length() > len) {
                String prefix = msgString.substring(0, len);
                rs = prefix + "...";
            } else {
                rs = msgString;
            }
        }

        return rs;
    }

    public static boolean isTruncatedMicroblog(MicroblogInfoExt microblog) {
        // Shared-link posts never count as truncated, whatever their truncated flag says.
        return (microblog != null && !SharedLinkInfo.isShareLink(microblog) && microblog.isTruncated());
    }

    public interface PathCallback {
        void onPathReady(String path);
    }

    /**
    * 弹幕URL过滤
    * @param content
    * @return 过滤后内容
    */
    public static String replaceUrlsWithPlaceholder(String content) {
        // All URL matches are gathered first and joined with commas, then each part is replaced
        // everywhere in the text with the placeholder string. A URL containing a comma is split
        // and each piece is replaced on its own. content must not be null.
        String result = "";
        Matcher matcher = UrlUtils.WEB_URL.matcher(content);
        StringBuilder regexpString = new StringBuilder();
        while (matcher.find()) {
            String subString = content.substring(
                    matcher.start(), matcher.end());
            regexpString.append(subString);
            regexpString.append(",");
        }

        result = content;
        String[] splitStrings = regexpString.toString().split(",");
        for (String string : splitStrings){
            if (!TextUtils.isEmpty(string)) {
                String appContext = AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_barrage_url_replace);
                result = result.replace(string, appContext);
            }
        }
        return result;
    }
    // Treats a touch as a tap when, on release, the farthest excursion from the down point stayed
    // under 20 px on both axes. A tap shows the keyboard after a delay, then calls the callback,
    // or hides a shown container when there is no callback. onTouch returns false so the view
    // still handles the event itself.
    public static class TouchClickListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private float moveX;
        private float moveY;
        private EditText editText;
        private Context context;
        private LinearLayout container;
        private TapCallback callback;

        public TouchClickListener(Context context, EditText editText, LinearLayout container,
                                  TapCallback callback) {
            this.downX = 0f;
            this.downY = 0f;
            this.moveX = 0f;
            this.moveY = 0f;
            this.editText = editText;
            this.context = context;
            this.container = container;
            this.callback = callback;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    moveX = downX;
                    moveY = downY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getX();
                    // Keeps the farthest point reached rather than the latest one, so a drag that
                    // returns to its start is not treated as a tap.
                    if (Math.abs(x - downX) > Math.abs(moveX - downX)) {
                        moveX = x;
                    }
                    float y = event.getY();
                    if (Math.abs(y - downY) > Math.abs(moveY - downY)) {
                        moveY = y;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(moveX - downX) < 20 && Math.abs(moveY - downY) < 20) {
                        KeyboardUtils.showSoftInputDelayed(context, editText);
                        if (callback != null) {
                            callback.onTapped();
                        } else {
                            if (container != null && container.isShown()) {
                                container.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
            }

            return false;
        }

    }

    public interface TapCallback {
        void onTapped();
    }
}
