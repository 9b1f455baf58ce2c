/*
 * Base screen that lists a group's members, with search and pinned section headers. onCreate reads
 * the group id from the intent and builds the toolbar and list. It then creates a
 * GroupMemberBasePresenter and calls init and fresh, and the presenter answers through the View
 * callbacks below. getDataSuccess keeps an unfiltered copy of the full member list, so clearing
 * the search box can show it again without a new request. A search hides the list until
 * getSearchResult or getNoResult arrives, and subclasses supply the title and may override the
 * adapter, header view and result handling.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.group.adapter.GroupMemberAdapter;
import com.nd.module_im.group.presenter.IGroupMemberBasePresenter;
import com.nd.module_im.group.presenter.impl.GroupMemberBasePresenter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * @category  显示群成员界面的基类，其他群成员列表界面均继承于此
 */
public abstract class GroupMemberBaseActivity extends BaseIMCompatActivity
        implements IGroupMemberBasePresenter.View{

    /**
     * Intent extra that holds the group id as a long; when it is absent the activity finishes in
     * onCreate.
     */
    public static final String KEY_GID = "KEY_GID";
    //数据列表
    List<GroupMember> mAllGroupMembersCopy;
    /**
     * Role list that arrived with the last full member list; it is handed back with that list
     * whenever the search box is cleared.
     */
    protected List<RoleInfo> mRoleInfos;
    //组件
    TextView mTvEmpty;
    private ProgressBar mPb;
    protected PinnedHeaderListView mListView;
    protected GroupMemberAdapter mAdapter;

    //工具栏
    private Toolbar mToolbar;

    //数据
    protected boolean mIsDepartMentGroup = false;
    /**
     * Set from KEY_GID in initData before initComponent runs, because the default adapter is built
     * with it.
     */
    protected long mGroupId;

    //顶层网络请求处理
    private IGroupMemberBasePresenter mPresenter;

    public GroupMemberBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void setContentView() {
        setContentView(R.layout.im_chat_activity_group_member_base);
    }

    protected abstract String getToolbarTitle();


    /**
     * 完成视图初始化
     */
    private void initComponent() {
            //空列表提示
            mTvEmpty = (TextView) findViewById(R.id.tvEmpty);
            //进度条
            mPb = (ProgressBar) findViewById(R.id.pb);
            //列表
            mListView = (PinnedHeaderListView) findViewById(R.id.group_member_base_list);
            //设置固定头部
            mListView.setPinnedHeaderView(
                    LayoutInflater.from(this).inflate(R.layout.im_chat_pinned_header_listview_side_header, mListView, false));
            //设置表头,需要子类实现setHeaderView方法，进行表头的添加
            setHeaderView();

            //设置适配器
            mAdapter = getGroupMemberAdapter();
            mAdapter.setPinnedHeaderTextColor(getResources().getColor(R.color.im_chat_pinned_header_text));
            mAdapter.setBackgroundColor(getResources().getColor(R.color.common_window_background));
            mListView.setAdapter(mAdapter);
            mListView.setOnScrollListener(mAdapter);
            // Created after the adapter, so it exists before the presenter's first getDataSuccess
            // clears and refills it.
            mAllGroupMembersCopy = new ArrayList<>();
    }

    /**
     *  需要在子类重写以添加固定头部的View
     */
    protected void setHeaderView() {
    }

    @NonNull
    protected GroupMemberAdapter getGroupMemberAdapter() {
        // Called from initComponent after initData, so mGroupId already holds the value from the
        // intent.
        return new GroupMemberAdapter(this, mGroupId);
    }


    /**
     * 初始化数据
     */
    private boolean initData() {
        Bundle extras = getIntent().getExtras();
        // Stays false when there are no extras or KEY_GID is absent, and onCreate then finishes
        // the activity.
        boolean rvl = false;
        if (extras != null && extras.containsKey(KEY_GID)) {
            mGroupId = extras.getLong(KEY_GID);
            rvl = true;
        }
        return rvl;
    }

    /**
     * 设置工具栏
     */
    protected void initToolbar() {
        //工具栏
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设定标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The action bar title is switched off and the title is set on the toolbar itself, taken
        // from the subclass.
        mToolbar.setTitle(getToolbarTitle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        initToolbar();
        // On a missing group id the activity finishes before initComponent, so the views, adapter
        // and presenter stay null; onDestroy checks for that, and subclasses must check
        // isFinishing before touching the list.
        if (!initData()) {
            finish();
            return;
        }
        initComponent();
        //初始化Presenter
        mPresenter = new GroupMemberBasePresenter(this,this);
        // Presenter callbacks such as setIsDepartMentGroup use mAdapter, so the adapter must exist
        // before the presenter starts; fresh then requests the members of mGroupId.
        mPresenter.init();
        //刷新数据
        mPresenter.fresh(mGroupId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setToolBarMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 设置Menu
     */
    private void setToolBarMenu(Menu menu) {
        //添加menu布局
        getMenuInflater().inflate(R.menu.im_chat_select_groupmember, menu);

        //设置搜索图标
        MenuItem item = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(item, R.drawable.general_top_icon_search_android);
        SearchView searchView = (SearchView) item.getActionView();

        // Only text changes are handled; submit returns false so the SearchView keeps its default
        // behaviour.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Leading and trailing spaces are dropped, so a query made only of spaces counts
                // as empty and restores the full list.
                String trim = newText.trim();
                if (TextUtils.isEmpty(trim)) {
                    // A new list is needed because getDataSuccess clears mAllGroupMembersCopy
                    // before adding the data; passing the copy itself would leave it empty.
                    List<GroupMember> allGroupMembers = new ArrayList<>();
                    allGroupMembers.addAll(mAllGroupMembersCopy);
                    //刷新界面
                    getDataSuccess(allGroupMembers,mRoleInfos);
                    // Resets the empty hint and the hidden list left behind by an earlier search.
                    mTvEmpty.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    // Any non-blank query goes to the presenter, and the answer comes back through
                    // getSearchResult or getNoResult.
                    search(trim);
                }
                return true;
            }
        });
    }

    @Override
    public void showProgressDialog() {
        mPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressDialog() {
        mPb.setVisibility(View.GONE);
    }

    /**
     * 得到所有组员数据
     */
    protected List<GroupMember> getAllGroupMembersCopy() {
        // Returns the live list, not a copy, so a caller's changes also change what the search box
        // restores.
        return mAllGroupMembersCopy;
    }

    /**
     * 得到组员数据后所需的工作,可在子类重写
     */

    @Override
    public void getDataSuccess(List<GroupMember> data,List<RoleInfo> infos) {
        // Subclass overrides should call this first, so the copy holds the unfiltered data before
        // they change the list.
        mAllGroupMembersCopy.clear();
        mAllGroupMembersCopy.addAll(data);
        mRoleInfos = infos;
    }

    /**
     * 显示提示信息
     */
    @Override
    public void toast(String msg) {
        ToastUtils.display(this, msg);
    }


    @Override
    public void getNoResult() {
        // Only shows the hint; search() has already hidden the list.
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rvl = false;
        switch (item.getItemId()) {
            // The toolbar up arrow closes the screen; every other item goes to the superclass.
            case android.R.id.home:
                finish();
                rvl = true;
                break;
        }
        if (!rvl) {
            rvl = super.onOptionsItemSelected(item);
        }
        return rvl;
    }

    /**
     * Both views stay hidden until the presenter calls getSearchResult or getNoResult.
     */
    final void search(String keyword) {
        mListView.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        mPresenter.searchGroupMember(keyword);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消所有异步操作
        if (mPresenter != null) {
            // Null when onCreate finished early for a missing group id.
            mPresenter.cancelAll();
        }
        if (mAdapter != null) {
            mAdapter.release();
        }
    }

    public boolean getIsDepartmentGroup(){
        return mIsDepartMentGroup;
    }

    /**
     * 设置是否为部门群组
     * @param isDepartMentGroup 是否是部门群组
     */
    @Override
    public void setIsDepartMentGroup(boolean isDepartMentGroup){
        mIsDepartMentGroup = isDepartMentGroup;
        // Needs mAdapter, which initComponent sets before the presenter is created.
        mAdapter.setDepartmentGroup(mIsDepartMentGroup);
    }

    /**
     * 得到搜索结果
     */
    @Override
    public void getSearchResult(List<GroupMember> members){
        // Only shows the list again; subclasses load the found members into the adapter.
        mListView.setVisibility(View.VISIBLE);
    }

    protected long getGroupId() {
        return mGroupId;
    }

    @Override
    public void onGroupDismiss(long groupId) {
        // Events for other groups are ignored.
        if (groupId == mGroupId)
            finish();
    }

    @Override
    public void onRemoveGroup(long groupId) {
        if (groupId == mGroupId)
            finish();
    }
}
