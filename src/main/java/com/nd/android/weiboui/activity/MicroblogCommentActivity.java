package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.utils.common.NetworkUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils3;

/**
 * Writes a comment on a microblog ("topicinfo"), or a reply to one of its comments ("comment_id",
 * with the text to start with in "comment"). A page that asked for the result ("isFromOutside")
 * gets the comment back as "postParam", with "can_send" telling whether it can be sent now, and
 * posts it itself; otherwise this page sends it.
 */
public class MicroblogCommentActivity extends WeiboBaseActivity {

    private static final int MENU_SEND = 1;

    private MicroblogInfoExt microblog;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_comment);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.weibo_comment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        microblog = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
        contentEdit = (EditText) findViewById(R.id.etComment);
        String reply = getIntent().getStringExtra("comment");
        if (!TextUtils.isEmpty(reply)) {
            contentEdit.setText(reply);
            contentEdit.setSelection(reply.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SEND, 0, R.string.weibo_send).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_SEND) {
            return super.onOptionsItemSelected(item);
        }
        String content = contentEdit.getText().toString().trim();
        if (content.isEmpty() || microblog == null) {
            ToastUtils3.showToast(this, R.string.weibo_content_not_null);
            return true;
        }
        PostParam postParam = new PostParam();
        postParam.setPostType(PostParam.POST_COMMENT);
        postParam.setContent(content);
        postParam.setMicroblogId(microblog.getId());
        postParam.setMicroblogUserId(microblog.getUid());
        postParam.setScope(microblog.getCurrentScope() != null ? microblog.getCurrentScope() : microblog.createMicroblogScope());
        postParam.setIsNeedCommentBroadcast(true);
        postParam.setLocalCreateAt(System.currentTimeMillis());
        if (getIntent().getBooleanExtra("isFromOutside", false)) {
            Intent data = new Intent();
            data.putExtra("postParam", postParam);
            data.putExtra("can_send", NetworkUtils2.isNetworkAvailable(this));
            setResult(RESULT_OK, data);
        } else {
            WeiboNavigator.postTweet(this, postParam, null);
        }
        finish();
        return true;
    }
}
