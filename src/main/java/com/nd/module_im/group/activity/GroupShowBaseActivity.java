/*
 * Shared screen that shows one text field of a group and switches it between read-only mode and
 * edit mode. initComponent saves the EditText's key listener in its tag and clears it; startEdit
 * puts it back and finishEditCommit clears it again. A non-null key listener therefore marks edit
 * mode for the back, menu and text-watcher handlers. Loading starts from onCreateOptionsMenu
 * through fresh, because finishEditCommit needs the menu item. Subclasses supply the presenter and
 * the save check in editSaveClick, and the presenter answers through onGetSuccess and
 * onModifySuccess.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

public abstract class GroupShowBaseActivity extends BaseIMCompatActivity
        implements IGroupMessagePresenter.View {
    /**
     * Intent extra that holds the group id as a long; a missing or zero value makes initComponent
     * throw.
     */
    protected static final String GROUPID = "groupId";
    /**
     * Boolean intent extra read by fresh; it is false when absent, which keeps the setting item
     * hidden.
     */
    protected static final String EDITABLE = "editable";
    //群介绍最大长度
    public static final int GROUP_INTRODUCTION_MAX_LENGTH = 255;
    //工具栏
    private Toolbar mToolbar;
    //是否可编辑
    protected boolean mEditable;
    //群id
    protected long mGroupId;

    //组件
    protected EditText mContentEdit;
    /**
     * Set in onCreateOptionsMenu; it starts hidden and becomes visible only through
     * finishEditCommit when mEditable is true.
     */
    protected MenuItem mSettingItem;
    protected TextView mLimitHint;

    //被操作前的编辑框内容
    protected String mBeforeEditTxt;
    /**
     * Created in initComponent from the subclass's getPresenter.
     */
    public IGroupMessagePresenter mPresenter;

    public GroupShowBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    abstract protected void editSaveClick(String content);
    abstract protected IGroupMessagePresenter getPresenter();

    /**
     * 开始编辑界面
     */
    protected void startEdit() {
        // The item can still be null if editing starts before the menu has been created.
        if (mSettingItem != null) {
            mSettingItem.setTitle(R.string.im_chat_finish);
            ThemeUtils.setMenuIconFromSkin(mSettingItem, R.drawable.general_top_icon_confirm);
        }
        // Saves the current text so back press can restore it and editSaveClick can compare
        // against it; the key listener then comes back from the tag, which turns on edit mode.
        mBeforeEditTxt = mContentEdit.getText().toString();

        // 设置文本内容可编辑,保存之前文本内容
        mContentEdit.setKeyListener((KeyListener) mContentEdit.getTag());
        // Top-aligned, multi-line, wrapping text for editing.
        mContentEdit.setGravity(Gravity.TOP);
        mContentEdit.setSingleLine(false);
        mContentEdit.setHorizontallyScrolling(false);
        mContentEdit.requestFocus();
        //弹出软键盘
        ActivityUtil.showSoftInput(this, mContentEdit);
        //选中之前文本内容，方便删除
        mContentEdit.setText(mBeforeEditTxt);
        // Setting the text again and selecting all of it lets the first keystroke replace the old
        // content.
        Selection.selectAll(mContentEdit.getText());
        //显示位数提示字段
        mLimitHint.setVisibility(View.VISIBLE);
        // While editing, every tap on the field selects all its text again.
        mContentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保证焦点在输入框内
                mContentEdit.requestFocus();
                //获得焦点后,可以选择编辑框内内容
                Selection.selectAll(mContentEdit.getText());
            }
        });
    }

    protected void finishEditCommit() {
        ActivityUtil.hideSoftInput(this);
        // The setting item turns into an edit button only when editing is allowed; otherwise it is
        // left as it is.
        if (mEditable) {
            mSettingItem.setTitle(R.string.im_chat_quick_replay_edit);
            ThemeUtils.setMenuIconFromSkin(mSettingItem, R.drawable.general_top_icon_publish);
            mSettingItem.setVisible(true);
        }
        // 设置文本内容不可编辑
        mContentEdit.setKeyListener(null);
        // With the key listener cleared above, the field can no longer be typed into, but its text
        // stays selectable.
        mContentEdit.clearFocus();
        mContentEdit.setTextIsSelectable(true);
        setEditHint(R.string.im_chat_empty);
        mLimitHint.setVisibility(View.GONE);
        mContentEdit.setOnClickListener(null);
    }

    protected void fresh() {
        if (getIntent() != null) {
            // Here editability comes from the intent; subclasses may decide it another way.
            mEditable = getIntent().getBooleanExtra(EDITABLE, false);
            finishEditCommit();
            //重新获得数据
            if (mPresenter != null) {
                // Loads the current text, and the answer arrives in onGetSuccess.
                mPresenter.get();
            }
        }
    }

    protected void initComponent() {
        //获得groupid
        mGroupId = getIntent().getLongExtra(GROUPID, 0);
        // getLongExtra returns 0 when the extra is missing, so a missing id and a zero id both
        // throw.
        if (mGroupId == 0) {
            throw new IllegalArgumentException("GroupId is Empty!");
        }

        //工具栏
        mToolbar = ((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //编辑区
        mContentEdit = (EditText) findViewById(R.id.groupshow_edit);
        mPresenter = getPresenter();

        //设定输入框字符输入长度
        mContentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(GROUP_INTRODUCTION_MAX_LENGTH)});
        // Saves the field's own key listener in its tag so startEdit can restore it, then clears
        // it so the field starts read-only.
        mContentEdit.setTag(mContentEdit.getKeyListener());
        mContentEdit.setKeyListener(null);
        mLimitHint = (TextView) findViewById(R.id.tvLimitHint);
        mLimitHint.setVisibility(View.GONE);
    }

    private void initEvent() {
        mContentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter updates only in edit mode, so text set by onGetSuccess while
                // read-only leaves it alone; with 12 characters typed, the string gets 12.
                if (mContentEdit.getKeyListener() != null) {
                    mLimitHint.setText(getResources().getString(
                            R.string.im_chat_group_intro_limit, s.length()));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        //编辑状态则还原文本并退出编辑状态
        if (mContentEdit.getKeyListener() != null) {
            // Discards unsaved typing by restoring the text captured in startEdit.
            mContentEdit.setText(mBeforeEditTxt);
            finishEditCommit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_chat_activity_group_show_message);
        initComponent();
        initEvent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_menu_group_show_message, menu);
        mSettingItem = menu.findItem(R.id.menu_setting);
        // Hidden at first; fresh below runs here rather than in onCreate because finishEditCommit
        // writes to this item.
        mSettingItem.setVisible(false);
        //初始化
        fresh();
        return true;
    }

    @Override
    public void onGetSuccess(String info) {
        //显示文字
        mContentEdit.setText(info);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rvl = false;
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like back, so in edit mode it discards the edit instead of
            // closing the screen.
            onBackPressed();
            rvl = true;
        } else if (item.getItemId() == R.id.menu_setting) {
            // In read-only mode this item opens the editor; in edit mode the same item saves, and
            // the subclass does the checks.
            if (mContentEdit.getKeyListener() == null) {
                startEdit();
            } else {
                editSaveClick(mContentEdit.getText().toString());
            }
        }

        // The setting item leaves rvl false, so it is also passed to the superclass.
        if (!rvl) {
            rvl = super.onOptionsItemSelected(item);
        }
        return rvl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter!=null) {
            // Cancels the presenter's pending work when the screen goes away.
            mPresenter.cannelAll();
        }
    }

    /**
     * Used after a successful save: it shows the saved text and leaves edit mode.
     */
    public void setEditContent(String info) {
        mContentEdit.setText(info);
        finishEditCommit();
    }

    public void setEditHint(int hint) {
        mContentEdit.setHint(hint);
    }

    /**
     * 设置工具栏标题
     *
     * @param id 标题资源id
     */
    public void setToolbarTitle(int id) {
        // Works only after initComponent has installed the toolbar as the action bar.
        getSupportActionBar().setTitle(id);
    }

    @Override
    public void toast(String msg) {
        ToastUtils.display(this, msg);
    }
}
