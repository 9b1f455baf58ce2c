/*
 * Lets the user pick one of three join policies for the group with the given gid. onCreate lists
 * the policies and checks the one passed in the intent. It then loads the server's policy on an io
 * thread and checks that one instead when the server has one. A click sends the chosen policy
 * through modify, which replaces the load subscription. Success returns RESULT_OK and ends the
 * page; failure shows a toast and puts back the previous check.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.helper.GroupErrorMessages;
import com.nd.module_im.group.member.GroupMemberRepository;

import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The advanced join setting of a group: who may join, as the group server's join policy holds it.
 * Choosing a policy sets it on the server and ends the page with RESULT_OK.
 */
public class GroupJoinSettingActivity extends BaseIMCompatActivity {
    private static final String KEY_GID = "gid";
    private static final String KEY_POLICY = "request_policy";
    /**
     * The order of this array is the order of the rows, so a row position indexes it directly,
     * both in the click listener and in check.
     */
    private static final GroupJoinRequestPolicy[] POLICIES = {GroupJoinRequestPolicy.AGREE,
            GroupJoinRequestPolicy.MANUAL, GroupJoinRequestPolicy.REJECT};

    /**
     * Read from the intent; it is 0 when the starter gave none.
     */
    private long gid;
    private ListView list;
    private Subscription subscription;
    /**
     * The policy last shown as checked; a failed change restores it.
     */
    private GroupJoinRequestPolicy current;

    public static void start(Activity activity, long gid, GroupJoinRequestPolicy policy, int requestCode) {
        Intent intent = new Intent(activity, GroupJoinSettingActivity.class);
        intent.putExtra(KEY_GID, gid);
        // The enum goes in as a Serializable, and onCreate reads it back with
        // getSerializableExtra.
        intent.putExtra(KEY_POLICY, policy);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_chat_group_join_policy);
        gid = getIntent().getLongExtra(KEY_GID, 0);
        list = new ListView(this);
        // Single choice, so checking one row unchecks the row checked before it.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        for (GroupJoinRequestPolicy policy : POLICIES) {
            adapter.add(GroupMemberRepository.getRequestPolicyText(policy, this));
        }
        list.setAdapter(adapter);
        setContentView(list);
        // The intent's policy shows at once, before the server answers. A null policy, or one not
        // in POLICIES, checks no row but still becomes current.
        check((GroupJoinRequestPolicy) getIntent().getSerializableExtra(KEY_POLICY));
        // The server's policy, when it holds one, is the one checked.
        subscription = Observable.create(new Observable.OnSubscribe<GroupJoinPolicy>() {
            @Override
            public void call(Subscriber<? super GroupJoinPolicy> subscriber) {
                try {
                    // Runs on the io scheduler, and any exception thrown here goes to onError.
                    subscriber.onNext(MyGroups.INSTANCE.getGroup(gid).getJoinPolicy());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GroupJoinPolicy>() {
            @Override
            public void call(GroupJoinPolicy policy) {
                // Only the first entry of the server's list is used. A null or empty answer keeps
                // the intent's choice.
                if (policy != null && !policy.getJoinPolicys().isEmpty()) {
                    check(GroupJoinRequestPolicy.forValue(policy.getJoinPolicys().get(0).getPolicy()));
                }
            }
        }, new Action1<Throwable>() {
            // A failed load is ignored, and the intent's policy stays checked.
            @Override
            public void call(Throwable throwable) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the row that is already checked still sends that policy to the server.
                modify(POLICIES[position]);
            }
        });
    }

    private void check(GroupJoinRequestPolicy policy) {
        current = policy;
        for (int i = 0; i < POLICIES.length; i++) {
            if (POLICIES[i] == policy) {
                list.setItemChecked(i, true);
            }
        }
    }

    private void modify(final GroupJoinRequestPolicy policy) {
        // Cancels the load still pending, so a late server answer can't check another row after
        // the user's pick. It also drops any earlier change still running.
        subscription.unsubscribe();
        subscription = Observable.create(new Observable.OnSubscribe<GroupJoinPolicy>() {
            @Override
            public void call(Subscriber<? super GroupJoinPolicy> subscriber) {
                try {
                    ModelGroupJoinPolicy chosen = new ModelGroupJoinPolicy();
                    // The server model takes the policy's value code, not the enum.
                    chosen.setPolicy(policy.getValue());
                    GroupJoinPolicy param = new GroupJoinPolicy();
                    param.setfromJoinPolicy(chosen);
                    // The returned policy only signals success; the success action ignores it.
                    subscriber.onNext(MyGroups.INSTANCE.getGroup(gid).modifyJoinPolicy(param));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GroupJoinPolicy>() {
            @Override
            public void call(GroupJoinPolicy result) {
                // RESULT_OK only tells the starter that the policy changed; the new policy is not
                // sent back.
                setResult(RESULT_OK);
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.display(GroupJoinSettingActivity.this, GroupErrorMessages.getErrorMessage(throwable,
                        R.string.im_chat_group_modify_request_policy_failed));
                // Unchecks the row the click checked, then check restores the row of the policy
                // held before, or no row if that policy was null.
                list.setItemChecked(list.getCheckedItemPosition(), false);
                check(current);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops a load or change still running, so its callbacks don't touch the finished page.
        subscription.unsubscribe();
        super.onDestroy();
    }
}
