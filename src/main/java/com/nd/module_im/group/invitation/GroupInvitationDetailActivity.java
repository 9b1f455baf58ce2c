/*
 * Shows and edits a group's invitation text on a page built in code: an edit box and a save
 * button. On creation the page reads the invitation off the main thread and fills the box; the
 * button sends the box's text as a change through the same run method. Both kinds of request are
 * held in one composite subscription that is cleared on destroy. A successful save shows a toast
 * and closes the page.
 */
package com.nd.module_im.group.invitation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.helper.GroupErrorMessages;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A group's invitation: the text shown to those invited, as the group server holds it; saving
 * sends the changed text to the server.
 */
public class GroupInvitationDetailActivity extends BaseIMCompatActivity {
    private static final String KEY_GID = "gid";
    private static final String KEY_INVITATION_GID = "invitation_gid";

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private EditText content;

    /** The page of the invitation of group invitationGid, opened from group gid. */
    public static void start(Context context, long gid, long invitationGid) {
        Intent intent = new Intent(context, GroupInvitationDetailActivity.class);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(KEY_INVITATION_GID, invitationGid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_chat_group_invitation);
        // The invitation's own group id wins, then the opening group id, then 0: start(context, 5,
        // 9) loads group 9's invitation.
        final long gid = getIntent().getLongExtra(KEY_INVITATION_GID, getIntent().getLongExtra(KEY_GID, 0));
        content = new EditText(this);
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyInvitationParam param = new ModifyInvitationParam();
                // The box's whole text is sent, an empty text included.
                param.setContent(content.getText().toString());
                run(gid, param);
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(content);
        root.addView(save);
        setContentView(root);
        // A null param makes run read the invitation rather than change it.
        run(gid, null);
    }

    /** Reads the invitation (param null) or changes it, off the main thread. */
    private void run(final long gid, final ModifyInvitationParam param) {
        subscriptions.add(Observable.create(new Observable.OnSubscribe<Invitation>() {
            @Override
            public void call(Subscriber<? super Invitation> subscriber) {
                try {
                    // The same SDK group lookup serves both calls: a read returns the stored
                    // invitation, and a change returns what modifyInvitation gives back.
                    subscriber.onNext(param == null ? MyGroups.INSTANCE.getGroup(gid).getInvitation()
                            : MyGroups.INSTANCE.getGroup(gid).modifyInvitation(param));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Invitation>() {
            @Override
            public void call(Invitation invitation) {
                // A save only needs to succeed; the returned invitation is not shown because the
                // page closes.
                if (param != null) {
                    ToastUtils.display(GroupInvitationDetailActivity.this, R.string.im_chat_modify_success);
                    finish();
                } else if (invitation != null) {
                    // Reached only for a read that returned an invitation; a null one leaves the
                    // box as it was.
                    content.setText(invitation.getContent());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A group without an invitation yet (not found) shows an empty one; another failed read closes
                // the page, so that no blank text can be saved over the invitation.
                if (param == null && throwable instanceof DaoException && ((DaoException) throwable).getStatus() != null
                        && ((DaoException) throwable).getStatus().getCode() == 404) {
                    return;
                }
                ToastUtils.display(GroupInvitationDetailActivity.this, GroupErrorMessages.getErrorMessage(throwable,
                        R.string.im_chat_group_modify_invitation_failed));
                // A failed save only shows a toast and keeps the page open with the typed text, so
                // the save can be tried again.
                if (param == null) {
                    finish();
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes pending reads and saves so that their actions no longer touch the page
        // after it is destroyed.
        subscriptions.clear();
        super.onDestroy();
    }
}
