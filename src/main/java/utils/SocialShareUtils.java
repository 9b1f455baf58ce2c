package utils;

import android.app.Activity;
import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Sharing of the social components through the app's share component (namespace
 * "com.nd.social", name "share"), reached by app-factory events. Without that component in the
 * app's configuration no share button shows and nothing is sent.
 */
public final class SocialShareUtils {
    static final String SHARE_COMPONENT = "com.nd.social.share";
    static final String EVENT_REGISTER_ITEM = "social_share_register_item";
    static final String EVENT_SHARE = "social_share_start";

    private SocialShareUtils() {
    }

    public static boolean showShareBtnAble(Context context) {
        return AppFactory.instance().getComponent(SHARE_COMPONENT) != null;
    }

    /** Adds a target (this component) to the share component's menu; a click fires eventName. */
    public static void registerShareItem(Context context, String menuId, int titleRes, String title,
                                         int iconRes, String eventName) {
        MapScriptable<String, Object> arg = new MapScriptable<String, Object>();
        arg.put("menu_id", menuId);
        arg.put("title_res", titleRes);
        arg.put("title", title);
        arg.put("icon_res", iconRes);
        arg.put("event_name", eventName);
        AppFactory.instance().triggerEvent(context, EVENT_REGISTER_ITEM, arg);
    }

    public static void startShare(Activity activity, String content, String article, String image,
                                  String imageId, String url, String detailUrl) {
        MapScriptable<String, Object> arg = new MapScriptable<String, Object>();
        arg.put("content", content);
        arg.put("article", article);
        arg.put("image", image);
        arg.put("image_id", imageId);
        arg.put("url", url);
        arg.put("detail_url", detailUrl);
        AppFactory.instance().triggerEvent(activity, EVENT_SHARE, arg);
    }
}
