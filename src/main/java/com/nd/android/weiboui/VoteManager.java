/*
 * Central entry point for vote features, built as a lazily created singleton that holds one
 * VoteCommonDao. createVote uploads images for picture votes, swaps the returned ids into the
 * items and then creates the vote, while queryVoteResInfos fetches results. Both pass the range
 * bounds from WeiboEnvironment and may throw DaoException, and VoteAsyncHelper calls the query
 * from a worker thread. The remaining methods build the vote view or launch the create, edit and
 * detail screens with their intent extras.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.dao.vote.VoteCommonDao;
import com.nd.android.weiboui.activity.VoteCreateActivity;
import com.nd.android.weiboui.activity.VoteDoActivity;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import utils.EventAspect;

public class VoteManager {
    private static VoteManager instance = null;

    private VoteCommonDao voteDao = new VoteCommonDao();

    private VoteManager() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public synchronized static VoteManager getInstance() {
        if (instance == null) {
            instance = new VoteManager();
        }
        return instance;
    }

    /**
     * 创建投票视图
     *
     * @param voteInfo 投票信息
     */
    public VoteWeiboView createVoteView(Context context, VoteInfo voteInfo) {
        VoteWeiboView view = new VoteWeiboView(context);
        // A null voteInfo yields a view with no data set.
        if (voteInfo != null) {
            view.setData(voteInfo);
        }
        return view;
    }

    /**
     * 创建投票信息
     */
    public String createVote(VoteInfo voteInfo) throws DaoException {
        // 图片类型的投票项需先上传图片
        if (voteInfo != null && voteInfo.getItemType() == 1) {
            List<VoteItem> voteItems = voteInfo.getItems();
            ArrayList<String> dentryIdList = new ArrayList<String>();
            if (voteItems != null && voteItems.size() > 0) {
                for (VoteItem voteItem : voteItems) {
                    // Ids are collected in item order, and the upload result is matched against
                    // that order by position below.
                    dentryIdList.add(voteItem.getDentryId());
                }
                MicroblogOperationHelper helper = new MicroblogOperationHelper();
                String result = helper.uploadImages
                        (dentryIdList, (JSONObject) null, WeiboEnvironment.getRangeStart(), WeiboEnvironment.getRangeEnd());
                // An empty upload result returns an empty id and skips creating the vote.
                if (TextUtils.isEmpty(result)) {
                    return "";
                }
                String[] dentryIds = result.split(",");
                if (dentryIds != null && dentryIds.length > 0) {
                    for (int i = 0; i < voteItems.size(); i++) {
                        VoteItem voteItem = voteItems.get(i);
                        // Items beyond the returned ids keep their old ids: with three items and
                        // the result a,b, only the first two are updated.
                        if (i < dentryIds.length) {
                            voteItem.setDentryId(dentryIds[i]);
                        }
                    }
                } else {
                    return "";
                }
            }
        }
        VoteInfo createdVote = voteDao.createVote(voteInfo, WeiboEnvironment.getRangeStart(), WeiboEnvironment.getRangeEnd());
        // An empty string means no vote was created, matching the upload failure paths above.
        return createdVote != null ? createdVote.getId() : "";
    }

    /**
     * 查询voteInfo
     *
     * @param voteIds 投票的ID
     */
    public List<VoteResInfo> queryVoteResInfos(List<String> voteIds) throws DaoException {
        return voteDao.getVoteResInfoByIds(voteIds, WeiboEnvironment.getRangeStart(), WeiboEnvironment.getRangeEnd());
    }

    /**
     * 打开创建投票Activity
     *
     * @param activity    activity
     * @param requestCode 请求码
     */
    public void startCreateVote(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, VoteCreateActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开修改投票的页面
     *
     * @param activity      activity
     * @param voteInfo      投票信息
     * @param editRequestCode 编辑投票的请求码
     */
    public void editVote(Activity activity, VoteInfo voteInfo, int editRequestCode) {
        Intent intent = new Intent(activity, VoteCreateActivity.class);
        // The edit screen receives the vote under the vote_info extra; without it, the same
        // activity is launched for a new vote, as in startCreateVote.
        intent.putExtra("vote_info", voteInfo);
        activity.startActivityForResult(intent, editRequestCode);
    }

    /**
     * 打开投票详情页面
     *
     * @param context         context
     * @param voteId          投票ID
     * @param voteResultItems 投票结果Item
     */
    public void openVoteDetail(Context context, String voteId, ArrayList<VoteItem> voteResultItems) {
        Intent intent = new Intent(context, VoteDoActivity.class);
        intent.putExtra("vote_id", voteId);

        // The vote_items extra is added only when results are given.
        if (voteResultItems != null)
            intent.putExtra("vote_items", voteResultItems);

        context.startActivity(intent);
        // The statistics event is recorded after the detail screen is launched.
        EventAspect.statisticsEvent(context, "social_weibo_view_vote_detail", null);
    }
}
