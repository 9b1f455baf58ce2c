/*
 * Lists the user's friends by uid, then swaps each row's text for the display name the contact
 * cache reports. The list allows several checks up to the max from the intent; a click past the
 * max is undone and the hint is toasted. The done button gathers the checked uids. With none the
 * page just closes; with no action they go back as the result; with an action, the action runs on
 * an io thread and the page closes when it succeeds. Every subscription sits in one
 * CompositeSubscription that onDestroy clears.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.helper.GroupErrorMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Picks people among the user's friends, leaving out those given as already there, up to a number
 * (the hint tells of the limit when one more is picked), and hands them to the page's action; opened
 * for a result (the contact choosers of other modules), it hands them back as "uids" (the first also
 * as "uid"), those given as chosen ticked at first.
 */
public class SelectMemberActivity extends BaseIMCompatActivity {
    private static final String KEY_EXISTS = "exists";
    private static final String KEY_ACTION = "action";
    private static final String KEY_MAX = "max_num";
    private static final String KEY_HINT = "hint";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CHOSEN = "chosen";

    /**
     * Holds the name lookups and the action runs, so onDestroy can cancel them together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /** What is done with the people picked; it runs off the main thread. */
    public interface SelectAction extends Serializable {
        /**
         * Called on an io thread. Throwing makes the page toast the failure and stay open.
         */
        void execute(List<String> uids) throws Exception;
    }

    /** Invites the people picked into the group. */
    public static class AddMemberAction implements SelectAction {
        /**
         * The group's id, which travels with the action through the intent.
         */
        private final long gid;

        public AddMemberAction(long gid) {
            this.gid = gid;
        }

        @Override
        public void execute(List<String> uids) throws Exception {
            // The uids go over as an array in the order of the list.
            MyGroups.INSTANCE.getGroup(gid).inviteMembers(uids.toArray(new String[uids.size()]));
        }
    }

    /**
     * The action must be Serializable because it rides in the intent. A null exists leaves no
     * friend out.
     */
    public static void start(Context context, ArrayList<String> exists, SelectAction action, int maxNum, String hintMsg) {
        Intent intent = new Intent(context, SelectMemberActivity.class);
        intent.putStringArrayListExtra(KEY_EXISTS, exists);
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_MAX, maxNum);
        intent.putExtra(KEY_HINT, hintMsg);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode, String title, ArrayList<String> chosen,
                                      int maxNum) {
        // No action is put in, and the done button takes that as the sign to return the uids as a
        // result. The hint is the limit string with maxNum filled in.
        activity.startActivityForResult(new Intent(activity, SelectMemberActivity.class).putExtra(KEY_TITLE, title)
                .putStringArrayListExtra(KEY_CHOSEN, chosen).putExtra(KEY_MAX, maxNum)
                .putExtra(KEY_HINT, activity.getString(R.string.im_chat_select_user_reach_limit, maxNum)), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(KEY_TITLE);
        setTitle(title == null ? getString(R.string.im_chat_add_group_member) : title);
        List<String> chosen = getIntent().getStringArrayListExtra(KEY_CHOSEN);
        List<String> exists = getIntent().getStringArrayListExtra(KEY_EXISTS);
        // When no max is given it is 0, so the first click already goes over it and every pick is
        // undone.
        final int max = getIntent().getIntExtra(KEY_MAX, 0);
        final String hint = getIntent().getStringExtra(KEY_HINT);
        final List<String> uids = new ArrayList<>();
        // Every friend from getFriendListByPage becomes a row unless its userId is in exists:
        // exists [a] over friends [a, b] leaves the rows [b].
        for (Friend friend : _IMManager.instance.getMyFriends().getFriendListByPage(0, 0, -1).getItems()) {
            if (exists == null || !exists.contains(friend.getUserId())) {
                uids.add(friend.getUserId());
            }
        }
        // The adapter gets its own copy of uids, so putting a name in a row's place never changes
        // uids. uids stays the row-to-uid map that the done button reads.
        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_list_item_multiple_choice, new ArrayList<CharSequence>(uids));
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(adapter);
        // Rows are ticked by uid; a chosen uid that isn't among the listed friends is ignored.
        for (int i = 0; chosen != null && i < uids.size(); i++) {
            list.setItemChecked(i, chosen.contains(uids.get(i)));
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click has already toggled the row, so the count includes it. With max 3 the
                // fourth check is taken back; unchecking never goes over.
                if (list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                    ToastUtils.display(SelectMemberActivity.this, hint);
                }
            }
        });
        for (int i = 0; i < uids.size(); i++) {
            final int position = i;
            // One lookup per row. The captured position puts each answer on its own row, whatever
            // order the answers come in.
            subscriptions.add(ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, uids.get(i))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence name) {
                            // Removing and then inserting at the same index keeps every other row
                            // in place. The list keeps checks by position, so they stay with their
                            // rows.
                            adapter.remove(adapter.getItem(position));
                            adapter.insert(name, position);
                        }
                    }, new Action1<Throwable>() {
                        // A failed lookup leaves the uid as the row's text.
                        @Override
                        public void call(Throwable throwable) {
                        }
                    }));
        }
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> picked = new ArrayList<>();
                // Checks are read by position against uids, which the name swaps never reorder.
                for (int i = 0; i < uids.size(); i++) {
                    if (list.isItemChecked(i)) {
                        picked.add(uids.get(i));
                    }
                }
                // With nothing ticked, the page closes without setting a result.
                if (picked.isEmpty()) {
                    finish();
                } else if (!getIntent().hasExtra(KEY_ACTION)) {
                    // Returned as "uids", with the first also as "uid" for callers that take a
                    // single person: picked [b, c] gives uid b.
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("uids", new ArrayList<>(picked))
                            .putExtra("uid", picked.get(0)));
                    finish();
                } else {
                    // The page stays open while the action runs and closes only on success.
                    execute(picked);
                }
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }

    private void execute(final List<String> picked) {
        final SelectAction action = (SelectAction) getIntent().getSerializableExtra(KEY_ACTION);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                try {
                    // Runs on the io scheduler, and any exception from the action becomes onError.
                    action.execute(picked);
                    subscriber.onNext(picked);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> uids) {
                // Success finishes without setResult, so a page started with an action returns
                // nothing.
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Toasts the error message, with the add-member failure string given as the
                // default. The ticks stay as they were, so the user can try again.
                ToastUtils.display(SelectMemberActivity.this, GroupErrorMessages.getErrorMessage(throwable,
                        R.string.im_chat_add_group_member_failed));
            }
        });
        // Added so onDestroy can cancel a run still going; each press of done that reaches here
        // adds another.
        subscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        // clear unsubscribes everything held, so late name answers and action callbacks don't
        // reach the destroyed page.
        subscriptions.clear();
        super.onDestroy();
    }
}
