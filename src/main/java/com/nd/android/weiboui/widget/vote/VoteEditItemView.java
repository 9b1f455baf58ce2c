/*
 * Lets the user edit the options of a vote, either as text-only options or as picture options with
 * a text caption, with a radio group switching between the two. It keeps a separate list of option
 * rows for each mode, so switching modes hides one list without losing its edits, and refreshItems
 * rebuilds the visible layout from whichever list the mode selects. Picking a picture opens a
 * one-image photo picker and saves the clicked row's position in preferences, so setPicDentryId
 * can find the row again if the holder reference is gone when the result returns. setData fills
 * both lists from a VoteInfo, while checkValid and getData read only the current mode's list.
 */
package com.nd.android.weiboui.widget.vote;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TextLimitWatcher;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.WeiboPrefs;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.weibo.WeiboEnvironment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import utils.DisplayUtil;

/**
 * 编辑投票选项子界面
 */
public class VoteEditItemView extends LinearLayout {
    /**
     * Context given to the constructor; used for inflation, resources, dialogs, preferences and
     * conversion to the host Activity.
     */
    private Context context;

    /**
     * Either the VoteInfo last passed to setData or one created by getData; getData writes item
     * type and items into this same object and returns it.
     */
    private VoteInfo voteInfo;

    /**
     * Container that refreshItems empties and refills with option rows and dividers.
     */
    private LinearLayout itemLayout;

    /**
     * Checking radio_btn1 selects text mode; any other checked id selects picture mode.
     */
    private RadioGroup radioGroup;

    private RadioButton radioBtn1;

    private RadioButton radioBtn2;

    private TextView addItemBtn;

    /**
     * Decides which list getCheckedItemViewList returns, whether picture views are visible, and
     * how checkValid and getData treat each row.
     */
    private boolean picMode = false;

    /**
     * Row whose picture was last clicked; setPicDentryId writes the picked image into it.
     */
    private ItemViewHolder currentHolder;

    /**
     * Rows for text mode, kept intact while picture mode is shown.
     */
    private List<View> textItemViews = new ArrayList<>(2);

    /**
     * Rows for picture mode; indexes into this list are what gets saved under the click-position
     * preference.
     */
    private List<View> picItemViews = new ArrayList<>(2);

    //已经选择的图片
    private ArrayList<String> selectedDentryIds = new ArrayList<>(1);

    public VoteEditItemView(Context context) {
        super(context);
        // Inflates and wires the layout right away, so the radio buttons and item layout exist
        // before setData is called.
        setContext(context);
    }

    public VoteEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    /**
     * 返回选项view在图片选项列表中的位置
     */
    private int indexOfItemView (View itemView) {
        if (picItemViews == null || picItemViews.size() <= 0) {
            return -1;
        }

        // Compares by reference, so only the exact row object matches; a row that is not in this
        // list yields -1.
        for (int i = 0; i < picItemViews.size(); i++) {
            if (picItemViews.get(i) == itemView) {
                return i;
            }
        }

        return -1;
    }

    private View getItemViewAt(int position) {
        if (picItemViews == null || picItemViews.size() <= 0) {
            return null;
        }

        // A saved position of -1, or any index outside 0..size-1, returns null instead of
        // throwing.
        if (position < 0 || picItemViews.size() <= position) {
            return null;
        }

        return picItemViews.get(position);
    }

    /**
     * 创建选项view
     */
    private View createItemView (VoteItem item) {
        // createItemLayout has already attached the holder as the row's tag; it is read back here
        // so the listeners below can capture it.
        final View itemView = createItemLayout();
        final ItemViewHolder holder = (ItemViewHolder) itemView.getTag();

        //限制最大50个字符
        holder.textEdit.addTextChangedListener(new TextLimitWatcher(holder.textEdit, 50));

        // The add-photo image stays until a picture id is loaded into this row.
        holder.picView.setImageResource(R.drawable.weibo_add_photo_selector);

        //设置选择图片点击事件
        holder.picView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers which row asked for a picture, for setPicDentryId to fill when the
                // picker result comes back.
                currentHolder = holder;

                // Also saves the row's index in picItemViews, so the row can still be found if
                // currentHolder is null by the time the result arrives.
                WeiboPrefs.setInt(context, "vote_pic_click_pos",
                        indexOfItemView(itemView));


                // If the context cannot be converted to an Activity, the exception is logged and
                // the picker is not opened.
                Activity activity = null;
                try {
                    activity = StyleUtils.contextThemeWrapperToActivity(context);
                } catch (IllegalArgumentException exception) {
                    exception.printStackTrace();
                    WeiboLog.warn("VoteEditItemView", "Context 无法转换成Activity");
                }

                if (activity != null) {
                    // The picker is preselected with this row's current picture id, if any, so the
                    // list holds at most one entry.
                    selectedDentryIds.clear();
                    if (currentHolder != null && currentHolder.picView.getTag() != null) {
                        selectedDentryIds.add(currentHolder.picView.getTag().toString());
                    }

                    // The picker is started with request code 1001 and a limit of one image; its
                    // result goes to the Activity, and this view sees it only through
                    // setPicDentryId.
                    PhotoPickerActivity.startWithConfig(activity, 1001,
                            new PickerConfig.Builder().setMaxCount(1)
                            .setChooseImages(selectedDentryIds).setShowCamera(true)
                            .setVideo(false).setDoneTextRes(R.string.weibo_finish).build());
                }
            }
        });

        holder.deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion first asks for confirmation; on confirm, the row is removed from the
                // list of the mode active at that moment, and the layout is rebuilt.
                new MaterialDialog.Builder(context)
                        .content(R.string.weibo_vote_item_del_confirm)
                        .negativeText(R.string.weibo_cancel)
                        .positiveText(R.string.weibo_confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(
                                    @NonNull MaterialDialog dialog,
                                    @NonNull DialogAction which)
                            {
                                List<View> viewList = getCheckedItemViewList();
                                if (viewList != null) {
                                    viewList.remove(itemView);
                                    refreshItems();
                                }
                            }
                        }).build().show();
            }
        });

        // Prefills the row from an existing option: empty text leaves the hint visible, and a
        // non-empty id becomes the picView tag that checkValid and getData read as the chosen
        // picture.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getItemText())) {
                holder.textEdit.setText(item.getItemText());
            }
            if (!TextUtils.isEmpty(item.getDentryId())) {
                holder.picView.setTag(item.getDentryId());
                loadDentryImage(holder.picView, item.getDentryId());
            }
        }

        // Sets the same holder again; createItemLayout already attached it.
        itemView.setTag(holder);

        return itemView;
    }

    /**
     * Stores the context before initViews, which needs it for inflation.
     */
    private void setContext(Context context) {
        this.context = context;

        initViews();
    }

    /**
     * 单独显示每一个选项的内容
     */
    private void showItemView(View itemView, int index, boolean showDelete) {
        // A row without a holder tag is skipped and never added to the layout.
        if (itemView == null) {
            return;
        }

        if (itemView.getTag() == null) {
            return;
        }

        ItemViewHolder holder = (ItemViewHolder) itemView.getTag();
        if (holder == null) {
            return;
        }

        // The hint is numbered from one, so the row at index 0 shows the string formatted with 1.
        holder.textEdit.setHint(context.getResources().getString(
                R.string.weibo_vote_item_text_hit, index + 1));

        // Picture visibility is reapplied on every rebuild, which is how a mode switch shows or
        // hides pictures on existing rows.
        if (picMode) {
            holder.picView.setVisibility(View.VISIBLE);
        } else {
            holder.picView.setVisibility(View.GONE);
        }

        if (showDelete) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }

        // Each row is followed by a divider, the last row included.
        itemLayout.addView(itemView);

        View border = createDivider();

        itemLayout.addView(border);
    }

    /**
     * Treats the id as a local file path, adds a file-scheme prefix and loads it with the shared
     * image options and request headers.
     */
    private void loadDentryImage(final ImageView imageView, String dentryId) {
        //本地资源需要对dentryId 加入前缀
        ImageLoader.getInstance().displayImage(
                "File:///" + dentryId, imageView,
                WeiboEnvironment.getImageOptions(), null,
                WeiboEnvironment.getRequestHeaders());
    }

    /**
     * 添加编辑选项
     */
    private void fillItems (List<VoteItem> itemList) {
        // Both lists are rebuilt from scratch, and the mode not described by itemList gets two
        // blank rows, so either mode shows at least two options.
        textItemViews.clear();

        picItemViews.clear();

        if (itemList == null || itemList.size() <= 0) {
            //填充默认编辑框
            addEmptyItems(textItemViews);
            addEmptyItems(picItemViews);
        } else {
            // Given items go only into the current mode's list, so picMode must already be set, as
            // setData does, before this runs.
            if (picMode) {
                addEmptyItems(textItemViews);

                for (VoteItem item : itemList) {
                    picItemViews.add(createItemView(item));
                }
            } else {
                for (VoteItem item : itemList) {
                    textItemViews.add(createItemView(item));
                }

                addEmptyItems(picItemViews);
            }
        }

        refreshItems();
    }

    private void initViews() {
        // Inflates into this view, so the ids below are looked up among its own children.
        LayoutInflater.from(context).inflate(R.layout.weibo_vote_edit_item_view, this);

        itemLayout = (LinearLayout) findViewById(R.id.item_layout);

        radioGroup = (RadioGroup) findViewById(R.id.radio_group);

        radioBtn1 = (RadioButton) findViewById(R.id.radio_btn1);

        radioBtn2 = (RadioButton) findViewById(R.id.radio_btn2);

        addItemBtn = (TextView) findViewById(R.id.vote_add_item_btn);

        //添加选项点击事件
        addItemBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addItem();
            }
        });

        //radioGroup点击事件
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only changes the mode and redraws; both lists keep their rows and text.
                if (checkedId == R.id.radio_btn1) {
                    picMode = false;
                } else {
                    picMode = true;
                }

                refreshItems();
            }
        });
    }

    /**
     * 添加默认选项
     */
    private void addEmptyItems(List<View> itemList) {
        // Adds exactly two blank rows; a null list is ignored.
        if (itemList != null)  {
            for (int i = 0; i < 2; i++) {
                itemList.add(createItemView((VoteItem) null));
            }
        }
    }

    /**
     * 刷新输入框的显示
     */
    private void refreshItems () {
        // Clears the layout before adding rows back, because a View can have only one parent; this
        // also drops the old dividers.
        List<View> viewList = getCheckedItemViewList();
        itemLayout.removeAllViews();

        if (viewList == null || viewList.size() <= 0) {
            return;
        }

        // Delete icons appear only with more than two rows, so the count cannot be brought below
        // two through the UI: three rows all show the icon, and after one deletion the remaining
        // two hide it.
        boolean showDelete = viewList.size() > 2;
        for (int i = 0; i < viewList.size(); i++) {
            showItemView(viewList.get(i), i, showDelete);
        }
    }

    /**
     * 添加投票选项
     */
    private void addItem() {
        // The new blank row goes only into the current mode's list.
        List<View> viewList = getCheckedItemViewList();

        if (viewList != null) {
            viewList.add(createItemView(null));
            refreshItems();
        }
    }

    /**
     * 构建选项ItemLayout
     */
    private View createItemLayout () {
        // Builds the row in code: picture on the left, delete icon on the right, and a single-line
        // text field between them, placed relative to both their ids.
        final ItemViewHolder holder = new ItemViewHolder();

        RelativeLayout rootLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams rootLayoutParams = new LayoutParams(ViewGroup.LayoutParams.
                MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Minimum height is 80dp, with the same dimension resource used as padding on all four
        // sides.
        rootLayout.setMinimumHeight(DisplayUtil.dip2px(context, 80));

        int padding = context.getResources().getDimensionPixelSize(R.dimen.weibo_vote_left_padding_more);
        rootLayout.setPadding(padding, padding, padding, padding);

        rootLayout.setLayoutParams(rootLayoutParams);

        //初始化picView
        holder.picView = new ImageView(context);
        // These ids exist so the RIGHT_OF and LEFT_OF rules for the text field can refer to the
        // picture and delete views.
        holder.picView.setId(getRandomId());
        holder.picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int imageSize = DisplayUtil.dip2px(context, 70);
        RelativeLayout.LayoutParams picLayoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);

        picLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        picLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        int leftMargin = context.getResources().getDimensionPixelSize(R.dimen.weibo_vote_left_padding_base);
        picLayoutParams.setMargins(0, 0, leftMargin, 0);
        rootLayout.addView(holder.picView, picLayoutParams);

        //初始化deleteView
        holder.deleteView = new ImageView(context);
        holder.deleteView.setId(getRandomId());
        holder.deleteView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.deleteView.setImageResource(R.drawable.social_publish_icon_delete);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(ViewGroup.
                LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        deleteParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        int rightMargin = DisplayUtil.dip2px(context, 5);
        deleteParams.setMargins(0, 0, rightMargin, 0);
        rootLayout.addView(holder.deleteView, deleteParams);

        //初始化选项标题
        holder.textEdit = new EditText(context);
        holder.textEdit.setId(getRandomId());
        holder.textEdit.setBackgroundColor(context.getResources().getColor(R.color.weibo_vote_edtext_bg_color));
        holder.textEdit.setHintTextColor(context.getResources().getColor(R.color.weibo_vote_title_hint));
        holder.textEdit.setTextColor(context.getResources().getColor(R.color.weibo_vote_common_text_color));
        // Text size comes from the theme's FontSize attribute and falls back to 16 pixels; the
        // TypedArray is recycled right after the read.
        TypedArray fontSizeAttrs = context.obtainStyledAttributes(R.styleable.FontSize);
        final float textSize = fontSizeAttrs.getDimension(R.styleable.FontSize_font_medium, 16);
        fontSizeAttrs.recycle();
        holder.textEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.textEdit.setSingleLine(true);
        holder.textEdit.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 70));
        textParams.addRule(RelativeLayout.RIGHT_OF, holder.picView.getId());
        textParams.addRule(RelativeLayout.LEFT_OF, holder.deleteView.getId());
        textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rootLayout.addView(holder.textEdit, textParams);

        // Every other method reaches a row's child views through this holder tag.
        rootLayout.setTag(holder);

        return rootLayout;
    }

    /**
     * 创建分割线
     */
    private View createDivider() {
        // Full-width divider, 0.5dp high.
        final View borderView = new View(context);
        borderView.setBackgroundColor(context.getResources().getColor(R.color.weibo_vote_divide_line_color));
        borderView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(context, 0.5f)));

        return borderView;
    }

    /**
     * The single switch point for mode: add, delete, refresh, validation and read all go through
     * the list returned here.
     */
    private List<View> getCheckedItemViewList() {
        return picMode ? picItemViews : textItemViews;
    }

    /**
     * 随机生成ID
     */
    private int getRandomId () {
        // Joins a random number from 100 to 999 with the last three digits of the current
        // millisecond time; for example, 427 and a time ending in 058 give 427058. If parsing
        // fails, the three-digit prefix alone is used.
        int prefix = (int) (Math.random() * 900 ) + 100;
        String currentTs = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(currentTs)) {
            currentTs = currentTs.substring(currentTs.length() - 3, currentTs.length());
        }

        int randomId = prefix;
        try {
            String idText = prefix + currentTs;
            randomId = Integer.parseInt(idText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return randomId;
    }

    /**
     * 设置图片
     */
    public void setPicDentryId (String dentryId) {
        // With a current holder, the id is stored as that row's tag and its image is loaded; a
        // non-empty id also becomes the preselection for the next picker launch.
        if (currentHolder != null) {
            //记录dentryId
            currentHolder.picView.setTag(dentryId);

            loadDentryImage(currentHolder.picView, dentryId);

            if (!TextUtils.isEmpty(dentryId)) {
                selectedDentryIds.clear();
                selectedDentryIds.add(dentryId);
            }
        } else {
            // Without a holder, the row is found again from the position saved when its picture
            // was clicked, unless the Activity is already finishing.
            Activity activity = null;
            if (context != null) {
                try {
                    activity = StyleUtils.contextThemeWrapperToActivity(context);
                } catch (IllegalArgumentException exception) {
                    exception.printStackTrace();
                    WeiboLog.warn("VoteEditItemView", "Context 无法转换成Activity");
                }
            }

            //页面已经结束时不再处理
            if (activity != null && activity.isFinishing()) {
                return;
            }

            //当前holder为空时，按记录的点击位置找回
            int index = WeiboPrefs.getInt(context, "vote_pic_click_pos", -1);
            // A missing preference gives -1, which getItemViewAt turns into null, so nothing is
            // changed.
            View itemView = getItemViewAt(index);
            if (itemView != null && itemView.getTag() != null && itemView.getTag() instanceof ItemViewHolder) {
                currentHolder = (ItemViewHolder) itemView.getTag();

                // Runs at most one more time: currentHolder is now set, so this call takes the
                // first branch.
                setPicDentryId(dentryId);
            }
        }
    }

    /**
     * Checks only the current mode's rows, shows a toast for the first problem found and returns
     * false; an empty list also fails.
     */
    public boolean checkValid () {
        List<View> itemViewList = getCheckedItemViewList();
        if (itemViewList == null || itemViewList.size() <= 0) {
            ToastUtils3.showToast(context, R.string.weibo_vote_create_item_null);
            return false;
        }

        List<String> textList = new ArrayList<>();
        for (View itemView : itemViewList) {
            ItemViewHolder holder = (ItemViewHolder) itemView.getTag();
            if (holder == null) {
                ToastUtils3.showToast(context, R.string.weibo_vote_create_item_null);
                return false;
            }

            // In picture mode, each row needs a non-empty picture id tag.
            if (picMode) {
                if (holder.picView.getTag() == null
                        || TextUtils.isEmpty(holder.picView.getTag().toString()))
                {
                    ToastUtils3.showToast(context, R.string.weibo_vote_create_pic_null);
                    return false;
                }
            }

            // Both modes require text, and trimming makes whitespace-only text count as empty.
            String itemText = holder.textEdit.getText().toString().trim();
            if (TextUtils.isEmpty(itemText)) {
                ToastUtils3.showToast(context, R.string.weibo_vote_create_item_null);
                return false;
            }

            // The duplicate check runs only in text mode and compares trimmed text exactly, so "A"
            // and " A " clash but "a" and "A" do not.
            if (!picMode) {
                //文字不为空，并且判断内容是否重复
                if (textList.contains(itemText)) {
                    ToastUtils3.showToast(context, R.string.weibo_vote_create_text_repeat);
                    return false;
                }

                textList.add(itemText);
            }
        }

        textList.clear();

        return true;
    }

    /**
     * 投票具体选项
     */
    public VoteInfo getData () {
        // Reuses the VoteInfo from setData, so the caller gets that same object back with its item
        // type and items overwritten.
        if (voteInfo == null) {
            voteInfo = new VoteInfo();
        }

        // 1 marks picture options and 0 text options, matching how setData reads the type.
        voteInfo.setItemType(picMode ? 1 : 0);

        List<View> itemViewList = getCheckedItemViewList();
        if (itemViewList == null) {
            voteInfo.setItems(null);
        } else {
            List<VoteItem> items = new ArrayList<>();
            for (View itemView : itemViewList) {
                if (itemView == null || itemView.getTag() == null) {
                    continue;
                }

                ItemViewHolder holder = (ItemViewHolder) itemView.getTag();
                if (holder == null) {
                    continue;
                }

                VoteItem item = new VoteItem();
                if (picMode) {
                    // A row with no picture tag gets an empty id, not null.
                    String dentryId = "";
                    if (holder.picView.getTag() != null) {
                        dentryId = holder.picView.getTag().toString();
                    }
                    item.setDentryId(dentryId);
                }

                // The text is stored untrimmed, unlike the trimmed value checkValid tests.
                item.setItemText(holder.textEdit.getText().toString());

                items.add(item);
            }

            voteInfo.setItems(items);
        }

        return voteInfo;
    }

    /**
     * 设置投票具体选项
     */
    public void setData(VoteInfo voteInfo) {
        // A null argument is replaced by a new VoteInfo, so the lines below can read it without
        // null checks.
        if (voteInfo == null) {
            voteInfo = new VoteInfo();
        }

        this.voteInfo = voteInfo;

        //true --> picMode
        picMode = voteInfo.getItemType() == 1;
        // Checking the buttons can fire the radio group listener and refresh the layout; fillItems
        // then rebuilds both lists and refreshes again.
        radioBtn1.setChecked(!picMode);
        radioBtn2.setChecked(picMode);

        fillItems(voteInfo.getItems());
    }

    /**
     * Child views of one option row, built in createItemLayout and stored as the row's tag.
     */
    private static class ItemViewHolder {
        public EditText textEdit;
        public ImageView picView;
        public ImageView deleteView;
    }
}
