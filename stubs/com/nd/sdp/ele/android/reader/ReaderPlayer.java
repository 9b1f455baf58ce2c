/*
 * Stand-in for the maker's document reader library (not served by any registry): the document reader, a plugin app. It loads
 * the document its provider gives and shows where it stands (title, page, loading); drawing the pages
 * (a renderer) is not rebuilt.
 */
package com.nd.sdp.ele.android.reader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginApplication;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;

public class ReaderPlayer extends PluginApplication implements OnDocLoadingListener {
    private final Bundle mArguments = new Bundle();
    private TextView mStateView;
    private Document mDocument;
    private Exception mError;

    public ReaderPlayer(String appId) {
        super(appId);
    }

    @Override
    public void start(FragmentActivity activity, ViewGroup container, String configuration) {
        mStateView = new TextView(activity);
        container.addView(mStateView);
        super.start(activity, container, configuration);
    }

    public void open(ContentProvider provider) {
        provider.load(this);
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public Document getDocument() {
        return mDocument;
    }

    public Exception getError() {
        return mError;
    }

    /** The page shown, counted from 1; 0 while no document is open. */
    public int getCurrentPageNumber() {
        return mDocument == null ? 0 : mDocument.getCurPage() + 1;
    }

    public int getPageCount() {
        return mDocument == null ? 0 : mDocument.getPageList().size();
    }

    @Override
    public void onDocLoadingStart() {
        mDocument = null;
        mError = null;
        mStateView.setText("0%");
    }

    @Override
    public void onDocLoading(int progress) {
        mStateView.setText(progress + "%");
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        mDocument = document;
        mStateView.setText(document.getTitle() + " " + (document.getCurPage() + 1));
    }

    @Override
    public void onDocLoadingFailed(Exception exception) {
        mError = exception;
        mStateView.setText(String.valueOf(exception.getMessage()));
    }

    public void finish() {
        if (mStateView.getParent() != null) {
            ((ViewGroup) mStateView.getParent()).removeView(mStateView);
        }
        destroy();
    }
}
