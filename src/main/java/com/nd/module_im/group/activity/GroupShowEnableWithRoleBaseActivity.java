/*
 * Variant of the group text screen in which editing rights come from the user's role in the group,
 * not from the EDITABLE extra. Each successful text load asks GetSelfRoleInGroupPresenter for the
 * role, and onGetRole turns on editing when that role allows editing group info.
 */
package com.nd.module_im.group.activity;

import com.nd.module_im.group.presenter.IGetSelfRoleInGroupPresenter;
import com.nd.module_im.group.presenter.impl.GetSelfRoleInGroupPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public abstract class GroupShowEnableWithRoleBaseActivity extends GroupShowBaseActivity implements IGetSelfRoleInGroupPresenter.IView  {
    private IGetSelfRoleInGroupPresenter mRoleInGroupPresenter;

    public GroupShowEnableWithRoleBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 考虑子类是否继续判断
     */
    @Override
    abstract protected void editSaveClick(String content);
    /**
     * Replaces the base fresh, so EDITABLE is not read and finishEditCommit is not called; the
     * setting item stays hidden until onGetRole.
     */
    @Override
    protected void fresh() {

        if(mPresenter!=null) {
            //重新获得数据
            mPresenter.get();
        }
    }
    @Override
    protected void initComponent() {
        super.initComponent();
        mRoleInGroupPresenter = new GetSelfRoleInGroupPresenter(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRoleInGroupPresenter.quit();

    }

    @Override
    public void onGetSuccess(String info) {
        super.onGetSuccess(info);
        // The role request follows each text load, so it repeats whenever the text is loaded
        // again.
        mRoleInGroupPresenter.getRole(this,mGroupId);
    }

    /**
     * Errors here are ignored; without an onGetRole that allows editing, the field stays
     * read-only.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onGetRole(RoleInfo roleInfo) {
        // A null role, or one without edit rights, changes nothing.
        if (roleInfo != null && roleInfo.isAllowEditInfo()) {
            mEditable = true;
            finishEditCommit();
        }
    }
}
