/*
 * Lets users reward microblog posts through a separate reward component. initRewardWithConfig
 * fills shared static lists of supported reward types, feedback image resource ids and feedback
 * texts from a config bean, and isRewardSupported requires all three to be filled and the
 * component to be available. doReward checks login and self-reward, then opens the component's
 * reward panel for a result, with parameters built from the post and random picks from those
 * lists. getRewardInfo synchronously asks the component's key-value provider for reward statistics
 * of a batch of posts and attaches a RewardInfo to each matching post, and getRewardPersonAsync
 * runs that off the main thread. addCurUserToRewardList updates a post's RewardInfo locally, and
 * getRewardText turns it into display text.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserLookup;
import com.nd.android.weiboui.PageCategoryUtils;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.utils.common.JsonUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils2;
import com.nd.weibo.WeiboEnvironment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;

/**
 * Single-element enum used as a singleton; its instance methods read and write the static fields
 * below, so the state is shared across the class, not held per instance.
 */
public enum  RewardManager {
    INSTANCE;

    public static final String TAG = RewardManager.class.getName();
    /**
     * Type codes are sent as reward_type; initRewardWithConfig maps config names onto them, and
     * uses "3" for gift.
     */
    public static final String REWARDTYPE_FLOWER = "1";
    public static final String REWARDTYPE_EMONEY = "2";

    /**
     * Character limit for the summary that getMicContent sends to the reward panel.
     */
    public static final int MAX_SUMMARY_LENGTH = 50;

    /**
     * Filled by initRewardWithConfig and joined with commas by getSupportedTypeStr.
     */
    private static List<String> sSupportedType = new ArrayList<>();
    /**
     * Holds drawable resource ids written as decimal strings, not image names; getFeedbackImg
     * picks one at random.
     */
    private static List<String> sFeedbackImgResIds = new ArrayList<>();
    private static List<String> sFeedbackTexts = new ArrayList<>();
    /**
     * When null or empty, getGuideText falls back to the default guide string resource.
     */
    private static String sGuideText;

    /**
     * Puts the current user at the front of the post's rewarder lists and raises times by one.
     * personIds and persons stay in parallel order, so index i in both refers to the same
     * rewarder. Example: personIds [a, me, b] becomes [me, a, b], and the matching persons entry
     * moves with it.
     */
    public static void addCurUserToRewardList(MicroblogInfoExt mic) {
        MicroblogInfoExt.RewardInfo rewardInfo = mic.getRewardInfo();
        if (rewardInfo != null) {
            List<String> personIds = rewardInfo.getPersonIds();
            // When ids were never set, both lists are replaced with new empty ones, so the
            // parallel indexes start out in step.
            if (personIds == null) {
                personIds = new ArrayList<>();
                rewardInfo.setPersonIds(personIds);
                rewardInfo.setPersons(new ArrayList<String>());
            }

            // The value from getCurrentUserId goes into persons as the display entry, while the
            // numeric uid string is what gets matched against personIds.
            String name = WeiboEnvironment.getCurrentUserId();
            String userId = Long.toString(WeiboEnvironment.getCurrentUid());
            if (!personIds.contains(userId)) {
                personIds.add(0, userId);
                rewardInfo.getPersons().add(0, name);
            } else if (personIds.indexOf(userId) > 0) {
                int index = personIds.indexOf(userId);
                personIds.remove(index);
                personIds.add(0, userId);
                rewardInfo.getPersons().add(0, rewardInfo.getPersons().remove(index));
            }

            rewardInfo.setTimes(rewardInfo.getTimes() + 1);
        } else {
            // No reward info yet: build one with the current user as the only rewarder and times
            // 1, tied to the post id.
            rewardInfo = new MicroblogInfoExt.RewardInfo();
            rewardInfo.setTimes(1);
            List<String> persons = new ArrayList<>();
            persons.add(WeiboEnvironment.getCurrentUserId());
            rewardInfo.setPersons(persons);
            List<String> personIds = new ArrayList<>();
            personIds.add(Long.toString(WeiboEnvironment.getCurrentUid()));
            rewardInfo.setPersonIds(personIds);
            rewardInfo.setObjectId(mic.getId());
            mic.setRewardInfo(rewardInfo);
        }
    }

    /**
     * Builds the reward panel parameters and offers every configured type as a comma list. The
     * feedback icon and hint keys are left out when the random pick is null or empty, for example
     * before any configuration.
     */
    private static MapScriptable getDoRewardParams(MicroblogInfoExt mic) {
        MapScriptable params = new MapScriptable<>();
        params.put("reward_biz_type", "REWARD_MICROBLOG");
        params.put("reward_type", getSupportedTypeStr());
        params.put("reward_id", mic.getId()); //点赞的微博mid
        params.put("reward_recv_user_id", Long.toString(mic.getUid())); //发布此微博的uid
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackImg())) {
            params.put("reward_success_icon", INSTANCE.getFeedbackImg()); //打赏成功后显示的icon id
        }
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackTxt())) {
            params.put("reward_success_hint", INSTANCE.getFeedbackTxt()); //打赏成功之后显示的文字
        }

        params.put("reward_summary", getMicContent(mic));
        return params;
    }

    /**
     * Same parameters as the other overload, except that reward_type carries only the caller's
     * given type instead of the configured list.
     */
    private static MapScriptable getDoRewardParams(MicroblogInfoExt mic, String flowerType) {
        MapScriptable params = new MapScriptable<>();
        params.put("reward_biz_type", "REWARD_MICROBLOG");
        params.put("reward_type", flowerType);
        params.put("reward_id", mic.getId()); //点赞的微博mid
        params.put("reward_recv_user_id", Long.toString(mic.getUid())); //发布此微博的uid
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackImg())) {
            params.put("reward_success_icon", INSTANCE.getFeedbackImg()); //打赏成功后显示的icon id
        }
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackTxt())) {
            params.put("reward_success_hint", INSTANCE.getFeedbackTxt()); //打赏成功之后显示的文字
        }

        params.put("reward_summary", getMicContent(mic));
        return params;
    }

    /**
     * Produces the reward summary: the post text, or a category label when the text is empty. The
     * result then goes through ContentUtils.getOnlyAtContent and is cut to MAX_SUMMARY_LENGTH
     * characters; for example, a 70-character result keeps characters 0 to 49.
     */
    private static String getMicContent(MicroblogInfoExt mic) {
        String content = mic.getContent();

        if (TextUtils.isEmpty(content)) {
            Context context = AppFactory.instance().getApplicationContext();
            String category = mic.getCategory();
            if (!TextUtils.isEmpty(category)) {
                // Categories are matched by substring in the order audio, video, text, vote, so
                // the first match wins; a category containing both audio and video gets the audio
                // label.
                if (category.contains("audio")) {
                    content = context.getString(R.string.weibo_category_type_audio);
                } else if (category.contains("video")) {
                    content = context.getString(R.string.weibo_category_type_video);
                } else if (category.contains("text")) {
                    content = context.getString(R.string.weibo_category_type_pic);
                } else if (category.contains("vote")) {
                    content = context.getString(R.string.weibo_category_type_vote);
                }
            }
            // A null, empty or unmatched category falls back to the picture label, so the summary
            // is not empty before processing.
            if (TextUtils.isEmpty(content)) {
                content = context.getString(R.string.weibo_category_type_pic);
            }
        }

        content = ContentUtils.getOnlyAtContent(content);

        // The length check runs after the at-content processing, so the cut applies to the
        // processed string.
        return !TextUtils.isEmpty(content) && content.length() > MAX_SUMMARY_LENGTH ?
                content.substring(0, MAX_SUMMARY_LENGTH) : content;
    }

    /**
     * Reads the post id back from the reward panel's result intent; a null intent gives an empty
     * string.
     */
    public static String getMicIdFromRewardResult(Intent data) {
        return data == null ? "" : data.getStringExtra("reward_id");
    }

    /**
     * Blocking call that asks the reward provider for statistics on all given posts and replaces
     * the RewardInfo of each matched post in place. It returns true when at least one post was
     * updated. getRewardPersonAsync runs it on the io scheduler.
     */
    public static boolean getRewardInfo(List<MicroblogInfoExt> mics) {
        boolean succeed = false;
        if (mics == null || mics.isEmpty()) {
            return succeed;
        }

        List<IKvDataProvider> providers = AppFactory.instance().getDataCenter()
                .queryKvProviderByFilter("com.nd.social.playingreward.filter.query_reward");
        // With no provider for this filter there is nothing to query, so false is returned and the
        // posts stay unchanged.
        if (providers == null || providers.isEmpty()) {
            return succeed;
        }

        // The request JSON carries goods_ids, an array of post ids, and statistic_items, which
        // names the uids, sales_volume and currency_amount fields.
        JSONObject obj = new JSONObject();
        JSONArray ms = new JSONArray();
        for (MicroblogInfoExt mic : mics) {
            ms.put(mic.getId());
        }
        try {
            obj.put("goods_ids", ms);
            JSONArray statisticItems = new JSONArray();
            statisticItems.put("uids");
            statisticItems.put("sales_volume");
            statisticItems.put("currency_amount");
            obj.put("statistic_items", statisticItems);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the first provider that matches the filter is queried.
        String rewardResult = providers.get(0).getString(obj.toString());
        if (rewardResult != null) {
            try {
                JSONObject resObj = new JSONObject(rewardResult);
                JSONArray items = resObj.optJSONArray("items");
                if (items == null || items.length() <= 0) {
                    return succeed;
                }

                int length = items.length();
                for (int i = 0; i < length; i++) {
                    String gid = items.getJSONObject(i).optString("goods_id");
                    JSONArray ids = items.getJSONObject(i).optJSONArray("uids");
                    // Items with no uids are skipped, so that post keeps its existing RewardInfo.
                    if (ids != null && ids.length() > 0) {
                        // times falls back to the uid count when sales_volume is absent; for
                        // example, 5 uids and no sales_volume give 5.
                        int times = items.getJSONObject(i).optInt("sales_volume", ids.length());
                        int num = ids.length();
                        MicroblogInfoExt.RewardInfo rewardInfo = new MicroblogInfoExt.RewardInfo();
                        List<String> persons = new ArrayList<>();
                        List<String> personIds = new ArrayList<>();
                        // Collects at most three named rewarders. Uids with an empty display name
                        // are skipped, and the loop stops once persons holds three, which is
                        // enough for getRewardText to show two names and use its longer pattern.
                        for (int j = 0; j < num; j++) {
                            long uid = ids.optLong(j);
                            String name = UserLookup.getDisplayNameById(uid, false);
                            if (TextUtils.isEmpty(name)) {
                                continue;
                            }

                            personIds.add(Long.toString(uid));
                            persons.add(name);
                            if (persons.size() > 2) {
                                break;
                            }
                        }
                        String myAwards = items.getJSONObject(i).optString("my_awards");
                        boolean isAwarded = items.getJSONObject(i).optBoolean("is_awarded");
                        rewardInfo.setObjectId(gid);
                        rewardInfo.setPersonIds(personIds);
                        rewardInfo.setPersons(persons);
                        rewardInfo.setTimes(times);
                        rewardInfo.setAwarded(isAwarded);
                        // my_awards arrives as a JSON string and is parsed into a list of MyAward
                        // through a Jackson type reference.
                        rewardInfo.setMyAwardeds(JsonUtils2.<List<MyAward>>fromJson(myAwards, new TypeReference<List<MyAward>>() {
                        }));
                        // The info goes to the first post whose id equals goods_id; later posts
                        // with the same id keep their old info.
                        for (MicroblogInfoExt item : mics) {
                            if (item.getId().equals(gid)) {
                                item.setRewardInfo(rewardInfo);
                                succeed = true;
                                break;
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                // A JSON error stops the remaining items, but posts already updated keep their new
                // info and succeed keeps its value.
                e.printStackTrace();
            }
        }

        return succeed;
    }

    /**
     * Wraps a single post in a list for the list overload; a null post does nothing.
     */
    public static void getRewardPersonAsync(MicroblogInfoExt mic, SingleSubscriber<List<MicroblogInfoExt>> subscriber) {
        if (mic == null) {
            return;
        }
        List<MicroblogInfoExt> mics = new ArrayList<>();
        mics.add(mic);
        getRewardPersonAsync(mics, subscriber);
    }

    /**
     * Runs getRewardInfo on the io scheduler and delivers the same list, updated in place, on the
     * Android main thread. Null or empty input returns without subscribing.
     */
    public static void getRewardPersonAsync(final List<MicroblogInfoExt> mics, SingleSubscriber<List<MicroblogInfoExt>> subscriber) {
        if (mics == null || mics.isEmpty()) {
            return;
        }
        Single
                .create(new Single.OnSubscribe<List<MicroblogInfoExt>>() {
                    @Override
                    public void call(SingleSubscriber<? super List<MicroblogInfoExt>> singleSubscriber) {
                        // onSuccess is called only when some post was updated; otherwise the
                        // subscriber receives neither success nor error.
                        if (getRewardInfo(mics)) {
                            singleSubscriber.onSuccess(mics);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Builds the line shown under a post. It is the guide text when nobody is listed; otherwise it
     * shows up to two names joined by the separator string plus the times count, using the spill
     * pattern when more than two names are stored. Example: persons [A, B, C] with times 7 uses
     * the spill pattern with "A, separator, B" and 7.
     */
    public static String getRewardText(Context context, MicroblogInfoExt mic) {
        String res;
        if (mic == null || mic.getRewardInfo() == null
                || mic.getRewardInfo().getPersons() == null
                || mic.getRewardInfo().getPersons().isEmpty()) {
            res = INSTANCE.getGuideText();
        } else {
            List<String> persons =  mic.getRewardInfo().getPersons();
            StringBuilder sb = new StringBuilder();
            int num = Math.min(persons.size(), 2);
            for (int i = 0; i < num; i++) {
                sb.append(persons.get(i));

                if (i < num - 1) {
                    sb.append(context.getString(R.string.weibo_reward_text_seperator));
                }
            }

            res = persons.size() > 2 ?
                    context.getString(R.string.weibo_reward_text_pattern_spill, sb.toString(), mic.getRewardInfo().getTimes()) :
                    context.getString(R.string.weibo_reward_text_pattern_within, sb.toString(), mic.getRewardInfo().getTimes());
        }

        return res;
    }

    /**
     * Joins the configured types with commas, so [2, 1] gives "2,1"; a null or empty list gives an
     * empty string.
     */
    public static String getSupportedTypeStr() {
        List<String> supportedType = INSTANCE.getSupportedType();
        StringBuilder sb = new StringBuilder();
        if (supportedType != null && !supportedType.isEmpty()) {
            int size = supportedType.size();
            for (int i = 0; i < size; i++) {
                sb.append(supportedType.get(i));
                if (i < size - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }


    /**
     * Opens the reward panel for a post. Guests are sent to login, and the post's own author gets
     * a toast instead. The result comes back with the given requestCode to the activity chosen
     * below.
     */
    public void doReward(final Activity activity, final MicroblogInfoExt mic, final int requestCode) {
        if (mic == null) {
            return;
        }

        if (WeiboEnvironment.isGuestUser()) {
            WeiboNavigator.openLogin((Context) activity);
            return;
        }

        if (WeiboEnvironment.getCurrentUid() == mic.getUid()) {
            ToastUtils2.showToastRes(R.string.weibo_red_envelope_deny_self);
            return;
        }

        PageUri uri = new PageUri("cmp://com.nd.social.playingreward/rewardPanel");
        uri.setParam(getDoRewardParams(mic));
        AppFactory.instance().goPageForResult(uri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                // When the activity is embedded in a parent activity, the parent receives the
                // result.
                return activity.getParent() != null ? activity.getParent() : activity;
            }
        });
    }

    /**
     * Same checks and navigation as the other doReward, but the panel gets only the given
     * flowerType as its reward type.
     */
    public void doReward(final Activity activity, final MicroblogInfoExt mic, String flowerType, final int requestCode) {
        if (mic == null) {
            return;
        }

        if (WeiboEnvironment.isGuestUser()) {
            WeiboNavigator.openLogin((Context) activity);
            return;
        }

        if (WeiboEnvironment.getCurrentUid() == mic.getUid()) {
            ToastUtils2.showToastRes(R.string.weibo_red_envelope_deny_self);
            return;
        }

        PageUri uri = new PageUri("cmp://com.nd.social.playingreward/rewardPanel");
        uri.setParam(getDoRewardParams(mic, flowerType));
        AppFactory.instance().goPageForResult(uri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                return activity.getParent() != null ? activity.getParent() : activity;
            }
        });
    }

    /**
     * Returns a random drawable id string from the configured list, or null when the list is
     * empty; each call uses a new Random.
     */
    public String getFeedbackImg() {
        String imagePath = null;
        if (!sFeedbackImgResIds.isEmpty()) {
            Random rd = new Random();
            imagePath = sFeedbackImgResIds.get(rd.nextInt(sFeedbackImgResIds.size()));
        }
        return imagePath;
    }

    /**
     * Returns a random feedback text, or null when none are configured.
     */
    public String getFeedbackTxt() {
        String text = null;
        if (!sFeedbackTexts.isEmpty()) {
            Random rd = new Random();
            text = sFeedbackTexts.get(rd.nextInt(sFeedbackTexts.size()));
        }
        return text;
    }

    public String getGuideText() {
        return TextUtils.isEmpty(sGuideText)
                ? AppFactory.instance().getApplicationContext().getString(R.string.weibo_reward_guide_default_txt) : sGuideText;
    }

    public List<String> getSupportedType() {
        return sSupportedType;
    }

    /**
     * Fills the static state from config in stages: types first, then feedback images, then
     * feedback texts. Each stage returns early when its list comes out empty, which leaves the
     * later lists as they were. With no types configured, isRewardSupported then reports false
     * whatever the older lists hold.
     */
    public void initRewardWithConfig(IConfigBean configBean) {
        if (configBean == null) {
            return;
        }

        Context context = AppFactory.instance().getApplicationContext();
        // The guide text comes from config, with the default guide string as the fallback value.
        sGuideText = configBean.getProperty("weibo_playreward_guide", context.getString(R.string.weibo_reward_guide_default_txt));
        sSupportedType.clear();
        int count = configBean.getGroupItemCount("weibo_playreward_panel_group");
        for (int i = 0; i < count; i++) {
            String type = configBean.getProperty("weibo_playreward_panel_group", i, "weibo_playreward_panel");
            if (TextUtils.isEmpty(type)) {
                continue;
            }

            // Maps config names to type codes: ndcoin to 2, flower to 1, gift to 3. Any other
            // non-empty value is kept as given.
            switch (type) {
                case "ndcoin" : type = REWARDTYPE_EMONEY; break;
                case "flower" : type = REWARDTYPE_FLOWER; break;
                case "gift" : type = "3"; break;
                default: break;
            }

            sSupportedType.add(type);
        }

        if (sSupportedType.isEmpty()) {
            return;
        }

        List<String> imgNames = new ArrayList<>();
        count = configBean.getGroupItemCount("weibo_playreward_feedback_image_group");
        for (int i = 0; i < count; i++) {
            String imgPath = configBean.getProperty("weibo_playreward_feedback_image_group", i, "weibo_playreward_feedback_image");
            if (TextUtils.isEmpty(imgPath)) {
                continue;
            }
            imgNames.add(imgPath);
        }

        if (imgNames.isEmpty()) {
            return;
        }

        sFeedbackImgResIds.clear();
        for (String imgName : imgNames) {
            // Turns a path such as images/a.png into the name a and looks it up as a drawable in
            // the app package. getIdentifier returns 0 for unknown names, so those are dropped.
            int resId = context.getResources().getIdentifier(imgName.replace("images/", "").replace(".png", ""), "drawable", context.getPackageName());
            if (resId > 0) {
                sFeedbackImgResIds.add(Integer.toString(resId));
            }
        }

        if (sFeedbackImgResIds.isEmpty()) {
            return;
        }

        sFeedbackTexts.clear();
        count = configBean.getGroupItemCount("weibo_playreward_feedback_message_group");
        for (int i = 0; i < count; i++) {
            String text = configBean.getProperty("weibo_playreward_feedback_message_group", i, "weibo_playreward_feedback_message");
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            sFeedbackTexts.add(text);
        }
    }

    /**
     * True only when types, feedback texts and feedback images are all non-empty and the reward
     * component is available.
     */
    public boolean isRewardSupported() {
        return !sSupportedType.isEmpty() && !sFeedbackTexts.isEmpty() && !sFeedbackImgResIds.isEmpty()
                && PageCategoryUtils.isComponentAvailable("com.nd.social.playingreward");
    }
}
