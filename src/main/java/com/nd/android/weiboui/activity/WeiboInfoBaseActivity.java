package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * Base of the microblog pages that pick from information lists (hot history): the page sets its
 * layout, reads its data, builds its views and binds its listeners in that order, and is told each
 * time it shows. Its requests run in the background and answer on the main thread.
 */
public abstract class WeiboInfoBaseActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData();
        initViews();
        setListeners();
        afterViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageShow();
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void setListeners() {
    }

    /** Runs once the views are built and bound. */
    protected void afterViews() {
    }

    protected void onPageShow() {
    }

    protected <T> void runCommand(RequestCommand<T> command, CommandCallback<T> callback) {
        CommandHandler.postCommand(command, callback);
    }
}
