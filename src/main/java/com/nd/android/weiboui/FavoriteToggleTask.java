/*
 * Background task that adds or removes a microblog favourite. It keeps retrying, switching between
 * adding and removing, until the post's FavoriteInfo reports a state that matches the current
 * mode. doInBackground runs toggleFavorite, which calls MicroblogFavoriteUtil and writes any new
 * favourite id back onto the post's FavoriteInfo. onPostExecute logs the elapsed time under a
 * label chosen from the mode the loop ended with.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.weibo.MicroblogFavoriteUtil;

/**
 * 微博收藏/取消收藏的异步操作
 *
 */
public class FavoriteToggleTask extends ProgressAsyncTask<Void, Void, Boolean> {
    private MicroblogInfoExt info;

    /** 收藏操作模式: 0 收藏, 1 取消收藏 */
    private int mode;

    public FavoriteToggleTask(MicroblogInfoExt info, int mode, Context context) {
        super(context);
        this.info = info;
        this.mode = mode;
    }

    /**
     * Returns the outcome of the last add or delete attempted, not of the loop as a whole.
     */
    protected Boolean toggleFavorite(Void... params) {
        //操作结果
        boolean operResult = false;
        boolean toggled = false;
        //在1、0内切换, 直到收藏状态与操作模式一致
        while (!toggled){
            int currOperMode = mode;
            // Read again on each pass, so the state check below sees any change made during that
            // pass.
            FavoriteInfo favInfo = info.getFavoriteInfo();
            if (currOperMode == 0) {
                //收藏微博
                FavoriteInfo retFav = MicroblogFavoriteUtil.addFavorite(context, info);
                if (retFav != null){
                    favInfo.setFavId(retFav.getFavId());
                    //成功
                    operResult = true;
                }
            } else if (currOperMode == 1) {
                //取消收藏
                long currFavId = favInfo.getFavId();
                // A zero id means no id is known locally, so it is looked up again by post id. The
                // local variable named info declared below shadows the field, which is why the
                // field is reached as this.info.
                if (favInfo.getFavId() == 0){
                    //重新读取收藏ID
                    FavoriteInfo info = MicroblogFavoriteUtil.getFavoriteInfo(this.info.getId());
                    if (info != null){
                        currFavId = info.getFavId();
                    }
                }
                if (currFavId != 0) {
                    operResult = MicroblogFavoriteUtil.deleteFavorite(context, currFavId);
                } else {
                    //把还是没有的ID, 认为成功了
                    operResult = true;
                }
            }
            // Trace: with mode 1, if the delete runs and isFavorite is false, the loop ends with
            // mode 1. If isFavorite is still true, mode becomes 0 and the next pass adds the
            // favourite instead.
            if (mode == 1){
                //看状态是否还是收藏
                boolean waitFlg = !favInfo.isFavorite();
                if (!waitFlg){
                    //现在还是收藏, 需要重新
                    mode = 0;
                } else {
                    //反正已经取消了
                    toggled = true;
                }
            } else if (mode == 0){
                //看状态是否已经收藏进去了
                boolean waitFlg = favInfo.isFavorite();
                if (waitFlg){
                    toggled = true;
                } else {
                    //还没有收藏进去, 切换模式
                    mode = 1;
                }
            }
        }
        return operResult;
    }

    protected void showResult(Boolean retMessage) {
        // mode here is the value the loop ended with, which can differ from the one passed to the
        // constructor.
        String baseMsg = (mode == 0) ? "收藏微博" : "取消收藏微博";
        OperationTimeLogger.logSlowOperation(baseMsg, startTime);
    }

    @Override
    protected Boolean doInBackground(Void[] params) {
        return toggleFavorite(params);
    }

    @Override
    protected void onPostExecute(Boolean retMessage) {
        showResult(retMessage);
    }
}
