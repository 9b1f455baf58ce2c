/*
 * Collapsible advanced-settings panel for creating a vote, holding a radio pair for the vote type
 * and a deadline row that opens a date-time dialog. The deadline is kept only as the text of
 * deadlineText: setDeadlineText writes either a formatted time or the default-deadline string, and
 * getDeadLine parses it back, mapping the default string to NO_DEADLINE. Tapping the title toggles
 * the content and arrow and notifies the expand listener; tapping the deadline row loads the
 * picker from the current text and shows the dialog. init builds the views before setDefaultData,
 * because setData needs the radio buttons and text view.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.VoteConstants;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VoteEditAdvanceView extends LinearLayout {

    private View titleLayout;
    private View contentLayout;
    private ImageView arrowIcon;
    private View deadlineLayout;
    private TextView deadlineText;
    private RadioGroup adRadioGroup;
    private RadioButton adRadioFirst;
    private RadioButton adRadioSecond;
    private MaterialDialog deadlineDialog;
    private Context context;
    /**
     * Follows the radio group; any checked id other than the first button counts as the second.
     */
    private boolean secondChecked;
    private TimePickerView timePicker;

    private OnExpendListener expendListener;

    public interface OnExpendListener {
        void onCollapse();

        void onExpand();
    }


    public VoteEditAdvanceView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VoteEditAdvanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Parses text in the yyyy-MM-dd HH:mm:ss pattern in the default time zone; text that does not
     * match, or a null string, falls into the catch and gives NO_DEADLINE instead of throwing.
     */
    private long parseDeadline(String timeStr) {
        long result;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result = dateFormat.parse(timeStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            result = VoteConstants.NO_DEADLINE;
        }
        return result;
    }

    /**
     * Writes the same pattern parseDeadline reads, so a value round-trips only to the second:
     * 12:30:45.678 comes back as 12:30:45.000.
     */
    private String formatDeadline(long timeMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(timeMillis);
    }

    private void initViews() {
        inflate(context, R.layout.weibo_vote_edit_advance_view, this);
        titleLayout = findViewById(R.id.title_layout);
        contentLayout = findViewById(R.id.content_layout);
        arrowIcon = (ImageView) findViewById(R.id.img_right_icon);
        deadlineText = (TextView) findViewById(R.id.deadline_text);
        deadlineLayout = findViewById(R.id.deadline_layout);

        adRadioGroup = (RadioGroup) findViewById(R.id.ad_radio_group);
        adRadioFirst = (RadioButton) findViewById(R.id.ad_radio_btn1);
        adRadioSecond = (RadioButton) findViewById(R.id.ad_radio_btn2);

        timePicker = new TimePickerView(context);
        // autoDismiss(false) keeps the dialog open after any button until its callback calls
        // dismiss, which lets the confirm button leave it showing when the chosen time is
        // rejected.
        deadlineDialog = new MaterialDialog.Builder(context).customView(timePicker, false)
                .positiveText(R.string.weibo_confirm).neutralText(R.string.weibo_vote_deadline_default)
                .negativeText(R.string.weibo_cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Calendar curCalendar = Calendar.getInstance();
                        // Milliseconds are cleared so the comparison is against the current whole
                        // second; the picked time must be strictly later, so a pick equal to that
                        // second is rejected with a toast.
                        curCalendar.set(Calendar.MILLISECOND, 0);
                        long timeMills = timePicker.getTime();
                        if (timeMills <= curCalendar.getTimeInMillis()) {
                            ToastUtils3.show(context, R.string.weibo_vote_time_invalidate_hit);
                        } else {
                            setDeadlineText(timeMills);
                            dialog.dismiss();
                        }
                    }
                }).onNeutral(new MaterialDialog.SingleButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The neutral button resets to no deadline, which is shown as the default
                        // string.
                        setDeadlineText(VoteConstants.NO_DEADLINE);
                        dialog.dismiss();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).autoDismiss(false).build();


        titleLayout.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The content's visibility is the only open or closed state; the arrow icon and
                // the listener call follow it.
                if (contentLayout.getVisibility() == VISIBLE) {
                    contentLayout.setVisibility(GONE);
                    arrowIcon.setImageDrawable(CommonSkinUtils
                            .getDrawable(getContext(), R.drawable.general_arrow_down_icon_normal));
                    if (expendListener != null) {
                        expendListener.onCollapse();
                    }
                } else {
                    contentLayout.setVisibility(VISIBLE);
                    arrowIcon.setImageDrawable(CommonSkinUtils
                            .getDrawable(getContext(), R.drawable.general_arrow_up_icon_normal));
                    if (expendListener != null) {
                        expendListener.onExpand();
                    }
                }
            }
        });

        deadlineLayout.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                String deadlineStr = deadlineText.getText().toString();
                // The default string means no deadline, so the picker starts at the current time;
                // otherwise it starts from the parsed text.
                long deadlineMills = deadlineStr.equals(context.getResources().getString(R.string.weibo_vote_deadline_default))
                        ? System.currentTimeMillis() : parseDeadline(deadlineStr);
                timePicker.setTime(deadlineMills);
                deadlineDialog.show();
            }
        });
        adRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.ad_radio_btn1) {
                    secondChecked = false;
                } else {
                    secondChecked = true;
                }
            }
        });
    }

    private void init(Context context) {
        this.context = context;
        initViews();
        setDefaultData();
    }

    private void setDefaultData() {
        setData(0, 0);
    }

    private void setDeadlineText(long deadline) {
        // Zero or negative values, such as the 0 from setDefaultData, are treated as no deadline.
        if (deadline <= 0) {
            deadline = VoteConstants.NO_DEADLINE;
        }
        if (deadline != VoteConstants.NO_DEADLINE) {
            deadlineText.setText(formatDeadline(deadline));
        } else {
            deadlineText.setText(R.string.weibo_vote_deadline_default);
        }
    }

    public long getDeadLine() {
        String deadlineStr = deadlineText.getText().toString();
        // The same default-string check as the deadline row, so the text round-trips: the default
        // string gives NO_DEADLINE and any other text is parsed back to whole seconds.
        return deadlineStr.equals(context.getResources().getString(R.string.weibo_vote_deadline_default)) ? VoteConstants.NO_DEADLINE
                : parseDeadline(deadlineStr);
    }

    public OnExpendListener getOnExpendListener() {
        return expendListener;
    }

    /**
     * Returns 0 for the first radio button and 1 for the second; setData reads voteType the other
     * way, where 0 selects the first button and any other value the second.
     */
    public int getVoteType() {
        return secondChecked ? 1 : 0;
    }

    public void setData(int voteType, long deadline) {
        if (voteType == 0) {
            adRadioFirst.setChecked(true);
        } else {
            adRadioSecond.setChecked(true);
        }
        setDeadlineText(deadline);
    }

    public void setOnExpendListener(OnExpendListener listener) {
        this.expendListener = listener;
    }
}
