/*
 * Searches questions by keyword and shows the results in a child QaListFragment. The keyboard's
 * search action sends the trimmed text to the list fragment's refreshData. The list fragment
 * reports loading back through isRefreshing and setRefresh, which drive a swipe layout that is
 * used only as a spinner. The fragment opens with the keyboard raised, a clear icon that appears
 * only when text is present, and a back arrow that defers to the activity.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;

/**
 * 搜索单个问答
 */

public class QuestionSearchFragment extends BaseFragment implements TextView.OnEditorActionListener, QaListFragment.OnRefreshListener {

    private ImageView mIvBack;
    private EditText mEtSearch;
    private SwipeRefreshLayout mSrlSearch;
    private ImageView mIvDelete;
    private FrameLayout mFlList;
    private QaListFragment listFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are found first, then the list fragment is attached, then events are wired, so
        // every listener has its target; the delayed keyboard request comes last.
        initView();
        initFragment();
        initEvent();
        openSoftInput();
    }


    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This defers to the activity's back handling instead of closing the fragment
                // directly.
                getActivity().onBackPressed();
            }
        });
        mEtSearch.setOnEditorActionListener(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only when the field has text.
                mIvDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above, which hides the icon again.
                mEtSearch.setText("");
            }
        });
    }

    private void initFragment() {
        // A list fragment already in fl_list is reused instead of a second one being added; the
        // listener is then set on whichever instance ends up there.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null) {
            listFragment = QaListFragment.newInstance(null, 1, false);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fl_list, listFragment).commit();
        listFragment.setRefreshListener(this);
    }

    private void initView() {
        mSrlSearch = (SwipeRefreshLayout) getView().findViewById(R.id.srl_search);
        mIvBack = (ImageView) getView().findViewById(R.id.ele_qa_iv_cancel);
        mEtSearch = (EditText) getView().findViewById(R.id.ele_et_keyword);
        mIvDelete = (ImageView) getView().findViewById(R.id.iv_delete);
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        mSrlSearch.setColorSchemeResources(R.color.color14);
        // Pull-to-refresh is disabled so the swipe layout serves only as a loading indicator for
        // the list fragment.
        mSrlSearch.setEnabled(false);
        // This makes the keyboard show a search key, whose action onEditorAction handles.
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }


    /**
     * 点击搜索
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action triggers a query, and text that trims to empty is ignored.
        // Returning true consumes every editor action, whether or not it is a search.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            String keywords = textView.getText().toString().trim();
            if (!TextUtils.isEmpty(keywords)) {
                remoteData(keywords);
            }
        }
        return true;
    }

    private void openSoftInput() {
        // The 500 ms delay lets the view settle before focus is requested; the null-context check
        // skips the work if the fragment has detached by then.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.requestFocus();

                InputMethodManageUtil.openSoftInput(getContext(), mEtSearch);
            }
        }, 500);
    }

    private void remoteData(String keywords) {
        listFragment.refreshData(1, null,keywords);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlSearch.isRefreshing();
    }

    @Override
    public void setRefresh(boolean state) {
        mSrlSearch.setRefreshing(state);
    }

}
