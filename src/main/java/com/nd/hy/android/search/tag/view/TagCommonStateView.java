package com.nd.hy.android.search.tag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.search.tag.R;

/**
 * <pre>
 * 通用性状态组件
 * </pre>
 */
public class TagCommonStateView extends FrameLayout {

    public static final String TAG = "CommonStateView";

    /**
     * <pre> 无效果 （内容正常展示）
     * </pre>
     */
    public static final int COMMON_STATE_NONE = 0;

    /**
     * <pre> 加载中
     * </pre>
     */
    public static final int COMMON_STATE_LOADING = 1;

    /**
     * <pre> 空数据
     * </pre>
     */
    public static final int COMMON_STATE_EMPTY = 2;

    /**
     * <pre> 加载失败
     * </pre>
     */
    public static final int COMMON_STATE_LOAD_FAIL = 3;
    /**
     * No case in showState handles this value. It falls to default and leaves all three views
     * hidden, like NONE. showContent relies on that.
     */
    public static final int COMMON_STATE_HIND = 7;

    /**
     * <pre> empty hint view
     * </pre>
     */
    private TagEmptyView mEmptyView;

    /** 加载数据控件 */
    private TagLoadingView mLoadingView;

    /** 加载失败控件 */
    private TagLoadFailView mLoadFailView;

    /** 当前状态 */
    private int mState;

    public int getState() {
        return mState;
    }

    /**
     * Only records the value. showState neither reads nor updates mState, so getState returns what
     * was last set here, or 0.
     */
    public void setState(int state) {
        mState = state;
    }

    public TagCommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the layout as children and looks up the three state views.
        LayoutInflater.from(context).inflate(R.layout.ele_tag_common_state, this, true);
        findStateViews();
    }

    public TagCommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_tag_common_state, this, true);
        findStateViews();
    }

    public TagCommonStateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ele_tag_common_state, this, true);
        findStateViews();
    }

    private void findStateViews() {
        mEmptyView = (TagEmptyView) findViewById(R.id.state_empty);
        mLoadingView = (TagLoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (TagLoadFailView) findViewById(R.id.state_load_fail);
    }

    /**
     * Runs only when this view itself is inflated from XML. A view built in code looks up the three
     * fields in its constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEmptyView = (TagEmptyView) findViewById(R.id.state_empty);
        mLoadingView = (TagLoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (TagLoadFailView) findViewById(R.id.state_load_fail);
        // Every inflated instance starts in the loading state.
        showState(COMMON_STATE_LOADING);
    }

    /**
     * <pre>
     * 设置view可见
     * </pre>
     * @param view
     * @param visibility
     */
    private void setViewVisible(View view, int visibility) {
        // A missing child view is ignored rather than throwing.
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }

    /**
     * <pre>
     * 设置empty的背景图标
     * </pre>
     * @param res
     */
    public void setEmptyDefaultImage(int res) {
            // These setters use the child views directly and need onFinishInflate to have found
            // them.
            mEmptyView.setDefaultImage(res);
    }

    /**
     * 空数据时展示的信息标题
     *
     * @param res res
     */
    public void setEmptyTipString1(String res) {
        mEmptyView.getTvHint().setText(res);
    }

    /**
     * 空数据时展示的建议
     *
     * @param res  res
     */
    public void setEmptyTipString2(String res) {
        mEmptyView.getTvHint2().setText(res);
    }

    /**
     * <pre>
     * 设置加载失败的内容文本
     * </pre>
     */
    public void setLodingFailClickString() {
        mLoadFailView.setTvHint(R.string.hyest_listview_loadfail);
    }

    /**
     * 加载数据出错时，没有网络时的重试操作
     * @param listener
     */
    public void setmLoadFailViewOnClick(View.OnClickListener listener) {
        mLoadFailView.setOnClickListener(listener);
    }
    /***
     * <pre>
     * 显示正常的内容
     * </pre>
     */
    public void showContent() {
        showState(COMMON_STATE_HIND);
    }

    /**
     * 显示空数据内容
     */
    public void showEmpty() {
        showState(COMMON_STATE_EMPTY);
    }

    /**
     * 显示加载失败的提示
     */
    public void showLoadFail() {
        showState(COMMON_STATE_LOAD_FAIL);
    }

    /**
     * 显示正在加载数据的画面
     */
    public void showLoading() {
        showState(COMMON_STATE_LOADING);
    }

    /**
     * <pre>
     * 按照不同的状态显示
     * </pre>
     * @param state
     */
    public void showState(int state) {
        // All three are hidden first, so at most one is visible afterwards.
        setViewVisible(mEmptyView, GONE);
        setViewVisible(mLoadingView, GONE);
        setViewVisible(mLoadFailView, GONE);


        // NONE, HIND and unknown values leave everything hidden.
        switch (state) {
            case COMMON_STATE_NONE:
                break;

            case COMMON_STATE_EMPTY:
                setViewVisible(mEmptyView, VISIBLE);
                break;

            case COMMON_STATE_LOADING:
                setViewVisible(mLoadingView, VISIBLE);
                break;

            case COMMON_STATE_LOAD_FAIL:
                setViewVisible(mLoadFailView, VISIBLE);
                break;
            default:
            	break;
        }
    }
}
