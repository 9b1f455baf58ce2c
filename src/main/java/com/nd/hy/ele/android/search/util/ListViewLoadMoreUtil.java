/*
 * Manages a footer row on a ListView that shows paging progress: loading, load failed, no more
 * data, idle or hidden. The constructor inflates the footer and caches its progress bar and text
 * in a BottomHolder stored as the view's tag. It then attaches the footer to the list and starts
 * in the idle state. Callers drive the footer by calling setBottomState as each page request
 * starts, fails or returns, and can attach a click handler to the whole footer.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.ele.android.search.R;
import com.nd.sdp.imapp.fix.Hack;

public class ListViewLoadMoreUtil {

    public interface LoadFailListener {
        void onLoadFail();
    }
    
    public static final int BOTTOM_STATE_LOADING = 0;
    
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    
    public static final int BOTTOM_STATE_NO_MORE_DATE  = 2;
    
    public static final int BOTTOM_STATE_LOAD_IDLE  = 3;
    
    public static final int BOTTOM_STATE_HIND = 4;
    
    private Context mContext;

    /**
     * Starts as hidden so the constructor's switch to idle is not skipped by the same-state check
     * in setBottomState.
     */
    private int loadState = BOTTOM_STATE_HIND;
    
    private LoadFailListener mLoadFailListener;
    
    private ListView mListView;
    private View mBottomView;
    private int mPageSize;
    
    public ListViewLoadMoreUtil(Context context, ListView listView, int pageSize){
        mContext = context;
        mListView = listView;
        mPageSize = pageSize;
        mBottomView = LayoutInflater.from(context).inflate(R.layout.ele_search_lv_bottom_loading_layout, null);
        BottomHolder bottomHolder = new BottomHolder();
        bottomHolder.progressBar = (ProgressBar)mBottomView.findViewById(R.id.loading_processbar);
        bottomHolder.stateTv = (TextView)mBottomView.findViewById(R.id.state);
        mBottomView.setTag(bottomHolder);
        // On older Android versions a footer must be added before the list's adapter is set, so
        // this object should be created before setAdapter.
        mListView.addFooterView(mBottomView);
        setBottomState(BOTTOM_STATE_LOAD_IDLE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public int getLoadState() {
		return loadState;
	}

	public void setBottomClick(View.OnClickListener onClick){
        mBottomView.setOnClickListener(onClick);
    }
    
    /**
     * 设置底栏状态
     * @param state
     */
    public void setBottomState(int state) {
    	setBottomState(state, mPageSize);
    }
    
    /**
     * 设置底栏状态
     * @param state
     * @param realSize
     */
    public void setBottomState(int state, int realSize) {
    	// Repeating the current state is a no-op, so callers can set the state on every response
    	// without touching the views.
    	if(loadState == state) {
    		return;
    	}
    	loadState = state;
        BottomHolder bottomHolder = (BottomHolder) mBottomView.getTag();
    	
    	switch (state) {
		case BOTTOM_STATE_LOADING:
	        mBottomView.setVisibility(View.VISIBLE);
	        bottomHolder.progressBar.setVisibility(View.VISIBLE);
	        bottomHolder.stateTv.setVisibility(View.VISIBLE);
	        bottomHolder.stateTv.setText(R.string.ele_mysearch_listview_loading);
	        break;
		case BOTTOM_STATE_LOAD_FAIL:
	        mBottomView.setVisibility(View.VISIBLE);
	        bottomHolder.progressBar.setVisibility(View.GONE);
	        bottomHolder.stateTv.setText(mContext.getResources().getString(R.string.ele_mysearch_listview_loadfail));
	        break;
		case BOTTOM_STATE_NO_MORE_DATE:
	        mBottomView.setVisibility(View.VISIBLE);
	        bottomHolder.progressBar.setVisibility(View.GONE);
	        bottomHolder.stateTv.setVisibility(View.VISIBLE);
	        bottomHolder.stateTv.setText(mContext.getResources().getString(R.string.ele_mysearch_listview_no_more_data));
	        break;
		case BOTTOM_STATE_LOAD_IDLE:
	        // Idle uses INVISIBLE rather than GONE, so the footer keeps its height when loading
	        // starts. The hidden state removes the footer from layout entirely.
	        mBottomView.setVisibility(View.INVISIBLE);
	        bottomHolder.progressBar.setVisibility(View.GONE);
	        bottomHolder.stateTv.setVisibility(View.GONE);
	        break;
		case BOTTOM_STATE_HIND:
	        mBottomView.setVisibility(View.GONE);
	        break;
		default:
			break;
    	}
    }
    
    /**
     * Holds the footer's child views so state changes do not repeat findViewById lookups.
     */
    public class BottomHolder {
        
        private ProgressBar progressBar;
        private TextView stateTv;

        public BottomHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
    }

}
