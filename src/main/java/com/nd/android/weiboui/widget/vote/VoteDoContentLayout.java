/*
 * Shows the options of one vote and keeps the adapter that holds the selection. setData chooses
 * the display from the vote info: a list when vote results exist or the options are text, using a
 * results adapter after voting and a choice adapter before; otherwise image options go into a
 * two-column grid. Only one of the two views is visible at a time, and getCheckList reads from the
 * adapter built by the last complete setData. Clicks on result rows are forwarded to the listener
 * given through setOnClickListener, with this layout as the source view.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.VoteGridBaseAdapter;
import com.nd.android.weiboui.VoteGridAdapter;
import com.nd.android.weiboui.MultiChoiceVoteListAdapter;
import com.nd.android.weiboui.widget.WrapContentGridView;
import com.nd.android.weiboui.widget.WrapContentListView;
import com.nd.android.weiboui.VotedVoteListAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class VoteDoContentLayout extends LinearLayout {

    private Context context;
    private WrapContentListView listView;
    private WrapContentGridView gridView;
    private VoteResInfo voteResInfo;
    /**
     * True when the vote type is 1; the same flag is passed to every adapter.
     */
    private boolean singleChoice;
    private boolean voteResExists;
    private boolean isTextItem;   // 选择项是否字符
    private VoteGridBaseAdapter adapter;
    /**
     * Copy of this view's own click listener, kept so list item clicks can call it too.
     */
    private OnClickListener clickListener;


    public VoteDoContentLayout(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VoteDoContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        this.setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_content_layout, this);

        listView = (WrapContentListView) view.findViewById(R.id.list_view);
        gridView = (WrapContentGridView) view.findViewById(R.id.grid_view);
    }

    public boolean hasVoteRes() {
        return voteResExists;
    }

    /**
     * Returns null until setData has built an adapter, for example when every call so far had a
     * null vote or null vote info.
     */
    public List<VoteItem> getCheckList() {
        return adapter != null ? adapter.getSelectedItems() : null;
    }

    public void setData(VoteResInfo voteResInfo) {
        this.voteResInfo = voteResInfo;
        // Returns early and leaves the previous views, flags and adapter as they were; only the
        // stored voteResInfo is replaced.
        if (voteResInfo == null || voteResInfo.getVoteInfo() == null) {
            return;
        }
        VoteInfo vi = voteResInfo.getVoteInfo();

        singleChoice = vi.getVoteType() == 1;
        // A null result list and an empty one both count as no results, so the layout shows the
        // pre-vote state.
        if (voteResInfo.getVoteResList() != null && voteResInfo.getVoteResList().size()>0)
            voteResExists = true;
        else
            voteResExists = false;
        isTextItem = vi.getItemType() == 0;
        // 有投票记录 或者选项是文字，使用listView显示
        if (voteResExists || isTextItem) {
            listView.setVisibility(VISIBLE);
            gridView.setVisibility(GONE);
            Drawable lineDrawable = new ColorDrawable(context.getResources().getColor(R.color.weibo_vote_divide_line_color));
            Drawable nullDrawable = new BitmapDrawable();
            // After voting, rows get an empty drawable instead of the colored line, so no divider
            // is visible even though its height stays 1.
            listView.setDivider(voteResExists ? nullDrawable : lineDrawable);
            listView.setDividerHeight(1);
            if (voteResExists) {
                adapter = new VotedVoteListAdapter(context);
            } else {
                adapter = new MultiChoiceVoteListAdapter(context);
            }
            adapter.setData(voteResInfo.getVoteInfo().getItems(), singleChoice, voteResInfo.getVoteResList(), vi.getVotesCount());
            listView.setAdapter(adapter);
            // Only results rows report clicks; before voting the item click listener is cleared,
            // so a list rebuilt from results to choices stops forwarding taps.
            if (hasVoteRes()) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(clickListener != null){
                            clickListener.onClick(VoteDoContentLayout.this);
                        }
                    }
                });
            } else {
                listView.setOnItemClickListener(null);
            }
        }
        // 选项不是文字 没有投票记录 使用gridView两列显示
        else {
            listView.setVisibility(GONE);
            gridView.setVisibility(VISIBLE);
            gridView.setNumColumns(NUM_COLUMNS);
            // The adapter receives this layout's current laid-out width in pixels.
            adapter = new VoteGridAdapter(context, getWidth());
            adapter.setData(voteResInfo.getVoteInfo().getItems(), singleChoice, voteResInfo.getVoteResList(), vi.getVotesCount());
            gridView.setAdapter(adapter);
        }
    }

    private static final int NUM_COLUMNS = 2;

    /**
     * The flag goes to both views, whichever of them is currently visible.
     */
    public void setIsAllExplain(boolean isAllExplain){
        listView.setIsAllExplain(isAllExplain);
        gridView.setIsAllExplain(isAllExplain);
    }

    /**
     * Overridden so the listener is registered normally and also remembered for item clicks on
     * results rows.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        clickListener = l;
    }
}
