/*
 * Lets the user type a keyword and, on the keyboard's search action, asks the search service for
 * the first page of matches and lists their titles. onCreate wires the edit box, list and empty
 * label; search cancels any request still running and refills the title list that the ArrayAdapter
 * shows; onDestroy stops a running request so no result arrives after the page is gone. At most
 * one request is tracked at a time, in mSearchSubscription.
 */
package com.nd.hy.android.elearning.mystudy.view.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Searches the study resources by a keyword and lists their titles.
 */
public class EleKeywordSearchActivity extends BaseActivity {

    /**
     * Matches asked for per search; search always requests offset 0, the first page only.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Backing list of the ArrayAdapter; it is cleared and refilled in place, so the adapter keeps
     * seeing the same list.
     */
    private final List<String> mTitles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mEmpty;
    private Subscription mSearchSubscription;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EleKeywordSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_mystudy_activity_keyword_search);
        final EditText keyword = (EditText) findViewById(R.id.et_search_keyword);
        ListView results = (ListView) findViewById(R.id.lv_search_result);
        mEmpty = (TextView) findViewById(R.id.tv_search_empty);
        // The adapter wraps mTitles directly, so notifyDataSetChanged after changing mTitles is
        // enough to redraw.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mTitles);
        results.setAdapter(mAdapter);
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query; returning true consumes it, and other
                // actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed, so a keyword of only spaces becomes empty and search ignores it.
                    search(keyword.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /** Asks the search service for the keyword's first page and shows what it found. */
    public void search(String keyword) {
        // An empty keyword sends nothing and leaves the previous results on screen.
        if (keyword.isEmpty()) {
            return;
        }
        // Cancels the earlier request so a slow older answer cannot overwrite newer results.
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
        }
        // The keyword is URI-encoded before it goes into the request, e.g. "java io" becomes
        // "java%20io"; the search type comes from app configuration, and offset 0 asks for the
        // first page.
        mSearchSubscription = new EleMyStudyServiceManager().getClientApi()
                .getSearchResult(Uri.encode(keyword), AppFactoryConfWrapper.get().getSearchType(), 0, PAGE_SIZE)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<EleSearchResult>>() {
                    @Override
                    public void call(List<EleSearchResult> found) {
                        // Results replace the previous titles rather than add to them; a null list
                        // counts as no matches.
                        mTitles.clear();
                        if (found != null) {
                            for (EleSearchResult result : found) {
                                mTitles.add(result.getTitle());
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        // The label shows the no-result text when nothing matched and is blanked
                        // otherwise.
                        mEmpty.setText(mTitles.isEmpty() ? getString(R.string.ele_mystudy_search_empty) : "");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the previous titles stay listed and the label shows the
                        // error's message.
                        mEmpty.setText(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first keeps the callbacks, which touch views, from running after
        // destruction.
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
