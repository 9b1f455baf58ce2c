/*
 * A pass-through activity. The intent from createIntent carries a conversation id and a URL;
 * onCreate hands the URL to AppFactory's page routing and finishes at once, so nothing of its own
 * stays on screen.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * An agent's conversation whose agent shows its own page: opens the agent's URL through the app's
 * page routing and closes.
 */
public class SwitchAgentUserUrlActivity extends Activity {
    private static final String KEY_CONVERSATION_ID = "conversation_id";
    private static final String KEY_URL = "url";

    public static void start(Context context, String conversationId, String url) {
        Intent intent = createIntent(context, conversationId, url);
        // A context that isn't an activity has no task to start into, so NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Intent createIntent(Context context, String conversationId, String url) {
        Intent intent = new Intent(context, SwitchAgentUserUrlActivity.class);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(KEY_URL);
        // With no URL nothing opens, yet the activity still finishes.
        if (url != null) {
            AppFactory.instance().goPage(this, url);
        }
        finish();
    }
}
