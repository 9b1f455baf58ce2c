/*
 * Holds the process-wide microblog privacy config and uses privacy settings to build user-id lists
 * that filter mentions in posts and comments. filterMicroblogATContent and filterCommentATContent
 * pick ids by the PostParam publish type, pass them with a boolean flag to
 * WbAtView.getOnlyAtContent and return its result. generateUserListObservable returns an Rx
 * OnSubscribe that merges the given uids with members of the given groups, queried by synchronous
 * app events, capped at MAX_PERSON_CHOOSE. setPrivacyConfig and reset write the shared static
 * config that isUserEnablePrivacy reads.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

import utils.wbAtUtils.WbAtView;

public enum  PrivacyManager {

    INSTANCE;

    public static int FORBIT_OTHERS_VISIT = 1;
    public static int FORBIT_OTHERS_MOMENT = 2;
    public static int MAX_PERSON_CHOOSE = 31;
    /**
     * Shared by all callers; null until setPrivacyConfig is called, and reset() sets it back to
     * null.
     */
    private static MicroblogPrivacyConfig mPrivacyConfig = null;

    PrivacyManager(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MicroblogPrivacyConfig getPrivacyConfig() {
        return mPrivacyConfig;
    }

    public static void setPrivacyConfig(final MicroblogPrivacyConfig privacyConfig) {
        mPrivacyConfig = privacyConfig;
    }

    /**
     * True only when a config is set and its use flag is 1; a missing config counts as disabled.
     */
    public static boolean isUserEnablePrivacy() {
        if (mPrivacyConfig == null){
            return false;
        }

        if (mPrivacyConfig.getUseFlag() == 1){
            return true;
        }
        return false;
    }

    /**
     * For type 1 the id list is the current user and the flag is true. For other types the privacy
     * setting is first fetched from the service when friends privacy is on and the user is not a
     * guest, and its forbidTo ids are collected only when its use flag is 1. Type 4 sends param
     * forbid ids plus those ids with flag false. Type 3 sends permit ids minus those ids plus the
     * current user with flag true. Types 0 and 2 send only the config ids with flag false. Any
     * other type returns the content unchanged.
     */
    public static String filterMicroblogATContent(PostParam param) throws DaoException {
        String atString = param.getContent();
        int publishType = param.getPublishType();
        List<Long> atUids = new ArrayList<>();
        List<Long> forbidUids = new ArrayList<>();
        if (publishType == 1) {
            atUids.add(WeiboEnvironment.getCurrentUid());
            atString = WbAtView.getOnlyAtContent(atString, atUids, true);
        } else {
            MicroblogPrivacyConfig config = null;
            if (isFriendsPrivacyEnable() && !WeiboEnvironment.isGuestUser()) {
                // A service call on the calling thread; a DaoException here propagates to the
                // caller.
                config = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getUserPrivacySetting(WeiboEnvironment.getRangeStart(), WeiboEnvironment.getRangeEnd());
            }
            if (config != null && config.getUseFlag() == 1 && config.getForbidTo() != null) {
                forbidUids.addAll(config.getForbidTo());
            }
            if (publishType == 4) {
                ArrayList<Long> forbidtUids = param.getForbidtUids();
                if (forbidtUids == null) {
                    forbidtUids = new ArrayList<Long>();
                }
                atUids.addAll(forbidtUids);
                atUids.addAll(forbidUids);
                atString = WbAtView.getOnlyAtContent(atString, atUids, false);
                // Side effect: the caller's PostParam is rewritten from type 4 to type 3 after
                // filtering.
                param.setPublishType(3);

            } else if (publishType == 3) {
                ArrayList<Long> permitUids = param.getPermitUids();
                if (permitUids == null) {
                    permitUids = new ArrayList<Long>();
                }
                atUids.addAll(permitUids);
                // removeAll drops every copy of each forbidden id, e.g. permit [5, 7, 7] with
                // forbidTo [7] becomes [5], then the current user is appended.
                atUids.removeAll(forbidUids);
                atUids.add(WeiboEnvironment.getCurrentUid());
                atString = WbAtView.getOnlyAtContent(atString, atUids, true);
                param.setPublishType(3);
            } else if (publishType == 0 || publishType == 2) {
                atUids.addAll(forbidUids);
                atString = WbAtView.getOnlyAtContent(atString, atUids, false);
            }
        }
        return atString;
    }


    /**
     * Type 1 sends only the microblog author's id with flag true. Otherwise a non-empty permit
     * list wins and is sent with the author's id and flag true. A forbid list is used only when
     * there are no permit ids, with flag false. With neither list the content is returned
     * unchanged.
     */
    public static String filterCommentATContent(PostParam param) {
        String atString = param.getContent();
        List<Long> uids = new ArrayList<>();
        if (param.getPublishType() == 1) {
            uids.add(param.getMicroblogUserId());
            atString = WbAtView.getOnlyAtContent(atString, uids, true);
        } else {
            if (param.getPermitUids() != null && param.getPermitUids().size() > 0) {
                uids.addAll(param.getPermitUids());
                uids.add(param.getMicroblogUserId());
                atString = WbAtView.getOnlyAtContent(atString, uids, true);

            } else if (param.getForbidtUids() != null && param.getForbidtUids().size() > 0) {
                uids.addAll(param.getForbidtUids());
                atString = WbAtView.getOnlyAtContent(atString, uids, false);
            }
        }
        return atString;
    }


    /**
     * 生成选人时，包含的uids
     */
    public static Observable.OnSubscribe<List<Long>> generateUserListObservable(
            final ArrayList<Long> uids, final ArrayList<String> addGids) {
        // Created once per call to this method and captured by the OnSubscribe, so it keeps
        // growing across groups and across repeated subscriptions; the set below removes the
        // duplicates.
        final ArrayList<Long> members = new ArrayList<>();
        Observable.OnSubscribe<List<Long>> subscribeMembers = new Observable.OnSubscribe<List<Long>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<Long>> subscriber) {
                List<Long> uidsList = new ArrayList<Long>();
                uidsList.addAll(uids);
                // When the given uids already reach the cap, the first 31 are emitted with no
                // group lookup, and in this path the current user is not removed.
                if (uidsList.size() >= MAX_PERSON_CHOOSE) {
                    subscriber.onNext(uidsList.subList(0, MAX_PERSON_CHOOSE));
                    subscriber.onCompleted();
                    return;
                }
                try {
                    for (String gid : addGids) {
                        MapScriptable params = new MapScriptable();
                        params.put("gid", gid);
                        // Synchronous event call per group id. A result counts only when it is
                        // non-empty and the first entry's retCode is 0; other results leave
                        // uidsList as it was.
                        MapScriptable[] result = AppFactory.instance().triggerEventSync(WeiboEnvironment.context, "im_event_query_group_members", params);
                        if (result != null && result.length != 0 && (int) result[0].get("retCode") == 0) {
                            ArrayList<Map<String, String>> memberInfos = (ArrayList<Map<String, String>>) result[0].get("gMemberInfos");
                            if (memberInfos != null && memberInfos.size() > 0) {
                                for (Map<String, String> gMemberInfo : memberInfos) {
                                    try {
                                        // A missing or non-numeric uid makes Long.valueOf throw
                                        // NumberFormatException, so that member is skipped and the
                                        // rest are still read.
                                        Long uid = Long.valueOf(gMemberInfo.get("uid"));
                                        members.add(uid);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Appends into the caller's uids list, so that list grows as a side
                            // effect.
                            uids.addAll(members);

                            // LinkedHashSet keeps the first occurrence of each id in insertion
                            // order, so given uids stay ahead of group members.
                            LinkedHashSet<Long> linkedHashSet = new LinkedHashSet<>(
                                    // 注意参数的类型
                                    uids); // 让set去重
                            linkedHashSet.remove(new Long(WeiboEnvironment.getCurrentUid()));
                            uidsList = new ArrayList<>(linkedHashSet);
                            // Example: 25 given uids plus a group adding 10 new ids gives 35,
                            // trimmed to the first 31; the break skips the remaining groups.
                            if (uidsList.size() >= MAX_PERSON_CHOOSE) {
                                uidsList = uidsList.subList(0, MAX_PERSON_CHOOSE);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(uidsList);
                subscriber.onCompleted();
            }
        };
        return subscribeMembers;
    }

    public static boolean isFriendsPrivacyEnable() {
        return WeiboComponent.PROPERTY_WEIBO_FRIENDS_PRIVACY && !WeiboEnvironment.isRestrictedMode();
    }

    /**
     * Unlike isFriendsPrivacyEnable, this also excludes guest users.
     */
    public static boolean isFriendPublishTypeEnable() {
        return WeiboComponent.PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY && !WeiboEnvironment.isRestrictedMode() && !WeiboEnvironment.isGuestUser();
    }

    public static void reset() {
        mPrivacyConfig = null;
    }


}
