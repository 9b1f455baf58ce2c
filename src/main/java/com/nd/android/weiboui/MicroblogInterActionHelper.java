/*
 * Turns praise and tread (dislike) calls and their list queries on microblog posts into
 * MicroblogInterActionExt objects with the user, timestamp and, optionally, post detail filled in.
 * Every public method builds a request for the interaction service with business type "MICROBLOG",
 * calls it with the environment's range bounds, and passes the result through toInterActionExt or
 * toInterActionExtList. The MicroblogExtOption passed along is shared state: single conversions
 * may queue post ids in option.pendingObjectIds, and the list conversion fetches those ids in one
 * batch and matches each detail back to its interaction by id before filling users from the lookup
 * cache.
 */
package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 关于对微博对象的“赞”、“踩”的业务
 */
public class MicroblogInterActionHelper {

    public MicroblogInterActionHelper()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Wraps one service interaction and returns null when given null. The time stamp comes from
     * opTime, or from the current time when opTime is null, so a list sorted by it never sees a
     * missing value. When fetchContent is set, posts ("OBJECT") are either fetched one by one
     * right away (fetchDetailDirectly) or only queued for a later batch fetch in
     * toInterActionExtList; comment targets get no detail here.
     */
    public static MicroblogInterActionExt toInterActionExt(CmtIrtInterAction interAction,  MicroblogExtOption option) {
        // The option is checked before it is read for any of the flags below.
        ObjectExtProxy.checkOption(option);
        MicroblogInterActionExt  interActionExt = null;
        if (interAction != null) {
            interActionExt = new MicroblogInterActionExt();
            interActionExt.copyFromSuper(interAction);

            // The user is resolved here from the uid and display name; fillUsers may replace it
            // later when the list form finds the uid in the lookup cache.
            interActionExt.setUser(UserLookup.resolveUserWithState(interActionExt.getUid(), interActionExt.getDisplayName(), option));

            long timestamp = 0;
            Date date = interActionExt.getOpTime();
            if (date == null) {
                date = new Date();
            }
            timestamp = date.getTime();
            interActionExt.setLTimestamp(timestamp);

            if (option.fetchContent) {
                String objectType = interActionExt.getObjectType();
                String objectId = interActionExt.getObjectId();
                if (option.fetchDetailDirectly) {
                    if (objectType.equals("OBJECT")) {
                        try {
                            MicroblogInfoExt detailInfo = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail2(objectId, option, WeiboEnvironment.getRangeStart(), WeiboEnvironment.getRangeEnd());
                            interActionExt.setMicroblogInfoExt(detailInfo);
                        } catch (DaoException e) {
                            e.printStackTrace();
                        }
                    } else if (objectType.equals("COMMENT")) {
                        //TODO: 获取评论详情
                    }
                } else {
                    if (objectType.equals("OBJECT")) {
                        // Only the id is queued; the detail is attached later by the caller that
                        // runs the batch fetch.
                        option.pendingObjectIds.add(objectId);
                    } else if (objectType.equals("COMMENT")) {
                        //TODO: 获取评论详情
                    }
                }
            }
        }
        return interActionExt;
    }


    /**
     * Returns null when the list or its items are null. Items that convert to null are dropped,
     * and count is copied from the service list unchanged, so it can differ from the size of
     * items.
     */
    public static MicroblogInterActionExtList toInterActionExtList(CmtIrtInterActionList interActionList,  MicroblogExtOption option) throws DaoException {
        ObjectExtProxy.checkOption(option);
        MicroblogInterActionExtList db = null;
        if (interActionList != null &&  interActionList.getItems() != null) {
            List<CmtIrtInterAction> items = interActionList.getItems();
            int size = items.size();
            List<MicroblogInterActionExt> interActionExts = new ArrayList<MicroblogInterActionExt>(size);
            for (int i = 0; i < size; ++i) {
                CmtIrtInterAction item = items.get(i);
                MicroblogInterActionExt interActionExt = toInterActionExt(item, option);
                if (interActionExt != null) {
                    interActionExts.add(interActionExt);
                }
            }

            // The user ids gathered so far are copied before the batch fetch, which receives the
            // same option, and added back afterwards so fillUsers still sees them.
            List<Long> userIds = new ArrayList<Long>(option.userIds);

            // 批量获取待取的微博详情，并按对象 id 回填
            if (option.fetchContent && !option.pendingObjectIds.isEmpty()) {
                List<String> ids = new ArrayList<String>(option.pendingObjectIds);
                // The queue is emptied before the call, so a failed or null batch does not leave
                // ids behind for the next use of this option.
                option.pendingObjectIds.clear();
                MicroblogInfoExtList microblogInfoExtList = MicroblogManager.INSTANCE
                        .getMicroBlogService().getMicroblogDetails(ids, option, WeiboEnvironment.getRangeStart(), WeiboEnvironment.getRangeEnd());
                if (microblogInfoExtList == null) {
                    // If the batch service returns null, the whole result is null even though the
                    // interactions were converted.
                    return null;
                }

                List<MicroblogInfoExt> microblogInfoExts = microblogInfoExtList.getItems();
                // Each post interaction takes the first detail whose id equals its object id. For
                // example, interactions on "a", "b" and "a" with details [b, a] get a, b and a.
                // Interactions whose id is not found keep no detail.
                for (int i = 0; i < interActionExts.size(); ++i) {
                    MicroblogInterActionExt interActionExt = interActionExts.get(i);
                    if (interActionExt.getObjectType().equals("OBJECT")) {
                        String objectId = interActionExt.getObjectId();
                        final int sizeMicroblogInfoExts = microblogInfoExts.size();
                        for (int j = 0; j < sizeMicroblogInfoExts; ++j) {
                            MicroblogInfoExt microblogInfoExt = microblogInfoExts.get(j);
                            if (objectId.equals(microblogInfoExt.getId())) {
                                interActionExt.setMicroblogInfoExt(microblogInfoExt);
                                break;
                            }
                        }
                    }
                }
            }

            option.userIds.addAll(userIds);
            // Users are filled only after all items are converted, so one cache lookup covers the
            // whole page.
            fillUsers(interActionExts, option);
            db = new MicroblogInterActionExtList();
            db.setCount(interActionList.getCount());
            db.setItems(interActionExts);
        }
        return db;
    }

    /**
     * Replaces the user on each interaction whose uid is in the cache that UserLookup fills from
     * the option; an interaction whose uid is missing keeps the user set during conversion.
     */
    private static void fillUsers(List<MicroblogInterActionExt> interActionExts, MicroblogExtOption option) {
        //lookup users
        HashMap<Long, User> lookupUsers = UserLookup.fillUserCache(option);
        if (lookupUsers != null && !lookupUsers.isEmpty()) {
            for (MicroblogInterActionExt interActionExt : interActionExts) {
                User user = lookupUsers.get(interActionExt.getUid());
                if (user != null) {
                    interActionExt.setUser(UserLookup.toMicroblogUser(user));
                }
            }
        }
    }

    /**
     * Same request as praiseObject2, but count is sent as the interaction number, so one call can
     * add several praises.
     */
    public MicroblogInterActionExt praiseObjectWithCount(MicroblogScope scope, int count, long objectUid, String objectId) throws DaoException {
        CmtIrtPostInterAction interAction = new CmtIrtPostInterAction();

        interAction.setObjectId(objectId);
        interAction.setObjectUid(objectUid);
        interAction.setScopeType(scope.scopeType);
        interAction.setScopeId(scope.scopeId);
        interAction.setBizType("MICROBLOG");
        interAction.setObjectType("OBJECT");
        interAction.setIrtNum(count);

        long rangeStart = WeiboEnvironment.getRangeStart();
        long rangeEnd = WeiboEnvironment.getRangeEnd();

        CmtIrtInterAction praiseAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(interAction, rangeStart, rangeEnd);

        // A default option is used, so the returned praise carries the option's defaults and not
        // the caller's fetch settings.
        return toInterActionExt(praiseAction, MicroblogExtOption.createDefault());
    }

    public MicroblogInterActionExt praiseObject2(MicroblogScope scope, long objectUid, String objectId) throws DaoException {
        CmtIrtPostInterAction interAction = new CmtIrtPostInterAction();

        interAction.setObjectId(objectId);
        interAction.setObjectUid(objectUid);
        interAction.setScopeType(scope.scopeType);
        interAction.setScopeId(scope.scopeId);
        interAction.setBizType("MICROBLOG");
        interAction.setObjectType("OBJECT");
        // One tap adds one praise.
        interAction.setIrtNum(1);    // 点一下，增长一个赞

        long rangeStart = WeiboEnvironment.getRangeStart();
        long rangeEnd = WeiboEnvironment.getRangeEnd();

        CmtIrtInterAction praiseAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(interAction, rangeStart, rangeEnd);

        return toInterActionExt(praiseAction, MicroblogExtOption.createDefault());
    }

    public MicroblogInterActionExt cancelTreadObject2(String objectId) throws DaoException {
        long rangeStart = WeiboEnvironment.getRangeStart();
        long rangeEnd = WeiboEnvironment.getRangeEnd();
        // The cancel call needs only the type pair and the object id, not the scope or the owner
        // uid.
        CmtIrtInterAction interAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().cancelTreadObject("MICROBLOG", "OBJECT", objectId, rangeStart, rangeEnd);
        return toInterActionExt(interAction, MicroblogExtOption.createDefault());
    }

    /**
     * Lists praises on my posts, paged by timestamp and count, and converts them with the caller's
     * option.
     */
    public MicroblogInterActionExtList getPraiseMeList(long timestamp, int count, MicroblogExtOption option) throws DaoException {
        List<String> types = new ArrayList<String>();
        types.add("OBJECT");

        long rangeStart = WeiboEnvironment.getRangeStart();
        long rangeEnd = WeiboEnvironment.getRangeEnd();

        CmtIrtInterActionList actions = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getPraiseMeObjectList("MICROBLOG", types, timestamp, count, false, rangeStart, rangeEnd);
        return toInterActionExtList(actions, option);
    }

    /** The object's praises, their users looked up as the filter says (the detail page's list). */
    public MicroblogInterActionExtList getPraiseList(String objectId, long lTimeStamp, int count, TimeLineFilter filter) throws DaoException {
        // The post option is taken as it is, and only userScoped is taken from the filter.
        MicroblogExtOption option = MicroblogExtOption.createForPost();
        option.userScoped = filter.userScoped;
        return getObjectPraiseList2(objectId, lTimeStamp, count, option);
    }

    public MicroblogInterActionExtList getObjectPraiseList2(String objectId, long lTimeStamp, int count, MicroblogExtOption option) throws DaoException {
        long rangeStart = WeiboEnvironment.getRangeStart();
        long rangeEnd = WeiboEnvironment.getRangeEnd();
        // Unlike getPraiseMeList, this query passes true for the flag before the range bounds.
        CmtIrtInterActionList actions = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getObjectPraiseList("MICROBLOG", "OBJECT", objectId, lTimeStamp, count, true, rangeStart, rangeEnd);
        return toInterActionExtList(actions, option);
    }

    /**
     * Builds the same request as praiseObject2 but sends it to treadObject.
     */
    public MicroblogInterActionExt treadObject2(MicroblogScope scope, long objectUid, String objectId) throws DaoException {
        CmtIrtPostInterAction interAction = new CmtIrtPostInterAction();

        interAction.setObjectId(objectId);
        interAction.setObjectUid(objectUid);
        interAction.setScopeType(scope.scopeType);
        interAction.setScopeId(scope.scopeId);
        interAction.setBizType("MICROBLOG");
        interAction.setObjectType("OBJECT");
        // One tap adds one tread.
        interAction.setIrtNum(1);    // 点一下，增长一个踩

        long rangeStart = WeiboEnvironment.getRangeStart();
        long rangeEnd = WeiboEnvironment.getRangeEnd();
        CmtIrtInterAction treadAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().treadObject(interAction, rangeStart, rangeEnd);

        return toInterActionExt(treadAction, MicroblogExtOption.createDefault());
    }

    public MicroblogInterActionExt cancelPraiseObject2(String objectId) throws DaoException {
        long rangeStart = WeiboEnvironment.getRangeStart();
        long rangeEnd = WeiboEnvironment.getRangeEnd();

        // The returned interaction is converted like a new praise, with default options.
        CmtIrtInterAction interAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().cancelPraiseObject("MICROBLOG", "OBJECT", objectId, rangeStart, rangeEnd);

        return toInterActionExt(interAction, MicroblogExtOption.createDefault());
    }
}
