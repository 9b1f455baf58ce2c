/*
 * Base for the header of a vote display. setData derives flags from a VoteResInfo, then asks the
 * subclass to build the header view on the first call and to rebind it on later calls. The flags
 * are set before createOrBindView runs, so subclasses can read them while binding.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;

/**
 * 投票顶部显示view，主要显示投票主题等信息
 */
public abstract class VoteTopBaseView extends RelativeLayout {
    protected Context context;
    //投票模型对象
    protected VoteResInfo voteResInfo;
    //是否多选投票
    protected boolean multiVote;
    //是否有选票项
    protected boolean hasResItems;
    //文字投票
    protected boolean textItemType;

    protected View topView;

    /**
     * 创建或者绑定视图
     * @param convertView 不为null  绑定模式
     */
    public abstract View createOrBindView (View convertView, VoteResInfo voteResInfo);

    public VoteTopBaseView(Context context) {
        super(context);
        setContext(context);
    }

    public VoteTopBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Reflects the last setData call that had non-null vote info, and is false before any such
     * call.
     */
    public boolean hasVoteResItems () {
        return hasResItems;
    }

    public void setData (VoteResInfo voteResInfo) {
        this.voteResInfo = voteResInfo;

        // With null input or no vote info, the stored object is replaced, but the flags and the
        // view are left unchanged.
        if (voteResInfo != null && voteResInfo.getVoteInfo() != null) {
            VoteInfo voteInfo = voteResInfo.getVoteInfo();

            // Vote type 1 means multiple choice; any other value is treated as single choice.
            multiVote = voteInfo.getVoteType() == 1;

            if (voteResInfo.getVoteResList() != null && voteResInfo.getVoteResList().size() > 0) {
                hasResItems = true;
            } else {
                hasResItems = false;
            }

            textItemType = (voteInfo.getItemType() == 0);

            // The first call creates topView; later calls rebind that same view instead of
            // creating a new one.
            if (topView == null) {
                topView = createOrBindView(null, voteResInfo);
            } else {
                createOrBindView(topView, voteResInfo);
            }
        }
    }
}
