/*
 * Hosts a RelationshipFragment for one user's follower or following list and sets the toolbar
 * title to match. readIntent must run first, since both the fragment and the title use uid and
 * pos. For the current user the title comes from fixed strings. For anyone else, a background
 * thread builds a name-based title and hands it to WeakHandler2, which applies it on the main
 * thread only while the activity is still alive.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserLookup;
import com.nd.android.weiboui.fragment.RelationshipFragment;
import com.nd.android.weiboui.utils.common.NetworkUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.weibo.WeiboEnvironment;

import java.lang.ref.WeakReference;

import utils.EventAspect;

public class RelationshipActivity extends WeiboBaseActivity {
	/**
	 * pos 1 selects the follower titles, and any other value selects the following titles.
	 */
	public long uid;
	public int pos;
	private boolean selectMode;
	private WeakHandler2 handler;

	/**
	 * Holds the activity weakly so a queued title message does not keep a finished activity in
	 * memory, and it skips the update once the activity is finishing.
	 */
	private static class WeakHandler2 extends Handler {

		private WeakReference<Activity> activityRef;

		public WeakHandler2(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activityRef.get() != null && !activityRef.get().isFinishing()) {
				((RelationshipActivity) activityRef.get()).getSupportActionBar()
						.setTitle((StringBuilder) msg.obj);
			}
		}
	}

	private void updateTitle(){
		if (uid == WeiboEnvironment.getCurrentUid()) {
			if (pos == 1) {
				getSupportActionBar().setTitle(R.string.weibo_my_follower);
			} else {
				getSupportActionBar().setTitle(R.string.weibo_my_follow);
			}
		} else {
			// Created on the main thread from onCreate, so its messages run there, and created
			// before the thread starts, because the thread posts through this field.
			handler = new WeakHandler2(this);
			// Look up the user's name off the main thread, then post the title back
			new Thread(new Runnable() {
				public void run() {
					StringBuilder builder = new StringBuilder();
					// The title is the display name followed by the resource suffix, e.g. the name
					// plus the follower string when pos is 1.
					builder.append(UserLookup.getDisplayNameById(uid, false));
					if (pos == 1) {
						builder.append(getString(R.string.weibo_someones_follower));
					} else {
						builder.append(getString(R.string.weibo_someones_following));
					}
					Message msgTemp = Message.obtain();
					msgTemp.obj = builder;
					handler.sendMessage(msgTemp);
				}
			}).start();
		}
	}
	
	private void readIntent(){
		Intent intent = getIntent();
        if(intent.hasExtra("uid")){
            // getLongExtra returns the default 0 when the extra was stored as a String, so a
            // string id such as "12345" is parsed in the next step.
            uid = intent.getLongExtra("uid", 0);
            if(uid == 0){
                String uidstr = intent.getStringExtra("uid");
                if(!TextUtils.isEmpty(uidstr)){
                    try {
                        uid = Long.parseLong(uidstr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Also covers an explicit 0 or a missing extra.
        if(uid == 0 ){
            uid = WeiboEnvironment.getCurrentUid();
        }
		pos = intent.getIntExtra("pos", 0);
		selectMode = intent.getBooleanExtra("IS_SELECT_MODE", false);
	}

	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Get a support ActionBar corresponding to this toolbar
		ActionBar ab = getSupportActionBar();

		// Show the Up button unless it is to be hidden
		ab.setDisplayHomeAsUpEnabled(!hideUpButton);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_activity_relationship);
		
		readIntent();
		initToolbar();

		FragmentManager fg = getSupportFragmentManager();
		FragmentTransaction ft = fg.beginTransaction();
		ft.add(R.id.ll_relationship_container,
				RelationshipFragment.newInstance(uid, pos, selectMode));
		ft.commit();
		// Runs after initToolbar because it needs the support action bar.
		updateTitle();

		// 网络监测
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			ToastUtils3.show(this, R.string.weibo_net_warn_no_network);
		}

		EventAspect.statisticsEvent(this, "social_weibo_page_relationship",
				null);

	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up just finishes, returning to whatever started this screen.
		finish();
		return true;
	}

}
