package com.nd.android.mycontact.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.android.mycontact.tree.node.OrgTreeNode;
import com.nd.android.mycontact.view.OrgTreeView_New;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Collections;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The organization tree page: the tree of the signed-in user's organization (as the user's info on the
 * UC server names it), its root row the organization, which a tap opens; a tapped user goes where the
 * tree view hands it.
 */
public class MyContactActivity extends AppCompatActivity {
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final OrgTreeView_New tree = new OrgTreeView_New(this);
        setContentView(tree);
        subscription = Observable.fromCallable(new Callable<Organization>() {
            @Override
            public Organization call() throws Exception {
                return UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Organization>() {
                    @Override
                    public void call(Organization organization) {
                        if (organization == null) {
                            return;
                        }
                        // The UC server's root node of an organization is node 0.
                        OrgNode root = new OrgNode();
                        root.setOrgId(organization.getOrgId());
                        root.setNodeName(organization.getOrgName());
                        setTitle(organization.getOrgName());
                        tree.setRoots(Collections.singletonList(new OrgTreeNode(root)));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.w("MyContactActivity", "no organization: " + throwable);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }
}
