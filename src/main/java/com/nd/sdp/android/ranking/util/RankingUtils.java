/*
 * Static helpers for the ranking list's click and avatar handling. commonGoPage asks getCmpUrl to
 * build a component URL from the item's click components, chosen by the click action, and opens it
 * through AppFactory. dealClickAvatar uses the configured avatar component when there is one, and
 * otherwise raises a go-personal-page event. Both event triggers do nothing for guest users.
 * displayCurUserAvatar clears the cached copies of the current user's avatar before loading it
 * again. getKeyValueFromCmpUrl reads one query value out of a URL string.
 */
package com.nd.sdp.android.ranking.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.GoPageParam;
import com.nd.sdp.android.ranking.entiy.RankingClickCmp;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class RankingUtils {
    public RankingUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null component or parameter is ignored, and an empty built URL causes no navigation; the
     * context is turned into an activity before the page is opened.
     */
    public static void commonGoPage(Context context, RankingClickCmp cmp, GoPageParam param) {
        if (cmp == null || param == null) {
            return;
        }

        String cmpUrl = getCmpUrl(cmp, param);
        if (!TextUtils.isEmpty(cmpUrl)) {
            AppFactory.instance().goPage(StyleUtils.contextThemeWrapperToActivity(context), cmpUrl);
        }
    }

    public static void dealClickAvatar(Context context, RankingItemData rankData) {
        if (rankData == null) {
            return;
        }

        // 存在click组件
        if (rankData.getClickCmp() != null && !TextUtils.isEmpty(rankData.getClickCmp().getAvatarClickedCmp())) {
            // The uid and rank go into GoPageParam so that getCmpUrl can put them in place of the
            // placeholders in the configured URL.
            GoPageParam param = new GoPageParam(rankData.getUid(), rankData.getRank(), "avatar");
            commonGoPage(context, rankData.getClickCmp(), param);
        } else if (RankingConstants.RANKING_JUMP_PERSONAL && rankData.getStyleType() == 0) {    // 不存在click组件
            MapScriptable data = new MapScriptable();
            try {
                // A numeric uid is sent as a long, so "1001" becomes 1001L; a non-numeric uid such
                // as "abc" is sent as the raw string.
                data.put("uid", Long.parseLong(rankData.getUid()));
            } catch (NumberFormatException e) {
                data.put("uid", rankData.getUid());
            }

            triggerGoPersonalPageEvent(context, data);
        }
    }

    public static void displayCurUserAvatar(ImageView ivAvatar, ImageLoadingListener listener) {
        if (ivAvatar == null) {
            return;
        }
        ivAvatar.setImageBitmap(null);
        // Builds the current user's avatar URL with a size argument of 240.
        String avatar = CsManager.getRealAvatar(RankingConstants.getUserId(), "", 240);
        //清除缓存
        ImageLoader.getInstance().removeFromMemCache(avatar);
        ImageLoader.getInstance().removeFromDiscCache(ImageLoaderUtils.getCircleDisplayOptions(), avatar);
        if (listener != null) {
            ImageLoader.getInstance().displayImage(avatar, ivAvatar, ImageLoaderUtils.getCircleDisplayOptions(), listener);
        } else {
            ImageLoader.getInstance().displayImage(avatar, ivAvatar, ImageLoaderUtils.getCircleDisplayOptions());
        }
    }

    private static String getCmpUrl(RankingClickCmp cmp, GoPageParam param) {
        StringBuilder cmpUrl = new StringBuilder();
        // Any click action other than the three listed leaves the builder empty, and the method
        // then returns "".
        switch (param.getClickAction()) {
            case "avatar":
                cmpUrl.append(cmp.getAvatarClickedCmp());
                break;

            case "card":
                cmpUrl.append(cmp.getCardClickedCmp());
                break;

            case "simulation1":
                cmpUrl.append(cmp.getSimulation1ClickedCmp());
                break;

            default:
                break;
        }

        if (cmpUrl.length() == 0) {
            return "";
        }

        if (!TextUtils.isEmpty(RankingConstants.sCMP_TRANSMISSION_PARAM)) {
            cmpUrl.append(cmpUrl.toString().indexOf("?") != -1 ? "&" : "?").append(RankingConstants.sCMP_TRANSMISSION_PARAM);
        }

        cmpUrl.append(cmpUrl.toString().indexOf("?") != -1 ? "&" : "?").append("pblrankinglist_click_action=" + param.getClickAction());

        String cmpUrlStr = cmpUrl.toString();
        // Placeholders are replaced after the parameters are appended, so placeholders inside the
        // transmission parameter are replaced as well.
        cmpUrlStr = cmpUrlStr.replace("${uid_dest_pblrankinglist}", param.getClickedUserUid());
        cmpUrlStr = cmpUrlStr.replace("${rank_dest_pblrankinglist}", param.getClickedUserRank());

        return cmpUrlStr;
    }

    /**
     * e.g: ${rank_dest_pblrankinglist}-cmp://com.nd.social.pblrankinglist/test?aa=$1&bb=$2
     */
    public static String getKeyValueFromCmpUrl(String cmpUrl, String key) {
        // Returns "" when the URL is empty.
        if (TextUtils.isEmpty(cmpUrl)) {
            return "";
        }

        String[] arrParam = cmpUrl.split("[&]");
        if (arrParam == null) {
            return "";
        }

        for (String str : arrParam) {
            // Matches the first segment whose parameter name is exactly key, either at the start
            // of the segment or right after "?". With the example above, key "aa" gives "$1" and
            // "bb" gives "$2".
            if (TextUtils.isEmpty(str) || !(str.startsWith(key + "=") || str.contains("?" + key + "="))) {
                continue;
            }

            // The value is the text between the first and second "=" of the segment: "x?aa=$1"
            // gives "$1", and "aa=b=c" gives "b".
            String[] arr = str.split("[=]");
            if (arr != null && arr.length > 1) {
                return arr[1];
            }
        }

        return "";
    }

    public static void triggerGoPersonalPageEvent(Context context, MapScriptable data) {
        // Guest users get no event.
        if (UCManager.getInstance().isGuest()) {
            return;
        }

        //data是个{@Link MapScriptable},携带参数
        AppFactory.instance().triggerEvent(StyleUtils.contextThemeWrapperToActivity(context), "event_go_personal_page", data);
    }

    /**
     * Same as the personal-page trigger: guests are skipped, and otherwise the flower event is
     * raised with the given data.
     */
    public static void triggerSendFlowerEvent(Context context, MapScriptable data) {
        if (UCManager.getInstance().isGuest()) {
            return;
        }

        //data是个{@Link MapScriptable},携带参数
        AppFactory.instance().triggerEvent(StyleUtils.contextThemeWrapperToActivity(context), "event_send_flower", data);
    }
}
