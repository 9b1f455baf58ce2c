/*
 * Lets the user pick a time range for a hot-post history filter and returns the chosen label,
 * start time and type to the caller through an Intent result. With the box unchecked, a list of
 * range types sets selectedMode, and a three-wheel dialog picks a concrete period, bounded by
 * earliest-time stamps fetched from the hot service. With the box checked, the list shows the
 * user's own history counts, and tapping the time row opens a separate history screen. Every label
 * shown in dateText is stored in timestampMap with its start millis, so the picker and the confirm
 * action can recover the time from the visible label.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.hot.HotEarliestInfo;
import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCount;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.HotHistoryAdapter;
import com.nd.android.weiboui.adapter.TimeRangeAdapter;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.dialog.SelectDateView;
import com.nd.android.weiboui.NumberWheelAdapter;
import com.nd.android.weiboui.DateRangeWheelAdapter;
import com.nd.android.weiboui.YearWheelAdapter;
import com.nd.android.weiboui.HistoryTimeWheelAdapter;
import com.nd.android.weiboui.MonthWheelAdapter;
import com.nd.android.weiboui.WeekWheelAdapter;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils2;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.EventAspect;

/**
 * Activity of history select.
 */
public class HistorySelectActivity extends WeiboInfoBaseActivity implements View.OnClickListener {
    private static final String TAG = HistorySelectActivity.class.getName();
    /**
     * When checked, the list, the label and the returned values come from the user's own history
     * counts instead of the range types.
     */
    private CheckBox securityBox;//密态
    private TextView dateText;//时间显示
    private View timeSelectLayout;//自定义时间的layout
    private ListView historyList;
    private View emptyView;
    private TimeRangeAdapter typeAdapter;
    private HotHistoryAdapter dateAdapter;
    /**
     * Range type codes offered to the user; afterViews sorts them ascending and starts on the
     * largest.
     */
    private int[] listTypes;
    /**
     * Type of the history entry picked while the box is checked; returned as the list type in that
     * mode.
     */
    private int listType;
    /**
     * Start time of the history entry picked while the box is checked; returned instead of a
     * timestampMap lookup in that mode.
     */
    private long timestamp;
    private List<HotHistoryCount> historyCounts;

    /**
     * Earliest stamps per range type, filled by requestData from item types 0, 1, 2, 3 and 5; each
     * stays 0 until the response arrives.
     */
    private long earliestTime;
    private long quarterStamp;
    private long monthStamp;
    private long dayStamp;
    private long yearStamp;
    /**
     * Maps each displayed label to its start millis; setupPicker, restoreSelection and the confirm
     * action all resolve the current label through it.
     */
    private Map<String, Long> timestampMap = new HashMap<>();
    /**
     * Current range type while the box is unchecked; picks the branch in setupPicker and the date
     * format read back from dateView.
     */
    private int selectedMode;
    private String scopeType;
    private String scopeId;
    private SelectDateView dateView;
    private MaterialDialog dialog;
    /**
     * Month numbers kept as strings, so setDayAdapter looks them up with String.valueOf(month).
     */
    private List<String> longMonths;
    private List<String> shortMonths;

    /**
     * Shows the default title for range type id and records that title with its start millis, so
     * setupPicker can later derive a year and month from it.
     */
    private void showDate(int id) {
        String text = HistoryTimeUtil.getHistoryTitle(this, id);
        long startTime = HistoryTimeUtil.getHistoryStartMillis(this, id);
        timestampMap.put(text, startTime);
        dateText.setText(text);
    }

    /**
     * Rebuilds the day wheel for the given year and month. The current month ends at yesterday,
     * the stamp's own month starts at the stamp's day, and any other month starts at 1.
     */
    private void initDays(int year, int month) {
        int stampYear = HistoryTimeUtil.getYear(yearStamp);
        int stampMonth = HistoryTimeUtil.getMonth(yearStamp);
        int stampDay = HistoryTimeUtil.getDayOfMonth(yearStamp);
        // Checked before the stamp month, so when both match, the current-month range from day 1
        // wins.
        if (year == HistoryTimeUtil.getCurrentYear() && month == HistoryTimeUtil.getCurrentMonth()) {
            int currentDay = HistoryTimeUtil.getCurrentDay();
            // Yesterday is the last day offered: on day 15 the wheel runs from 1 to 14.
            int day = currentDay - 1;
            setDayWheel(year, month, day);
        } else if (year == stampYear && month == stampMonth) {
            setDayAdapter(stampDay, year, month);
        } else {
            setDayAdapter(1, year, month);
        }
    }

    /**
     * Sets the day wheel from defaultNum up to the month's length: 31 for long months, 30 for
     * short ones, otherwise February.
     */
    private void setDayAdapter(int defaultNum, int year, int month) {
        if (longMonths.contains(String.valueOf(month))) {
            dateView.setThirdWvAdapter(new DateRangeWheelAdapter(this, year, month, defaultNum, 31, getString(R.string.weibo_format_day)));
        } else if (shortMonths.contains(String.valueOf(month))) {
            dateView.setThirdWvAdapter(new DateRangeWheelAdapter(this, year, month, defaultNum, 30, getString(R.string.weibo_format_day)));
        } else {
            final int i;
            // Gregorian leap rule: 2024 and 2000 give 29, while 1900 and 2023 give 28.
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                i = 29;
            } else {
                i = 28;
            }
            dateView.setThirdWvAdapter(new DateRangeWheelAdapter(this, year, month, defaultNum, i, getString(R.string.weibo_format_day)));
            // The day item is read back as a zero-based index; if it points past the last February
            // day (for example, index 29 when the month has 28 days), it is reset so the selection
            // stays inside the new range.
            if (dateView.getThirdWvItem() + 1 > i) {
                dateView.setThirdWvItem(1);
            }
        }
    }

    /**
     * Removes, in place, every count whose type is not among listTypes, then sorts the rest by
     * type in descending order. The caller's list is changed, not a copy.
     */
    private void initHistoryCounts(List<HotHistoryCount> counts) {
        List<Integer> list = new ArrayList<>();
        for (int j : listTypes) {
            list.add(j);
        }
        List<HotHistoryCount> temp = new ArrayList<>();
        // Iterates over a copy because removing from counts while iterating it directly would
        // throw a ConcurrentModificationException.
        temp.addAll(counts);
        for (HotHistoryCount historyCount : temp) {
            if (!list.contains(historyCount.getType())) {
                counts.remove(historyCount);
            }
        }
        Collections.sort(counts, new Comparator<HotHistoryCount>() {
            @Override
            public int compare(HotHistoryCount t1, HotHistoryCount t2) {
                Integer type1 = t1.getType();
                Integer type2 = t2.getType();
                // Compares t2 to t1, so the highest type comes first; for types {0, 3, 1} the
                // order becomes 3, 1, 0.
                return type2.compareTo(type1);
            }
        });
    }

    /**
     * Returns the highest remaining type after initHistoryCounts has sorted. It needs a non-empty
     * list, which the caller checks first.
     */
    private int firstType(List<HotHistoryCount> counts) {
        return counts.get(0).getType();
    }

    /**
     * Rebuilds the second wheel with week entries for the given year, bounded below by dayStamp
     * and above by the start of last week.
     */
    private void initWeekWv(int year) {
        int stampYear = HistoryTimeUtil.getYear(dayStamp);
        // If the earliest stamp falls in the current year, only one year is possible, so a single
        // adapter spans from the stamp to last week.
        if (stampYear == HistoryTimeUtil.getCurrentYear()) {
            dateView.setSecondWvAdapter(new HistoryTimeWheelAdapter(this, dayStamp, HistoryTimeUtil.getLastWeekStartMillis()));
        } else {
            if (year == HistoryTimeUtil.getCurrentYear()) {
                dateView.setSecondWvAdapter(new HistoryTimeWheelAdapter(this, HistoryTimeUtil.getLastWeekStartMillis(), false));
            } else if (year == stampYear) {
                dateView.setSecondWvAdapter(new HistoryTimeWheelAdapter(this, dayStamp, true));
            } else {
                dateView.setSecondWvAdapter(new HistoryTimeWheelAdapter(this, year));
            }
        }
    }

    /**
     * Day wheel from 1 to i with no stamp-based lower bound; used for the current month.
     */
    private void setDayWheel(int year, int month, int i) {
        dateView.setThirdWvAdapter(new DateRangeWheelAdapter(this, year, month, 1, i,
                getString(R.string.weibo_format_day)));
    }

    /**
     * Rebuilds the second wheel with quarters 1 to 4 for the given year. The lower bound is the
     * stamp's quarter in the stamp's year, and the upper bound is the previous quarter in the
     * current year.
     */
    private void initQuarterWv(int year) {
        int stampYear = HistoryTimeUtil.getYear(quarterStamp);
        if (stampYear == HistoryTimeUtil.getCurrentYear()) {
            // Stamp and now share a year: the range runs from the stamp's quarter to the one
            // before the current quarter, for example stamp quarter 1 in quarter 3 gives quarters
            // 1 to 2.
            dateView.setSecondWvAdapter(new MonthWheelAdapter(this, year,
                    HistoryTimeUtil.getSeason(quarterStamp), HistoryTimeUtil.getCurrentSeason() - 1,
                    getString(R.string.weibo_format_quarter)));
        } else {
            if (year == HistoryTimeUtil.getCurrentYear()) {
                dateView.setSecondWvAdapter(new MonthWheelAdapter(this, year, 1,
                        HistoryTimeUtil.getCurrentSeason() - 1,
                        getString(R.string.weibo_format_quarter)));
            } else if (year == stampYear) {
                dateView.setSecondWvAdapter(new MonthWheelAdapter(this, year,
                        HistoryTimeUtil.getSeason(quarterStamp), 4,
                        getString(R.string.weibo_format_quarter)));
            } else {
                dateView.setSecondWvAdapter(new MonthWheelAdapter(this, year, 1,
                        4, getString(R.string.weibo_format_quarter)));
            }
        }
    }

    /**
     * Same bounding as initQuarterWv, but with months and monthStamp: the current year stops at
     * last month, and the stamp's year starts at the stamp's month.
     */
    private void initMonthWv(int year) {
        int stampYear = HistoryTimeUtil.getYear(monthStamp);
        if (stampYear == HistoryTimeUtil.getCurrentYear()) {
            dateView.setSecondWvAdapter(new YearWheelAdapter(this, year,
                    HistoryTimeUtil.getMonth(monthStamp),
                    HistoryTimeUtil.getCurrentMonth() - 1,
                    getString(R.string.weibo_format_month)));
        } else {
            if (year == HistoryTimeUtil.getCurrentYear()) {
                dateView.setSecondWvAdapter(new YearWheelAdapter(this, year, 1,
                        HistoryTimeUtil.getCurrentMonth() - 1,
                        getString(R.string.weibo_format_month)));
            } else if (year == stampYear) {
                dateView.setSecondWvAdapter(new YearWheelAdapter(this, year,
                        HistoryTimeUtil.getMonth(monthStamp), 12,
                        getString(R.string.weibo_format_month)));
            } else {
                dateView.setSecondWvAdapter(new YearWheelAdapter(this, year, 1,
                        12, getString(R.string.weibo_format_month)));
            }
        }
    }

    /**
     * Rebuilds the second wheel with months for the three-wheel mode, bounded by yearStamp's month
     * below and by maxMonth in the current year.
     */
    private void initYear(int year) {
        int stampYear = HistoryTimeUtil.getYear(yearStamp);
        int maxMonth;//监听最大值
        int dateTitleTimeDay = HistoryTimeUtil.getCurrentDay();
        // On the first day of a month that month has no finished day yet, so on day 1 of month 5
        // maxMonth is 4; on any later day it is 5.
        if (dateTitleTimeDay == 1) {
            maxMonth = HistoryTimeUtil.getCurrentMonth() - 1;
        } else {
            maxMonth = HistoryTimeUtil.getCurrentMonth();
        }
        if (stampYear == HistoryTimeUtil.getCurrentYear()) {
            dateView.setSecondWvAdapter(new NumberWheelAdapter(this,
                    HistoryTimeUtil.getMonth(yearStamp),
                    maxMonth,
                    getString(R.string.weibo_format_month)));
        } else {
            if (year == HistoryTimeUtil.getCurrentYear()) {
                dateView.setSecondWvAdapter(new NumberWheelAdapter(this, 1,
                        maxMonth,
                        getString(R.string.weibo_format_month)));
            } else {
                if (year == stampYear) {
                    dateView.setSecondWvAdapter(new NumberWheelAdapter(this,
                            HistoryTimeUtil.getMonth(yearStamp), 12,
                            getString(R.string.weibo_format_month)));
                } else {
                    dateView.setSecondWvAdapter(new NumberWheelAdapter(this, 1, 12,
                            getString(R.string.weibo_format_month)));
                }
            }
        }
    }

    /**
     * Starts two independent service calls. One loads the earliest stamps that bound the wheels,
     * and the other loads the user's history counts for the checked-box list. Their callbacks can
     * arrive in either order.
     */
    private void requestData() {
        runCommand(new RequestCommand<HotEarliestList>() {
            @Override
            public HotEarliestList execute() throws Exception {
                // Both requests pass the scope taken from the Intent; null scope values are passed
                // through as they are.
                return MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getHotEarliest(scopeType, scopeId);
            }
        }, new CommandCallback<HotEarliestList>() {
            @Override
            public void onSuccess(HotEarliestList hotEarliestList) {
                if (hotEarliestList != null) {
                    for (HotEarliestInfo item : hotEarliestList.getItems()) {
                        // Type codes match the selectedMode values that read each stamp in
                        // setupPicker; other codes, such as 4, are ignored.
                        switch (item.getType()) {
                            case 0: {
                                yearStamp = item.getValue();
                                break;
                            }
                            case 1: {
                                dayStamp = item.getValue();
                                break;
                            }
                            case 2: {
                                monthStamp = item.getValue();
                                break;
                            }
                            case 3: {
                                quarterStamp = item.getValue();
                                break;
                            }
                            case 5: {
                                earliestTime = item.getValue();
                                break;
                            }
                            default: {
                            }
                        }
                    }
                    // Rebuilds the picker with the new stamps even if the dialog is not showing.
                    // This needs dateText to hold a label present in timestampMap, which
                    // afterViews sets before requesting; with the box ticked it holds a label of
                    // the user's history, and onClick rebuilds the picker once the box is unticked.
                    if (!securityBox.isChecked()) {
                        setupPicker();
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils2.showErrorToast(HistorySelectActivity.this, e);
            }
        });
        runCommand(new RequestCommand<HotHistoryCountList>() {
            @Override
            public HotHistoryCountList execute() throws DaoException {
                return MicroblogServiceFactory.INSTANCE.getMicroblogHotService()
                        .getHotHistoryCountList("" + WeiboEnvironment.getCurrentUid(), scopeType, scopeId);
            }
        }, new CommandCallback<HotHistoryCountList>() {

            @Override
            public void onSuccess(HotHistoryCountList hotHistoryCountList) {
                if (hotHistoryCountList != null) {
                    // Filters and sorts the returned list in place before its size is checked, so
                    // the size check below counts only the allowed types.
                    initHistoryCounts(hotHistoryCountList.getItems());
                    // emptyView stays visible only when at least one count remains after filtering.
                    if (hotHistoryCountList.getItems().size() == 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        // The list returned by the service is kept, already filtered in place by
                        // initHistoryCounts.
                        historyCounts = hotHistoryCountList.getItems();
                        listType = firstType(historyCounts);
                        dateAdapter.setHistoryCounts(historyCounts);
                        // Takes the adapter's default selection as the initial timestamp, so
                        // confirming without tapping an entry still returns a time.
                        timestamp = dateAdapter.getSelectedTime();
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils2.showErrorToast(HistorySelectActivity.this, e);
            }
        });
    }

    /**
     * Shows the date-picker dialog, not a progress indicator; hideProgress dismisses that same
     * dialog.
     */
    private void showProgress() {
        dialog.show();
    }

    private void hideProgress() {
        dialog.dismiss();
    }

    /**
     * Rebuilds every wheel for the current selectedMode. It reads the year and month of the
     * label's start time, installs the adapters, restores the wheel positions from that time, and
     * only then attaches change listeners.
     */
    private void setupPicker() {
        // Drops the listeners from any earlier build, so rebuilding adapters does not run stale
        // callbacks and repeated opens do not stack listeners.
        dateView.removeListeners();
        String currentInfo = dateText.getText().toString();
        // The stored start time of the label on screen seeds the second and third wheels; the
        // first wheel always spans from the stamp year to now.
        int currentYear = HistoryTimeUtil.getYear(timestampMap.get(currentInfo));
        int currentMonth = HistoryTimeUtil.getMonth(timestampMap.get(currentInfo));
        switch (selectedMode) {
            case 0: {
                dateView.setWheelsVisible(true, true, true);

                NumberWheelAdapter firstViewAdapter;
                // When the year has just begun, the current year holds nothing selectable yet, so
                // the year wheel stops at last year.
                if (HistoryTimeUtil.isFirstDayOfYear()) {
                    firstViewAdapter = new NumberWheelAdapter(this, HistoryTimeUtil.getYear(yearStamp),
                            HistoryTimeUtil.getYearOfNow() - 1,
                            getString(R.string.weibo_format_year), true);
                } else {
                    firstViewAdapter = new NumberWheelAdapter(this, HistoryTimeUtil.getYear(yearStamp),
                            HistoryTimeUtil.getYearOfNow(), getString(R.string.weibo_format_year), true);
                }

                dateView.setFirstWvAdapter(firstViewAdapter);
                initYear(currentYear);
                initDays(currentYear, currentMonth);
                // Restoring before addFirstListener and addSecondListener means position changes
                // made here cannot reach the new listeners.
                restoreSelection();
                final NumberWheelAdapter finalFirstViewAdapter = firstViewAdapter;
                dateView.addFirstListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // A new year changes the month bounds, so the month wheel is rebuilt,
                        // reset to its first entry, and the day wheel is rebuilt from the month
                        // read back.
                        initYear(finalFirstViewAdapter.getValueAt(newValue));
                        dateView.setSecondWvItem(0, true);

                        int secondTime = dateView.getSecondViewItemNum_Day();
                        initDays(finalFirstViewAdapter.getValueAt(newValue), secondTime);
                        dateView.setThirdWvItem(1);
                    }
                });

                dateView.addSecondListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // A new month changes the day count, so the day wheel is rebuilt from the
                        // values shown on the first two wheels.
                        int firstTime = dateView.getFirstViewItemNum_Day();
                        int secondTime = dateView.getSecondViewItemNum_Day();
                        initDays(firstTime, secondTime);
                        dateView.setThirdWvItem(1);
                    }
                });

                break;
            }
            case 1: {
                dateView.setWheelsVisible(true, true, false);

                NumberWheelAdapter firstViewAdapter;
                // Same year-bound rule as the other modes, but based on whether the current year's
                // first week has started.
                if (HistoryTimeUtil.isBeforeYearWeekStart()) {
                    firstViewAdapter = new NumberWheelAdapter(this, HistoryTimeUtil.getYear(dayStamp),
                            HistoryTimeUtil.getYearOfNow() - 1,
                            getString(R.string.weibo_format_year));
                } else {
                    firstViewAdapter = new NumberWheelAdapter(this, HistoryTimeUtil.getYear(dayStamp),
                            HistoryTimeUtil.getYearOfNow(), getString(R.string.weibo_format_year));
                }

                dateView.setFirstWvAdapter(firstViewAdapter);
                initWeekWv(currentYear);
                restoreSelection();
                final NumberWheelAdapter finalFirstViewAdapter = firstViewAdapter;
                dateView.addFirstListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        initWeekWv(finalFirstViewAdapter.getValueAt(newValue));
                        dateView.setSecondWvItem(0, true);
                    }
                });
                break;
            }
            case 3: {
                dateView.setWheelsVisible(true, true, false);

                NumberWheelAdapter firstViewAdapter;
                if (HistoryTimeUtil.isFirstQuarter()) {
                    firstViewAdapter = new NumberWheelAdapter(this, HistoryTimeUtil.getYear(quarterStamp),
                            HistoryTimeUtil.getYearOfNow() - 1,
                            getString(R.string.weibo_format_year), true);
                } else {
                    firstViewAdapter = new NumberWheelAdapter(this, HistoryTimeUtil.getYear(quarterStamp),
                            HistoryTimeUtil.getYearOfNow(), getString(R.string.weibo_format_year), true);
                }

                dateView.setFirstWvAdapter(firstViewAdapter);
                initQuarterWv(currentYear);
                restoreSelection();
                final NumberWheelAdapter finalFirstViewAdapter = firstViewAdapter;
                dateView.addFirstListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        Logger.i(TAG, "oldItem" + "的值为" + oldValue + "newItem" + "的值为:" + newValue);
                        initQuarterWv(finalFirstViewAdapter.getValueAt(newValue));
                        dateView.setSecondWvItem(0, true);
                    }
                });
                break;
            }
            case 2: {
                dateView.setWheelsVisible(true, true, false);

                NumberWheelAdapter firstViewAdapter;
                if (HistoryTimeUtil.isJanuary()) {
                    firstViewAdapter = new NumberWheelAdapter(this, HistoryTimeUtil.getYear(monthStamp),
                            HistoryTimeUtil.getYearOfNow() - 1,
                            getString(R.string.weibo_format_year), true);
                } else {
                    firstViewAdapter = new NumberWheelAdapter(this, HistoryTimeUtil.getYear(monthStamp),
                            HistoryTimeUtil.getYearOfNow(), getString(R.string.weibo_format_year), true);
                }

                dateView.setFirstWvAdapter(firstViewAdapter);
                initMonthWv(currentYear);
                restoreSelection();
                final NumberWheelAdapter finalFirstViewAdapter = firstViewAdapter;
                dateView.addFirstListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        Logger.i(TAG, "oldItem" + "的值为" + oldValue + "newItem" + "的值为:" + newValue);
                        initMonthWv(finalFirstViewAdapter.getValueAt(newValue));
                        dateView.setSecondWvItem(0, true);
                    }
                });
                break;
            }
            case 5: {
                dateView.setWheelsVisible(false, true, false);
                // The first and third wheels are hidden but still get placeholder adapters; the
                // second wheel alone lists years from the earliest stamp to now.
                dateView.setFirstWvAdapter(new NumberWheelAdapter(this));
                dateView.setSecondWvAdapter(new WeekWheelAdapter(this, HistoryTimeUtil.getYear(earliestTime),
                        HistoryTimeUtil.getYearOfNow(), getString(R.string.weibo_format_year), true));
                dateView.setThirdWvAdapter(new NumberWheelAdapter(this));
                restoreSelection();
                break;
            }
            default:
                break;
        }

    }

    /**
     * Positions the wheels on the start time stored for the current label, read by dateView
     * according to selectedMode.
     */
    private void restoreSelection() {
        String key = dateText.getText().toString();
        dateView.setDate(selectedMode, timestampMap.get(key));
    }

    private void closeActivity() {
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.weibo_activity_history_select;
    }

    @Override
    protected void initData() {
        listTypes = getIntent().getIntArrayExtra("history_select_listtypes");
        scopeType = MicroblogScopeHelper.getStringExtraOrDefault(getIntent(), "scope_type", null);
        scopeId = MicroblogScopeHelper.getStringExtraOrDefault(getIntent(), "scope_id", null);
        if (listTypes == null) {
            listTypes = new int[]{5, 1, 3, 0};
        }
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.weibo_history_filter);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The dialog wraps one SelectDateView that is reused on every open; setupPicker rebuilds
        // its wheels each time.
        dateView = new SelectDateView(this);
        dialog = new MaterialDialog.Builder(this)
                .customView(dateView, false)
                .positiveText(R.string.weibo_confirm)
                .negativeText(R.string.weibo_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The chosen text and value are stored together so the new label can be
                        // resolved later by setupPicker and by the confirm menu action.
                        String time = dateView.getDateText(selectedMode);
                        long value = dateView.getDateValue(selectedMode);

                        dateText.setText(time);
                        timestampMap.put(time, value);

                        hideProgress();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        hideProgress();
                    }
                })
                .build();

        historyList = (ListView) findViewById(R.id.history_lv);
        securityBox = (CheckBox) findViewById(R.id.security_cb);
        dateText = (TextView) findViewById(R.id.date_tv);
        timeSelectLayout = findViewById(R.id.time_select_ll);
        emptyView = findViewById(R.id.onlyme_view);
        typeAdapter = new TimeRangeAdapter(this, listTypes);
        // The history adapter starts with no data; requestData fills it when the count request
        // succeeds.
        dateAdapter = new HotHistoryAdapter(this, null);
        // The range-type list is shown first, matching the box's unchecked state.
        historyList.setAdapter(typeAdapter);
    }

    @Override
    protected void setListeners() {
        // Swapping adapters also swaps the label, so dateText always belongs to the list being
        // shown.
        securityBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean value) {
                if (value) {
                    historyList.setAdapter(dateAdapter);
                    dateText.setText(dateAdapter.getSelectedText());
                } else {
                    historyList.setAdapter(typeAdapter);
                    // A label from typeAdapter must already be in timestampMap for setupPicker and
                    // the confirm action to resolve it; showDate stores titles there when a range
                    // is selected.
                    dateText.setText(typeAdapter.getSelectedLabel());
                }
            }
        });
        typeAdapter.setListener(new TimeRangeAdapter.OnRangeSelectListener() {
            @Override
            public void onRangeSelected(int type) {
                // Choosing a range type resets the label to that type's default title; any earlier
                // wheel choice is replaced.
                selectedMode = type;
                showDate(selectedMode);
            }
        });

        dateAdapter.setOnHistorySelectListener(new HotHistoryAdapter.OnHistorySelectListener() {
            @Override
            public void onSelected(long time, int type) {
                listType = type;
                timestamp = time;
                // Formats the label from the entry's time and type; this label is not added to
                // timestampMap, so checked-box values travel in timestamp and listType instead.
                dateText.setText(HistoryTimeUtil.formatTimeLabel(HistorySelectActivity.this, time, type));
            }
        });

        timeSelectLayout.setOnClickListener(this);
    }

    @Override
    protected void afterViews() {
        String[] longMonth = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] shortMonth = new String[]{"4", "6", "9", "11"};
        longMonths = Arrays.asList(longMonth);
        shortMonths = Arrays.asList(shortMonth);
        // Sorting is needed to take the maximum; with the default types {5, 1, 3, 0} the array
        // becomes {0, 1, 3, 5} and the first mode is 5.
        Arrays.sort(listTypes);
        selectedMode = listTypes[listTypes.length - 1];
        showDate(selectedMode);
        requestData();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.exit_history_select);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the user's history list opened from onClick. A missing timestamp extra gives
        // 0.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK && data != null) {
                dateText.setText(data.getStringExtra("history_select_timetext"));
                // Keeps the returned time for the confirm action, which sends timestamp while the
                // box is checked.
                timestamp = data.getLongExtra("history_select_timestamp", 0L);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == timeSelectLayout.getId()) {
            if (securityBox.isChecked()) {
                // With the box checked, the time is picked from the user's own history list
                // instead of the wheel dialog.
                WeiboNavigator.openMyHistoryList(this, listType, 0, scopeType, scopeId);
            } else {
                showProgress();
                // The dialog is shown first and its wheels are rebuilt right away, so they reflect
                // the label on screen at that moment.
                setupPicker();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a page-view event for this screen with no extra parameters.
        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_history_select ", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single confirm item with id Menu.FIRST; onOptionsItemSelected recognises it by
        // that id.
        MenuItem item = menu.add(Menu.NONE, Menu.FIRST, 100, null);
        setMenuIconFromSkin(item, R.drawable.general_top_icon_confirm);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Builds the result from the current label. With the box checked, the time and type come
        // from the history selection; otherwise the label is resolved through timestampMap and
        // selectedMode is the type.
        if (item.getItemId() == Menu.FIRST) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("history_select_timetext", dateText.getText().toString());
            if (securityBox.isChecked()) {
                resultIntent.putExtra("history_select_timestamp", timestamp);
                resultIntent.putExtra("history_select_listtype", listType);
            } else {
                resultIntent.putExtra("history_select_timestamp",
                        timestampMap.get(dateText.getText().toString()).longValue());
                resultIntent.putExtra("history_select_listtype", selectedMode);
            }
            setResult(RESULT_OK, resultIntent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        closeActivity();
        return true;
    }
}
