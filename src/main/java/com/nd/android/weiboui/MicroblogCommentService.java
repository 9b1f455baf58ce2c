/*
 * Converts comment-service results into microblog comment lists, and posts, deletes and reports
 * comments for the "MICROBLOG" business type. The TimeLineFilter option acts as a shared
 * accumulator. toMicroblogComment either fetches a commented microblog at once or queues its id in
 * option.microblogIds. The list converters then load all queued microblogs in one call
 * (fillMicroblogInfos) and attach users from a cache (fillUsers). getObjectComments fetches
 * comments for many objects in batches of 20 and converts each object's list with the same option.
 */
package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MicroblogCommentService {
    public MicroblogCommentService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for a null comment; otherwise sets the timestamp and user, and handles the
     * commented microblog as option asks.
     */
    private MicroblogCommentExt toMicroblogComment(CmtIrtComment cmtIrtComment, TimeLineFilter option) {
        ObjectExtProxy.checkOption(option);
        MicroblogCommentExt microblogCommentExt = null;
        if (cmtIrtComment != null) {
            microblogCommentExt = new MicroblogCommentExt();
            microblogCommentExt.copyFromSuper(cmtIrtComment);
            Date date = microblogCommentExt.getOpTime();
            // A comment without an operation time is stamped with the current time, so the
            // timestamp is never left unset.
            if (date == null) {
                date = new Date();
            }

            microblogCommentExt.setLTimestamp(date.getTime());
            microblogCommentExt.setUser(UserLookup.resolveUserWithState(microblogCommentExt.getUid(), microblogCommentExt.getDisplayName(), option));
            // Only comments whose object type is "OBJECT" get a microblog; the "COMMENT" branches
            // do nothing. The object type must not be null here.
            if (option.needMicroblog) {
                String objectType = microblogCommentExt.getObjectType();
                String objectId = microblogCommentExt.getObjectId();
                if (option.fetchMicroblogImmediately) {
                    if (objectType.equals("OBJECT")) {
                        try {
                            // Immediate mode makes one detail request per comment; on a
                            // DaoException the comment is still returned, just without a
                            // microblog.
                            MicroblogInfoExt microblogInfoExt = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail2(objectId, option, WeiboEnvironment.getRangeStart(), WeiboEnvironment.getRangeEnd());
                            microblogCommentExt.setMicroblogInfoExt(microblogInfoExt);
                        } catch (DaoException e) {
                            e.printStackTrace();
                        }
                    } else if (objectType.equals("COMMENT")) {

                    }
                } else if (objectType.equals("OBJECT")) {
                    // Deferred mode only queues the id; the list converters later fetch all queued
                    // ids in one request and match them back by id.
                    option.microblogIds.add(objectId);
                } else if (objectType.equals("COMMENT")) {

                }
            }
        }

        return microblogCommentExt;
    }

    /**
     * Interactions with no embedded comment, or whose comment converts to null, are skipped; the
     * result count is still the service's.
     */
    private MicroblogCommentExtList toCommentsFromInterActions(CmtIrtInterActionList cmtIrtInterActionList, TimeLineFilter option) {
        ObjectExtProxy.checkOption(option);
        MicroblogCommentExtList microblogCommentExtList = null;
        if (cmtIrtInterActionList != null) {
            List items = cmtIrtInterActionList.getItems();
            int size = items.size();
            ArrayList microblogCommentExts = new ArrayList(size);

            for (int i = 0; i < size; ++i) {
                CmtIrtComment cmtIrtComment = ((CmtIrtInterAction) items.get(i)).getComment();
                if (cmtIrtComment != null) {
                    MicroblogCommentExt comment = this.toMicroblogComment(cmtIrtComment, option);
                    if (comment != null) {
                        // The interaction's irt id is copied onto the comment, since it comes from
                        // the interaction and not from the comment.
                        comment.setIrtId(((CmtIrtInterAction) items.get(i)).getIrtId());
                        microblogCommentExts.add(comment);
                    }
                }
            }

            // re-add the user ids collected before loading the microblogs
            List collectedUserIds = new ArrayList(option.userIds);
            // The user ids gathered so far were copied just above. They are appended back to
            // option.userIds after the microblog load, so fillUsers sees them whatever that load
            // did to the collection.
            if (option.needMicroblog && option.microblogIds.size() != 0) {
                try {
                    this.fillMicroblogInfos(microblogCommentExts, option);
                } catch (DaoException e) {
                    e.printStackTrace();
                    // A failed microblog load drops the whole page here and returns null, whereas
                    // toCommentList lets the same exception propagate.
                    return null;
                }
            }

            option.userIds.addAll(collectedUserIds);
            this.fillUsers(microblogCommentExts, option);
            microblogCommentExtList = new MicroblogCommentExtList();
            microblogCommentExtList.setCount(cmtIrtInterActionList.getCount());
            microblogCommentExtList.setItems(microblogCommentExts);
        }

        return microblogCommentExtList;
    }

    /**
     * Replaces a comment's user only when the cache map from fillUserCache has its uid; a null or
     * empty map changes nothing.
     */
    private void fillUsers(List<MicroblogCommentExt> list, TimeLineFilter option) {
        HashMap uids = UserLookup.fillUserCache(option);
        if (uids != null && !uids.isEmpty()) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                MicroblogCommentExt microblogCommentExt = (MicroblogCommentExt) iterator.next();
                User user = (User) uids.get(microblogCommentExt.getUid());
                if (user != null) {
                    microblogCommentExt.setUser(UserLookup.toMicroblogUser(user));
                }
            }

        }
    }

    /**
     * An empty or null list returns without any request. Otherwise it asks for the details of
     * every queued id in option.microblogIds.
     */
    private void fillMicroblogInfos(List<MicroblogCommentExt> list, TimeLineFilter option) throws DaoException {
        if (list != null && list.size() != 0) {
            long nRangeOfTimeS = WeiboEnvironment.getRangeStart();
            long nRangeOfTimeE = WeiboEnvironment.getRangeEnd();
            MicroblogInfoExtList microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetails(option.microblogIds, option, nRangeOfTimeS, nRangeOfTimeE);
            // A missing list or missing items is turned into a DaoException with code 404, which
            // the callers treat as a failed load.
            if (microblogInfoExtList == null) {
                throw new DaoException(404, "getMicroblogListForCommentList  getMicroblogList == null");
            } else {
                List microblogInfoExts = microblogInfoExtList.getItems();
                if (microblogInfoExts == null) {
                    throw new DaoException(404, "getMicroblogListForCommentList  microblogInfoExtList.getItems() == null");
                } else {
                    int size = microblogInfoExts.size();
                    int commentSize = list.size();

                    // For each "OBJECT" comment, the microblogs are scanned linearly and the first
                    // one with a matching id is attached. A comment whose id is absent keeps no
                    // microblog; several comments on one microblog share the same object.
                    for (int i = 0; i < commentSize; ++i) {
                        MicroblogCommentExt microblogCommentExt = list.get(i);
                        if (microblogCommentExt.getObjectType().equals("OBJECT")) {
                            String objectId = microblogCommentExt.getObjectId();

                            for (int j = 0; j < size; ++j) {
                                MicroblogInfoExt microblogInfoExt = (MicroblogInfoExt) microblogInfoExts.get(j);
                                if (objectId.equals(microblogInfoExt.getId())) {
                                    microblogCommentExt.setMicroblogInfoExt(microblogInfoExt);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public CmtIrtReportComment reportComment2(CmtIrtPostReportComment cmtIrtPostReportComment) throws DaoException {
        long nRangeOfTimeS = WeiboEnvironment.getRangeStart();
        long nRangeOfTimeE = WeiboEnvironment.getRangeEnd();
        // Only adds the current time range from WeiboEnvironment before forwarding the report.
        return CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().reportComment(cmtIrtPostReportComment, nRangeOfTimeS, nRangeOfTimeE);
    }

    public MicroblogCommentExt postComment(MicroblogScope scope, long objectUid, String objectId, String content, boolean isForward) throws DaoException {
        // The comment is always filed under business type "MICROBLOG" with object type "OBJECT",
        // in the given scope, tagged with the device name.
        CmtIrtPostComment cmtIrtPostComment = new CmtIrtPostComment();
        cmtIrtPostComment.setContent(content);
        cmtIrtPostComment.setObjectId(objectId);
        cmtIrtPostComment.setObjectUid(objectUid);
        cmtIrtPostComment.setScopeType(scope.scopeType);
        cmtIrtPostComment.setScopeId(scope.scopeId);
        cmtIrtPostComment.setBizType("MICROBLOG");
        cmtIrtPostComment.setObjectType("OBJECT");
        cmtIrtPostComment.setClientType(PostTweetService.getDeviceName());
        long nRangeOfTimeS = WeiboEnvironment.getRangeStart();
        long nRangeOfTimeE = WeiboEnvironment.getRangeEnd();
        CmtIrtComment cmtIrtComment = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(cmtIrtPostComment, nRangeOfTimeS, nRangeOfTimeE);
        // The repost only happens after the comment was created, and it reuses the comment text as
        // the repost content.
        if (cmtIrtComment != null && isForward) {
            MicroblogManager.INSTANCE.getMicroBlogService().repostMicroblogByContent(objectUid, objectId, content, null, false, nRangeOfTimeS, nRangeOfTimeE);
        }

        // The result is converted with a new topic filter, not a caller's option; a null created
        // comment gives a null result.
        return this.toMicroblogComment(cmtIrtComment, TimeLineFilter.createTopicFilter());
    }

    public MicroblogCommentExt deleteComment2(String commentId) throws DaoException {
        long nRangeOfTimeS = WeiboEnvironment.getRangeStart();
        long nRangeOfTimeE = WeiboEnvironment.getRangeEnd();
        CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().deleteComment("MICROBLOG", commentId, nRangeOfTimeS, nRangeOfTimeE);
        // Returns a new empty comment whatever was deleted; failures surface only as DaoException.
        return new MicroblogCommentExt();
    }

    public MicroblogCommentExtList getReplyMeComments(long anchorIrtId, int countPerPage, TimeLineFilter option) throws DaoException {
        long nRangeOfTimeS = WeiboEnvironment.getRangeStart();
        long nRangeOfTimeE = WeiboEnvironment.getRangeEnd();
        // Pages by anchor irt id and page size; the false flag is passed through unchanged.
        CmtIrtInterActionList cmtIrtInterActionList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getReplyMeCommentList("MICROBLOG", anchorIrtId, countPerPage, false, nRangeOfTimeS, nRangeOfTimeE);
        return this.toCommentsFromInterActions(cmtIrtInterActionList, option);
    }

    /**
     * Unlike toCommentsFromInterActions, a failed microblog load here throws to the caller.
     */
    public MicroblogCommentExtList toCommentList(CmtIrtCommentList cmtIrtCommentList, TimeLineFilter option) throws DaoException {
        ObjectExtProxy.checkOption(option);
        MicroblogCommentExtList microblogCommentExtList = null;
        if (cmtIrtCommentList != null) {
            List items = cmtIrtCommentList.getItems();
            ArrayList microblogCommentExts = new ArrayList();
            int size = items.size();

            for (int i = 0; i < size; ++i) {
                MicroblogCommentExt comment = this.toMicroblogComment((CmtIrtComment) items.get(i), option);
                if (comment != null) {
                    microblogCommentExts.add(comment);
                }
            }

            // re-add the user ids collected before loading the microblogs
            List collectedUserIds = new ArrayList(option.userIds);
            if (option.needMicroblog && option.microblogIds.size() != 0) {
                this.fillMicroblogInfos(microblogCommentExts, option);
            }

            option.userIds.addAll(collectedUserIds);
            this.fillUsers(microblogCommentExts, option);
            microblogCommentExtList = new MicroblogCommentExtList();
            microblogCommentExtList.setCount(cmtIrtCommentList.getCount());
            microblogCommentExtList.setItems(microblogCommentExts);
        }

        return microblogCommentExtList;
    }

    public MicroblogCommentExtList getComments(String objectId, long anchorIrtId, int countPerPage, TimeLineFilter option) throws DaoException {
        long nRangeOfTimeS = WeiboEnvironment.getRangeStart();
        long nRangeOfTimeE = WeiboEnvironment.getRangeEnd();
        // Same conversion as toCommentList, for one object's comments; note the true flag where
        // the reply list passes false.
        CmtIrtCommentList cmtIrtCommentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getCommentList("MICROBLOG", objectId, anchorIrtId, countPerPage, true, nRangeOfTimeS, nRangeOfTimeE);
        return this.toCommentList(cmtIrtCommentList, option);
    }

    public Map<String, MicroblogCommentExtList> getObjectComments(List<String> objectIds, int countPerPage, boolean isOrderAsc, String scenePath, TimeLineFilter option) throws DaoException {
        // At most 20 object ids go into one service request.
        int MAX_COUNT_PER_PAGE = 20;
        HashMap commentTotalMap = new HashMap();
        int tNumber = objectIds.size();
        int pageCount = WeiboUtils.divideRoundUp(tNumber, MAX_COUNT_PER_PAGE);

        for (int pageIndex = 0; pageIndex < pageCount; ++pageIndex) {
            // For 45 ids the third page has startIndex 40 and endIndex 60, which is clamped to 45,
            // so the last request gets the 5 ids left.
            int startIndex = pageIndex * MAX_COUNT_PER_PAGE;
            int endIndex = startIndex + MAX_COUNT_PER_PAGE;
            if (endIndex > tNumber) {
                endIndex = tNumber;
            }

            // subList is a view over objectIds, so the caller's list must not change during the
            // loop.
            Map resultMap = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getObjectCommentList("MICROBLOG", objectIds.subList(startIndex, endIndex), countPerPage, isOrderAsc, scenePath);
            // Null or empty batch results are skipped; with putAll, a key already present is
            // replaced by a later batch.
            if (resultMap != null && !resultMap.isEmpty()) {
                commentTotalMap.putAll(resultMap);
            }
        }

        HashMap result = new HashMap();
        Iterator iterator = commentTotalMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Every object's list is converted with the same option, so ids queued in it build up
            // across objects.
            result.put(entry.getKey(), this.toCommentList((CmtIrtCommentList) entry.getValue(), option));
        }

        return result;
    }

    public MicroblogCommentExtList getAtMeComments(long anchorIrtId, int countPerPage, TimeLineFilter option) throws DaoException {
        // Only interactions on objects of type "COMMENT" are requested, so every result is a
        // comment that mentions the user.
        ArrayList objectTypes = new ArrayList();
        objectTypes.add("COMMENT");
        long nRangeOfTimeS = WeiboEnvironment.getRangeStart();
        long nRangeOfTimeE = WeiboEnvironment.getRangeEnd();
        CmtIrtInterActionList cmtIrtInterActionList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getAtMeObjectList("MICROBLOG", objectTypes, anchorIrtId, countPerPage, false, nRangeOfTimeS, nRangeOfTimeE);
        return this.toCommentsFromInterActions(cmtIrtInterActionList, option);
    }
}
