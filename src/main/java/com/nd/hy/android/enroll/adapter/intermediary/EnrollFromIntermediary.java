/*
 * Builds the rows of an enrollment form for a RecyclerView header/footer adapter. It maps each
 * EnrollFormItem's input-type string to a view-type constant, inflates a matching layout and
 * holder, and binds the item into it. Edits are written straight back into the items, so the item
 * list is the form's state; date and picture changes also post a sticky "event_form_item_change"
 * event. Picture pickers and viewers return their results through the hosting fragment, which must
 * pass them to onImageAdd or onImageDeleted. The read-only flag changes how fields look, and for
 * "number" fields it also changes which view type is chosen.
 */
package com.nd.hy.android.enroll.adapter.intermediary;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.hy.android.enroll.dialogfragment.EnrollDateDialogFragment;
import com.nd.hy.android.enroll.fragment.EnrollFormFragment;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.PhoneCode;
import com.nd.hy.android.enroll.model.SettingFile;
import com.nd.hy.android.enroll.utils.EnrollDialogUtil;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.hy.android.enroll.utils.TimeUtil;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Acts as the intermediary the header/footer adapter calls for counts, view types, holder creation
 * and binding. The fragment passed in supplies the context and inflater, and it receives the photo
 * picker and image viewer results.
 */
public class EnrollFromIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<EnrollFromIntermediary.ViewHolder> {
    /**
     * Each constant is a RecyclerView view type. Zero is never assigned to a constant, so an
     * unknown input type falls to the empty holder. Address (11) reuses the single-line text
     * layout and select (8) reuses the radio layout.
     */
    public static final int INPUT_TEXT = 1;//单行文本
    public static final int INPUT_TEXT_AREA = 2;//多行文本
    public static final int INPUT_TEXT_NUMBER = 3;//数字
    public static final int INPUT_TEXT_DATE = 4;//日期选择
    public static final int INPUT_TEXT_E_MAIL = 5;//邮箱
    public static final int INPUT_TEXT_RADIO = 6;//单选框
    public static final int INPUT_TEXT_CHECKBOX = 7;//多选框
    public static final int INPUT_TEXT_SELECT = 8;//选择
    public static final int INPUT_TEXT_PICTURE = 9;//图片上传
    public static final int INPUT_TEXT_ATTACHMENT = 10;//附件
    public static final int INPUT_TEXT_ADDRESS = 11;//地址
    public static final int INPUT_TEXT_PHONE_CODE = 12;//获得验证码

    /**
     * Taken from the fragment once, at construction. The holders use it to inflate views, load
     * images, read resources and open screens.
     */
    private Context mContext;
    private Fragment mFragment;
    private LayoutInflater mLayoutInflater;
    /**
     * Set when an image tile is tapped. onImageDeleted consumes it once and then clears it, so
     * only the row that opened the viewer receives the result.
     */
    private OnImageDeletedListener mOnImageDeletedListener;
    /**
     * Set when the add tile is tapped. onImageAdd consumes it once and then clears it.
     */
    private OnImageAddListener     mOnImageAddListener;

    private List<SettingFile> settingFiles;

    interface OnImageDeletedListener {
        void onImageDeleted(List<String> ts);
    }

    interface OnImageAddListener {
        void onImageAdd(List<String> ts);
    }

    /**
     * Starts as an empty list. setItems swaps in the caller's list reference, and the holders
     * mutate items in it in place.
     */
    private List<EnrollFormItem> mEnrollFormItems;

    /**
     * 是否只显示表单内容，不可更改
     */
    private boolean isJustShow;

    /**
     * Reads the context from the fragment right away, so the fragment should already have a
     * context when this is constructed.
     */
    public EnrollFromIntermediary(Fragment fragment) {
        mFragment = fragment;
        mContext = mFragment.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        mEnrollFormItems = new ArrayList<>();
    }

    @Override
    public EnrollFormItem getItem(int i) {
        // No bounds check is done; an index outside the list throws IndexOutOfBoundsException.
        return mEnrollFormItems.get(i);
    }

    @Override
    public int getItemCount() {
        // A null list, which setItems can store, counts as zero rows.
        return mEnrollFormItems == null ? 0 : mEnrollFormItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any input type not listed below keeps 0 and is drawn by EmptyViewHolder.
        int viewType = 0;

        EnrollFormItem enrollFormItem = getItem(position);

        switch (enrollFormItem.getInputType()) {
            case "text":
                viewType = INPUT_TEXT;
                break;
            case "textarea":
                viewType = INPUT_TEXT_AREA;
                break;
            case "number":
                // In read-only mode a number is always shown as a plain number, even when
                // sms_valid is set, so no code button appears.
                if (isJustShow) {
                    viewType = INPUT_TEXT_NUMBER;
                } else {//如果不是只显示,并且有其他属性
                    // The sms_valid extra must be a Boolean, because the cast unboxes it. For
                    // example, extra {"sms_valid": true} gives view type 12, while false or a
                    // missing key gives 3.
                    if (enrollFormItem.getExtra() != null && enrollFormItem.getExtra().get("sms_valid") != null) {
                        boolean numberLimit = (boolean) enrollFormItem.getExtra().get("sms_valid");
                        if (numberLimit) {//验证码数字
                            viewType = INPUT_TEXT_PHONE_CODE;
                            // Choosing the view type also marks the item as needing a verification
                            // code. This is a side effect on the model that happens during layout,
                            // not during binding.
                            enrollFormItem.setNeedCode(true);
                        } else {//普通数字
                            viewType = INPUT_TEXT_NUMBER;
                        }
                    } else {
                        viewType = INPUT_TEXT_NUMBER;
                    }
                }

                break;
            case "date":
                viewType = INPUT_TEXT_DATE;
                break;
            case "e-mail":
                viewType = INPUT_TEXT_E_MAIL;
                break;
            case "radio":
                viewType = INPUT_TEXT_RADIO;
                break;
            case "checkbox":
                viewType = INPUT_TEXT_CHECKBOX;
                break;
            case "select":
                viewType = INPUT_TEXT_SELECT;
                break;
            case "picture":
                viewType = INPUT_TEXT_PICTURE;
                break;
            case "attachment":
                viewType = INPUT_TEXT_ATTACHMENT;
                break;
            case "address":
                viewType = INPUT_TEXT_ADDRESS;
                break;
            default:
                break;
        }

        return viewType;
    }

    public List<EnrollFormItem> getItems() {
        return mEnrollFormItems;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder viewHolder;

        View itemView;

        switch (viewType) {
            case INPUT_TEXT:
                itemView = mLayoutInflater.inflate(R.layout.e_enroll_item_input_text, viewGroup, false);
                viewHolder = new TextViewHolder(itemView);
                break;
            // An address is entered and stored as a single-line string, the same way as plain
            // text.
            case INPUT_TEXT_ADDRESS:
                itemView = mLayoutInflater.inflate(R.layout.e_enroll_item_input_text, viewGroup, false);
                viewHolder = new TextViewHolder(itemView);
                break;
            case INPUT_TEXT_PHONE_CODE:
                itemView = mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_by_code, viewGroup, false);
                viewHolder = new TextViewByCodeHolder(itemView);
                break;
            case INPUT_TEXT_AREA:
                itemView = mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_area, viewGroup, false);
                viewHolder = new TextAreaViewHolder(itemView);
                break;
            case INPUT_TEXT_NUMBER:
                itemView = mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_num, viewGroup, false);
                viewHolder = new TextNumViewHolder(itemView);
                break;
            case INPUT_TEXT_DATE:
                itemView = mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_date, viewGroup, false);
                viewHolder = new TextDateViewHolder(itemView);
                break;
            case INPUT_TEXT_E_MAIL:
                itemView = mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_mail, viewGroup, false);
                viewHolder = new TextEMailViewHolder(itemView);
                break;
            case INPUT_TEXT_RADIO:
                itemView = mLayoutInflater.inflate(R.layout.e_enroll_item_input_radio, viewGroup, false);
                viewHolder = new RadioViewHolder(itemView);
                break;
            case INPUT_TEXT_CHECKBOX:
                itemView = mLayoutInflater.inflate(R.layout.e_enroll_item_input_check_box, viewGroup, false);
                viewHolder = new CheckBoxViewHolder(itemView);
                break;
            // Select rows share the radio holder, so tapping one opens the same single-choice
            // screen.
            case INPUT_TEXT_SELECT:
                itemView = mLayoutInflater.inflate(R.layout.e_enroll_item_input_radio, viewGroup, false);
                viewHolder = new RadioViewHolder(itemView);
                break;
            case INPUT_TEXT_PICTURE:
                itemView = mLayoutInflater.inflate(R.layout.e_enroll_item_input_picture, viewGroup, false);
                viewHolder = new PictureViewHolder(itemView);
                break;
            case INPUT_TEXT_ATTACHMENT:
                itemView = mLayoutInflater.inflate(R.layout.e_enroll_item_input_attachment, viewGroup, false);
                viewHolder = new AttachmentViewHolder(itemView);
                break;
            default:
                itemView = mLayoutInflater.inflate(R.layout.e_enroll_item_empty, viewGroup, false);
                viewHolder = new EmptyViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    public boolean isJustShow() {
        return isJustShow;
    }

    /**
     * 设置只显示表单内容，不可更改
     *
     * @param justShow 是否只显示
     */
    public void setJustShow(boolean justShow) {
        // Only stores the flag. Rows that are already bound keep their current look until they are
        // bound again, and number rows may need a new view type.
        isJustShow = justShow;
    }

    /**
     * Passes the picker's result to the add tile that was tapped last, then drops the listener. A
     * second result with no new tap is ignored.
     */
    public void onImageAdd(List<String> files) {
        if (mOnImageAddListener != null) {
            mOnImageAddListener.onImageAdd(files);
            mOnImageAddListener = null;
        }
    }

    /**
     * Passes the paths deleted in the image viewer to the row whose image was tapped, then drops
     * the listener so the callback fires only once.
     */
    public void onImageDeleted(List<String> files) {
        if (mOnImageDeletedListener != null) {
            mOnImageDeletedListener.onImageDeleted(files);
            mOnImageDeletedListener = null;
        }
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int i) {
        // Calls the two-argument populate, which handles the divider and the required mark before
        // the type-specific binding.
        viewHolder.populate(getItem(i), i);
    }

    /**
     * Stores the reference without copying it and without notifying the adapter; the caller must
     * refresh the list.
     */
    public void setItems(List<EnrollFormItem> items) {
        this.mEnrollFormItems = items;
    }

    public void setSettingFiles(List<SettingFile> settingFiles) {
        this.settingFiles = settingFiles;
    }

/**********************************************************************************************************************/

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Every row layout, the empty one included, must provide both views, because populate uses
         * them without a null check.
         */
        private View      mbottomLine;
        private ImageView mIvMust;

        public ViewHolder(View itemView) {
            super(itemView);

            mbottomLine = itemView.findViewById(R.id.e_enroll_bottom_line);
            mIvMust = (ImageView) itemView.findViewById(R.id.iv_enroll_must);
        }

        /**
         * The position is compared with the current list size, so it must index mEnrollFormItems.
         * For example, with 5 items, position 4 hides the divider.
         */
        public void populate(EnrollFormItem enrollFormItem, int position) {
            if (position == mEnrollFormItems.size() - 1) {
                // INVISIBLE rather than GONE keeps the line's space, so the last row keeps the
                // same height as the others.
                mbottomLine.setVisibility(View.INVISIBLE);
            } else {
                mbottomLine.setVisibility(View.VISIBLE);
            }
            if (enrollFormItem.isRequired()) {
                mIvMust.setVisibility(View.VISIBLE);
            } else {
                mIvMust.setVisibility(View.GONE);
            }
            // The subclass binding runs after the shared decorations, so a subclass can rely on
            // them already being set.
            populate(enrollFormItem);
        }

        public abstract void populate(EnrollFormItem enrollFormItem);
    }

    /**
     * Used for unknown input types. It shows only the divider and the required mark.
     */
    public class EmptyViewHolder extends ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(EnrollFormItem enrollFormItem) {

        }
    }

    /**
     * 单行文本
     */
    public class TextViewHolder extends ViewHolder {
        private TextView mName;
        private EditText mValue;
        private TextView mShowValue;
        /**
         * Kept so that the next bind can detach it before new text is set.
         */
        private TextWatcher mWatcher;

        public TextViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
            mShowValue = (TextView) itemView.findViewById(R.id.e_enroll_show_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {

            View view;

            // Read-only mode swaps in a plain TextView instead of disabling the EditText. Later
            // setText and setHint calls go to whichever view is showing.
            if (EnrollFromIntermediary.this.isJustShow) {
                view = mShowValue;
                mShowValue.setVisibility(View.VISIBLE);
                mValue.setVisibility(View.GONE);
            } else {
                view = mValue;
                mShowValue.setVisibility(View.GONE);
                mValue.setVisibility(View.VISIBLE);
            }

            // The old watcher must be removed before setText. Otherwise loading this item's text
            // would fire the old watcher and overwrite the previously bound item.
            if (mWatcher != null) {
                mValue.removeTextChangedListener(mWatcher);
            }
            // The item value must be a String or null, or the cast throws.
            String contents = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();

            mName.setText(enrollFormItem.getName());
            if (contents != null) {
                ((TextView) view).setText(contents);
            } else {
                ((TextView) view).setText("");
            }
            // Hints appear only while editing. In read-only mode an empty value shows blank.
            if (!EnrollStringUtil.isEmpty(tips) && !EnrollFromIntermediary.this.isJustShow) {
                ((TextView) view).setHint(tips);
            } else {
                ((TextView) view).setHint("");
            }

            // The watcher is added even in read-only mode, where the EditText is hidden and never
            // changes. It captures this bind's item.
            mValue.addTextChangedListener(mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    if (EnrollStringUtil.isEmpty(str)) {
                        // Input that EnrollStringUtil reports as empty is stored as null, not as
                        // an empty string, so "unfilled" has one representation.
                        enrollFormItem.setValue(null);
                    } else {
                        enrollFormItem.setValue(str);
                    }
                }
            });
        }
    }

    /**
     * 多行文本
     */
    public class TextAreaViewHolder extends ViewHolder {
        /**
         * Unlike single-line text, read-only mode here disables the same EditText instead of
         * swapping it for a TextView.
         */
        private TextView mName;
        private EditText mValue;
        private TextWatcher mWatcher;

        public TextAreaViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {


            if (EnrollFromIntermediary.this.isJustShow) {
                mValue.setEnabled(false);
            } else {
                mValue.setEnabled(true);
            }

            // The watcher is removed before setText, for the same reason as in the single-line
            // holder: it keeps the new text out of the previous item.
            if (mWatcher != null) {
                mValue.removeTextChangedListener(mWatcher);
            }
            // The value must be a String or null.
            String contents = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();

            mName.setText(enrollFormItem.getName());
            if (contents != null) {
                ((TextView) mValue).setText(contents);
            } else {
                ((TextView) mValue).setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !EnrollFromIntermediary.this.isJustShow) {
                ((TextView) mValue).setHint(tips);
            } else {
                ((TextView) mValue).setHint("");
            }

            mValue.addTextChangedListener(mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    if (EnrollStringUtil.isEmpty(str)) {
                        enrollFormItem.setValue(null);
                    } else {
                        enrollFormItem.setValue(str);
                    }
                }
            });
        }
    }

    /**
     * 数字
     */
    public class TextNumViewHolder extends ViewHolder {
        private TextView mName;
        private EditText mValue;

        private TextWatcher mWatcher;

        public TextNumViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {

            // Disabling the field stops input, but the text and its watcher stay in place.
            if (EnrollFromIntermediary.this.isJustShow) {
                mValue.setEnabled(false);
            } else {
                mValue.setEnabled(true);
            }

            // Removing the watcher first keeps the formatted number being loaded from being parsed
            // back into the previous item.
            if (mWatcher != null) {
                mValue.removeTextChangedListener(mWatcher);
            }
            // Read as Object because the value may be any Number from loaded data, or the Double
            // this watcher stores. For example, 3.0 is shown as "3" and 12.5 as "12.5".
            Object contents = enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();

            mName.setText(enrollFormItem.getName());
            if (contents != null) {

                // "#" prints no fraction digits, so it is used only for whole values; a value
                // with a fraction is shown in full. The value must be a Number; format
                // rejects other objects.
                DecimalFormat decimalFormat = new DecimalFormat("#");

                ((TextView) mValue).setText(contents instanceof Number && ((Number) contents).doubleValue() % 1 != 0
                        ? String.valueOf(contents) : decimalFormat.format(contents));
            } else {
                ((TextView) mValue).setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !EnrollFromIntermediary.this.isJustShow) {
                ((TextView) mValue).setHint(tips);
            } else {
                ((TextView) mValue).setHint("");
            }

            mValue.addTextChangedListener(mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit is parsed again. "12.5" stores 12.5, "1e3" stores 1000.0, and ""
                    // or "abc" throws inside valueOf and leaves null.
                    String contents = s.toString();

                    Double d = null;

                    try {
                        d = Double.valueOf(contents);
                    } catch (Exception e) {

                    }
                    // A Double is stored even when the text is a whole number, such as 7.0 for
                    // "7".
                    enrollFormItem.setValue(d);
                }
            });
        }
    }

    /**
     * 日期
     */
    public class TextDateViewHolder extends ViewHolder {
        /**
         * The value view is a plain TextView; dates are picked in a dialog, not typed.
         */
        private TextView mName;
        private TextView mValue;

        public TextDateViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {



            // A disabled view does not deliver clicks, so in read-only mode the picker does not
            // open.
            if (EnrollFromIntermediary.this.isJustShow) {
                mValue.setEnabled(false);
            } else {
                mValue.setEnabled(true);
            }

            // The stored value is an ISO time string. TimeUtil turns it into a Date and then into
            // display text.
            String contents = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();

            mName.setText(enrollFormItem.getName());
            if (contents != null) {

                mValue.setText(TimeUtil.timeToSimpleStr(TimeUtil.isoToDate(contents)));
            } else {
                mValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !EnrollFromIntermediary.this.isJustShow) {
                mValue.setHint(tips);
            } else {
                mValue.setHint("");
            }

            // A new listener is set on every bind, so a recycled row opens the picker for its
            // current item.
            mValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPick(enrollFormItem);
                }
            });
        }

        /**
         * 打开选择器
         */
        private void openPick(final EnrollFormItem enrollFormItem) {

            // mContext must be a FragmentActivity, or the cast throws. The dialog starts from the
            // item's current ISO value, and a picked date is stored back as an ISO string. The
            // text shown here is not updated in this method; it changes when the row is bound
            // again.
            EnrollDialogUtil.safeShowDialogFragment(((FragmentActivity) mContext).getSupportFragmentManager(), new EnrollDialogUtil.IDialogBuilder<EnrollDateDialogFragment>() {
                @Override
                public EnrollDateDialogFragment build() {
                    String mValue = (String) enrollFormItem.getValue();
                    EnrollDateDialogFragment enrollDateDialogFragment = new EnrollDateDialogFragment();
                    enrollDateDialogFragment.setmValue(mValue);
                    enrollDateDialogFragment.setOnDateChangeListener(new EnrollDateDialogFragment.OnDateChangeListener() {
                        @Override
                        public void OnDateChange(String isoTime) {
                            enrollFormItem.setValue(isoTime);

                            // A sticky post, so subscribers that register later still receive the
                            // latest changed item.
                            EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                        }
                    });

                    return enrollDateDialogFragment;
                }
            }, EnrollDateDialogFragment.TAG);
        }
    }

    /**
     * 选择单选
     */
    public class RadioViewHolder extends ViewHolder {

        /**
         * Used for both radio and select items. The value is one chosen string, picked on a
         * separate screen.
         */
        private TextView mName;
        private TextView mTvValue;

        public RadioViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mTvValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            // The value must be a String or null.
            String contents = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();

            mName.setText(enrollFormItem.getName());
            if (contents != null) {

                mTvValue.setText(contents);
            } else {
                mTvValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !EnrollFromIntermediary.this.isJustShow) {
                mTvValue.setHint(tips);
            } else {
                mTvValue.setHint("");
            }

            // The whole row is clickable even in read-only mode. The flag is passed along, so the
            // opened screen decides whether changes are allowed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    StartActivityUtil.gotoEnrollRadioChange(mContext, enrollFormItem, EnrollFromIntermediary.this.isJustShow);
                }
            });
        }

    }

    /**
     * 多选
     */
    public class CheckBoxViewHolder extends ViewHolder {
        /**
         * The value is a list of chosen strings, picked on a separate screen.
         */
        private TextView mName;
        private TextView mTvValue;

        public CheckBoxViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mTvValue = (TextView) itemView.findViewById(R.id.e_enroll_value);

        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            // The value must be a List of strings or null.
            List<String> contents = (List<String>) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();

            mName.setText(enrollFormItem.getName());
            if (contents != null) {
                int num = contents.size();

                StringBuffer stringBuffer = new StringBuffer();
                // Entries are joined with "/" and no trailing separator. For example,
                // ["A","B","C"] shows "A/B/C", while an empty list shows "" and a hint can appear.
                for (int i = 0; i < num; i++) {
                    stringBuffer.append(contents.get(i));
                    if (i != num - 1) {
                        stringBuffer.append("/");
                    }
                }
                mTvValue.setText(stringBuffer.toString());
            } else {
                mTvValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !EnrollFromIntermediary.this.isJustShow) {
                mTvValue.setHint(tips);
            } else {
                mTvValue.setHint("");
            }

            // Clicks work in both modes; the read-only flag is passed to the opened screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartActivityUtil.gotoEnrollCheckBoxChange(mContext, enrollFormItem, EnrollFromIntermediary.this.isJustShow);
                }
            });
        }

    }

    /**
     * E-Mail
     */
    public class TextEMailViewHolder extends ViewHolder {
        /**
         * Behaves like the multi-line holder: read-only mode disables the field, and empty text is
         * stored as null. This holder does not check the address format.
         */
        private TextView mName;
        private EditText mValue;
        private TextWatcher mWatcher;

        public TextEMailViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {

            if (EnrollFromIntermediary.this.isJustShow) {
                mValue.setEnabled(false);
            } else {
                mValue.setEnabled(true);
            }

            if (mWatcher != null) {
                mValue.removeTextChangedListener(mWatcher);
            }
            // The value must be a String or null.
            String contents = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();

            mName.setText(enrollFormItem.getName());
            if (contents != null) {
                ((TextView) mValue).setText(contents);
            } else {
                ((TextView) mValue).setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !EnrollFromIntermediary.this.isJustShow) {
                ((TextView) mValue).setHint(tips);
            } else {
                ((TextView) mValue).setHint("");
            }

            mValue.addTextChangedListener(mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String contents = s.toString();
                    if (EnrollStringUtil.isEmpty(contents)) {
                        enrollFormItem.setValue(null);
                    } else {
                        enrollFormItem.setValue(contents);
                    }
                }
            });
        }
    }

    /**
     * 附件
     */
    public class AttachmentViewHolder extends ViewHolder {
        /**
         * Shows only the field name. This holder neither displays nor edits the value.
         */
        private TextView mName;

        public AttachmentViewHolder(View itemView) {
            super(itemView);

            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);

        }

        @Override
        public void populate(EnrollFormItem enrollFormItem) {
            mName.setText(enrollFormItem.getName());
        }
    }

    /**
     * Lays out the item's images in rows of MAX_WIDTH tiles. An add tile follows the images when
     * more are allowed, and a delete button sits on each image while editing.
     */
    public class PictureViewHolder extends ViewHolder {

        /**
         * Tiles per row, used both to count rows and to cap the inner loop.
         */
        private final int MAX_WIDTH = 3;
        /**
         * The dimension is read in pixels and truncated to int. It is the left margin of every
         * tile after the first in a row, and the top margin of every row after the first.
         */
        private final int SPACE = (int) mContext.getResources().getDimension(R.dimen.e_enroll_image_space);

        private TextView     mName;
        private LinearLayout mPictureList;
        private TextView     mPictureTips;


        public PictureViewHolder(View itemView) {
            super(itemView);

            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mPictureList = (LinearLayout) itemView.findViewById(R.id.e_enroll_picture_list);
            mPictureTips = (TextView) itemView.findViewById(R.id.e_enroll_picture_tips);
        }

        /**
         * Opens the viewer on the given image list, passing the tile's index plus one as the
         * current index. Deletion is allowed only when the flag is true, and deleted paths come
         * back through the fragment to onImageDeleted.
         */
        private void startPhotoViewer(List<ImageConfig.Image> images, int position, boolean show) {
            ImageConfig imageConfig = new ImageConfig.Builder().addImages(images).setCurrentIndex(position + 1)
                    .setDeletable(show).build();
            ImageViewerActivity.launch(mFragment, imageConfig);
        }

        /**
         * The picker shows the camera, offers no video, and caps the selection at num images.
         */
        private void startTakePhoto(int num) {
            PickerConfig pickerConfig = new PickerConfig.Builder().setShowCamera(true).setVideo(false)
                    .setSelectImagesOriginal(false).setMaxCount(num).setDoneTextRes(R.string.e_enroll_makesure).build();
            // Results come back to mFragment under REQUEST_PICK_PHOTO and must then reach onImageAdd
            // to update the item.
            PhotoPickerActivity.startWithConfig(mFragment, EnrollFormFragment.REQUEST_PICK_PHOTO, pickerConfig);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {

            // The value is a list of image locations that Glide can load, or null when there are
            // none.
            List<String> contents = (List<String>) enrollFormItem.getValue();
            // The extra must hold "number_limit" as an Integer, or the unboxing cast fails.
            int numberLimit = (Integer) enrollFormItem.getExtra().get("number_limit");
            String tips = enrollFormItem.getTips();


            mName.setText(enrollFormItem.getName());
            if (!EnrollStringUtil.isEmpty(tips) && !EnrollFromIntermediary.this.isJustShow) {
                mPictureTips.setVisibility(View.VISIBLE);
                mPictureTips.setText(tips);
            } else {
                mPictureTips.setVisibility(View.GONE);
            }


            // Reads the item's value when the callback fires, not when the row was bound, so it
            // works on the latest list. An emptied list becomes null.
            final OnImageDeletedListener onImageDeletedListener = new OnImageDeletedListener() {
                @Override
                public void onImageDeleted(List<String> ts) {
                    List<String> value = (List<String>) enrollFormItem.getValue();

                    if (value == null) {
                        value = new ArrayList<>();
                    }

                    // removeAll drops every occurrence of each returned entry.
                    value.removeAll(ts);

                    if (value.isEmpty()) {
                        enrollFormItem.setValue(null);
                    } else {
                        enrollFormItem.setValue(value);
                    }

                    EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                }
            };

            // Appends the picked images, creating the list when the item has none yet, then posts
            // the change event.
            final OnImageAddListener onImageAddListener = new OnImageAddListener() {
                @Override
                public void onImageAdd(List<String> ts) {
                    List<String> value = (List<String>) enrollFormItem.getValue();

                    if (value == null) {
                        value = new ArrayList<>();
                    }

                    value.addAll(ts);

                    enrollFormItem.setValue(value);

                    EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                }
            };

            // The number of tiles, starting with the images only.
            int num = contents == null ? 0 : contents.size();

            // The add tile appears only while editing and below the limit. For example, with a
            // limit of 5 and 5 images there is none; with 3 images there is one.
            boolean showAdd = num < numberLimit && !(EnrollFromIntermediary.this.isJustShow);


            if (showAdd) {//当前已经上传的数量如果小于限制数量,加入添加键
                num++;
            }

            // Rounds the division up. For example, 4 images plus an add tile makes 5 tiles: 5/3 =
            // 1, and the remainder 2 adds a row, giving 2 rows. With 6 tiles the remainder is 0,
            // giving 2 rows.
            int rowsNum = num / MAX_WIDTH + (num % MAX_WIDTH == 0 ? 0 : 1);

            // Recycled holders keep the tiles from their last bind, so the list is cleared before
            // it is rebuilt.
            mPictureList.removeAllViews();

            int counts = 0;
            List<ImageConfig.Image> imageConfigs = new ArrayList<>();
            // counts runs across all rows from 0 to num-1. Indexes below the image count are
            // images, and the single index after them, if any, is the add tile.
            for (int i = 0; i < rowsNum; i++) {
                LinearLayout pictureRow = (LinearLayout) mLayoutInflater.inflate(R.layout.e_enroll_item_picture_row, mPictureList, false);
                for (int j = 0; j < MAX_WIDTH && counts < num; j++, counts++) {
                    View pictureItem = mLayoutInflater.inflate(R.layout.e_enroll_item_picture, pictureRow, false);

                    ImageView imageView = (ImageView) pictureItem.findViewById(R.id.e_enroll_image);
                    Button btnDelete = (Button) pictureItem.findViewById(R.id.e_enroll_delete);

                    btnDelete.setVisibility(View.GONE);

                    // Only the first contents.size() tiles show images; the rest fall to the
                    // add-tile branch.
                    if (counts < (contents == null ? 0 : contents.size()) && contents != null) {
                        final String content = contents.get(counts);

                        // One list is shared by every tile's click listener. It is complete by the
                        // time the loop ends, so a tap opens the viewer with all images in order.
                        imageConfigs.add(new ImageConfig.Image(content));

                        Glide.with(mContext).load(content).centerCrop().crossFade().into(imageView);

                        final int position = counts;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //注册回调，结果返回后清空
                                EnrollFromIntermediary.this.mOnImageDeletedListener = onImageDeletedListener;
                                // The listener is registered just before the viewer opens, so the
                                // fragment's delete result reaches this item.
                                startPhotoViewer(imageConfigs, position, !isJustShow);
                            }
                        });

                        if (!isJustShow) {
                            // Mutates the list captured at bind time, which is the object getValue
                            // returned. List.remove drops the first equal entry only.
                            btnDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    //删除数据
                                    contents.remove(content);
                                    if (contents.isEmpty()) {
                                        enrollFormItem.setValue(null);
                                    } else {
                                        enrollFormItem.setValue(contents);
                                    }

                                    // The sticky event is the only signal; the grid itself is not
                                    // rebuilt here.
                                    EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                                }
                            });
                            btnDelete.setVisibility(View.VISIBLE);
                        }

                    } else {
                        imageView.setImageResource(R.drawable.e_enroll_btn_add_selector);
                        // Captured at bind time, so the picker's maximum reflects the images
                        // present when the row was drawn.
                        final int finalItemCount = contents == null ? 0 : contents.size();
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //注册回调，结果返回后清空
                                EnrollFromIntermediary.this.mOnImageAddListener = onImageAddListener;
                                // The remaining slots are the limit minus the images present. For
                                // example, a limit of 5 with 3 images lets the picker choose up to
                                // 2. Since the add tile only shows below the limit, cont is at
                                // least 1 at bind time, and the clamp keeps it from going
                                // negative.
                                int cont = numberLimit - finalItemCount;
                                startTakePhoto(cont >= 0 ? cont : 0);

                            }
                        });
                    }

                    // The tile was inflated with pictureRow as parent, without attaching, so its
                    // layout params are LinearLayout.LayoutParams and the cast holds.
                    LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) pictureItem
                            .getLayoutParams();
                    if (j != 0) {
                        itemParams.leftMargin = SPACE;
                    }

                    pictureItem.setLayoutParams(itemParams);

                    pictureRow.addView(pictureItem);
                }

                // The row was inflated against mPictureList, so it also carries
                // LinearLayout.LayoutParams.
                LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) pictureRow.getLayoutParams();
                if (i != 0) {
                    rowParams.topMargin = SPACE;
                }
                pictureRow.setLayoutParams(rowParams);

                mPictureList.addView(pictureRow);
            }

        }
    }

    /**
     * 手机号及验证码
     */
    public class TextViewByCodeHolder extends ViewHolder {
        /**
         * Handles a phone number plus an SMS code. The number goes into the item's value and the
         * code goes into its phone-code field.
         */
        private TextView mName;
        private EditText mValue;
        private TextView mShowValue;
        private EditText mCodeValue;
        private Button btnCode;
        private TextWatcher mValueWatcher;
        private TextWatcher mCodeWatcher;
        /**
         * The running countdown. stopCountDown and the rebind check use it to end the countdown
         * early.
         */
        private Subscription mCountDown;
        /**
         * The item this row currently shows. The code button reads it at click time, so the
         * button's single listener follows rebinds.
         */
        private EnrollFormItem mBoundItem;

        public TextViewByCodeHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
            mShowValue = (TextView) itemView.findViewById(R.id.e_enroll_show_value);

            mCodeValue = (EditText) itemView.findViewById(R.id.e_enroll_code_value);
            btnCode = (Button) itemView.findViewById(R.id.bt_enroll_code);
            // Added once per holder, because the view stays the same across binds.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // A row scrolled away keeps counting; the page going away ends the countdown.
                    if (!mFragment.isResumed()) {
                        stopCountDown();
                    }
                }
            });

            // Set once in the constructor instead of in populate, so it depends on mBoundItem
            // always holding the current item.
            btnCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number the field's watcher parsed. Blank or unparsable input sends no
                    // request and shows a prompt instead.
                    if (mBoundItem.getValue() instanceof Long) {
                        // The request is built from the parsed Long. Success starts the 60-second
                        // countdown on the main thread, and a failure shows the error's message.
                        EnrollServiceManager.INSTANCE.getEnrollGateway().getVerificationCode(new PhoneCode((Long) mBoundItem.getValue()))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String str) {
                                        CountDown();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        ToastUtil.showSignToast(throwable.getMessage());
                                    }
                                });

                    } else {
                        ToastUtil.showSignToast(R.string.e_enroll_not_filled_phone);
                    }
                }
            });

        }

        /**
         * Acts only while a countdown is running. It unsubscribes and restores the button so it
         * can be tapped again.
         */
        private void stopCountDown() {
            if (mCountDown != null && !mCountDown.isUnsubscribed()) {
                mCountDown.unsubscribe();
                btnCode.setEnabled(true);
                btnCode.setText(R.string.e_enroll_get_phone_code);
            }
        }

        //获得验证码倒计时
        private void CountDown() {
            // The button is disabled first, so repeat taps cannot send more requests during the
            // countdown.
            btnCode.setEnabled(false);
            //获得验证码倒计时
            mCountDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(60 + 1)
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long aLong) {
                            // interval emits 0, 1, 2, … starting immediately, and take(61) keeps 0
                            // through 60. The map turns these into 60 down to 0, one per second.
                            return 60 - aLong.intValue();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onCompleted() {
                            // After the label reaches 0, the countdown completes and the button
                            // returns to its normal text and state.
                            btnCode.setClickable(true);
                            btnCode.setEnabled(true);
                            btnCode.setText(R.string.e_enroll_get_phone_code);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Integer time) {
                            // Each tick shows the seconds left in the retry text. Ticks are
                            // delivered on the main thread, so touching the view here is allowed.
                            btnCode.setText(mContext.getString(R.string.e_enroll_get_code_retry, "" + time));
                        }
                    });
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {

            View view;

            // As in single-line text, read-only mode swaps the EditText for a plain TextView.
            if (EnrollFromIntermediary.this.isJustShow) {
                view = mShowValue;
                mShowValue.setVisibility(View.VISIBLE);
                mValue.setVisibility(View.GONE);
            } else {
                view = mValue;
                mShowValue.setVisibility(View.GONE);
                mValue.setVisibility(View.VISIBLE);
            }

            // Both watchers are always created together in this method, so checking one is enough
            // to know both exist.
            if (mValueWatcher != null) {
                mValue.removeTextChangedListener(mValueWatcher);
                mCodeValue.removeTextChangedListener(mCodeWatcher);
            }
            // Rebinding to a different item ends the countdown so it does not carry over to
            // another number. Rebinding to the same item leaves the countdown running.
            if (mBoundItem != enrollFormItem) {
                stopCountDown();
                mBoundItem = enrollFormItem;
            }
            String contents = null;
            // Only a Long, which is the type this watcher stores, is shown. Any other value type
            // shows an empty field.
            if (enrollFormItem.getValue() != null && enrollFormItem.getValue() instanceof Long) {
                contents = String.valueOf(enrollFormItem.getValue());
            }
            String tips = enrollFormItem.getTips();

            mName.setText(enrollFormItem.getName());
            if (contents != null) {
                ((TextView) view).setText(contents);
            } else {
                ((TextView) view).setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !EnrollFromIntermediary.this.isJustShow) {
                ((TextView) view).setHint(tips);
            } else {
                ((TextView) view).setHint("");
            }

            mValue.addTextChangedListener(mValueWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    // Whitespace-only input is stored as null. Anything else is parsed as a long,
                    // or stored as null when it does not parse.
                    if (str.trim().length() > 0) {
                        try {
                            // The text is trimmed and then parsed. For example, " 13800 " stores
                            // 13800L, "0123" stores 123L with the leading zero lost, and "12a"
                            // stores null.
                            enrollFormItem.setValue(Long.parseLong(str.trim()));
                        } catch (NumberFormatException e) {
                            enrollFormItem.setValue(null);
                        }
                    } else {
                        enrollFormItem.setValue(null);
                    }
                }
            });



            // The code is kept separately through setPhoneCode. Empty input is stored as null, so
            // an unfilled code has one representation.
            mCodeValue.addTextChangedListener(mCodeWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    if (EnrollStringUtil.isEmpty(str)) {
                        enrollFormItem.setPhoneCode(null);
                    } else {
                        enrollFormItem.setPhoneCode(str);
                    }
                }
            });
        }
    }

}
