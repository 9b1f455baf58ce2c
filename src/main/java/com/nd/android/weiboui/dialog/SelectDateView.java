/*
 * A view with three wheels for picking a history period, whose layout depends on a historyType
 * number. Callers must set adapters through the setFirst/Second/ThirdWvAdapter methods first: the
 * first wheel is cast to NumberWheelAdapter, and the second to either NumberWheelAdapter or
 * HistoryTimeWheelAdapter. Type 0 uses year, month and day on all three wheels. Types 2 and 3 use
 * the first and second wheels, type 1 pairs the first wheel with a HistoryTimeWheelAdapter on the
 * second, and type 5 uses only the second wheel. setDate selects items from a timestamp, and
 * getDateText and getDateValue read the selection back; any other type, such as 4, gives empty
 * text, no change and a value of 0.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.android.weiboui.HistoryTimeWheelAdapter;
import com.nd.android.weiboui.NumberWheelAdapter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;
import com.nd.social.wheelview.wheel.adapter.WheelViewAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

public class SelectDateView extends FrameLayout {
    private Context context;
    private WheelView firstWheel;
    private WheelView secondWheel;
    private WheelView thirdWheel;

    public SelectDateView(Context context) {
        super(context);
        initViews(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(this.context, R.layout.weibo_dialog_date_select, this);

        firstWheel = (WheelView) findViewById(R.id.first_wl);
        secondWheel = (WheelView) findViewById(R.id.second_wl);
        thirdWheel = (WheelView) findViewById(R.id.third_wl);
    }

    /**
     * The first wheel must already hold a NumberWheelAdapter; unlike the other two readers, there
     * is no empty-text fallback here.
     */
    private String getFirstWvText() {
        NumberWheelAdapter adapter = (NumberWheelAdapter) firstWheel
                .getViewAdapter();

        return (String) adapter.getItemText(firstWheel.getCurrentItem());
    }

    private String getSecondWvText() {
        String tag = "";
        // No adapter gives empty text, and any adapter that is not a NumberWheelAdapter is read as
        // a HistoryTimeWheelAdapter.
        Object obj = secondWheel.getViewAdapter();
        if (obj == null) {
            return tag;
        }

        AbstractWheelTextAdapter adapter;
        if (obj instanceof NumberWheelAdapter) {
            adapter = (NumberWheelAdapter) secondWheel.getViewAdapter();
            tag = (String) ((NumberWheelAdapter) adapter).getItemText(secondWheel.getCurrentItem());
        } else {
            adapter = (HistoryTimeWheelAdapter) secondWheel
                    .getViewAdapter();
            tag = (String) ((HistoryTimeWheelAdapter) adapter)
                    .getItemText(secondWheel.getCurrentItem());
        }

        return tag;
    }

    private String getThirdWvText() {
        String tag = "";
        NumberWheelAdapter adapter = (NumberWheelAdapter) thirdWheel
                .getViewAdapter();
        // A null adapter gives empty text, so the type 0 text then simply lacks its day part.
        if (adapter == null) {
            return tag;
        }

        tag = (String) adapter.getItemText(thirdWheel.getCurrentItem());

        return tag;
    }

    /**
     * 获取日期文本
     *
     * @return 日期文本
     */
    public String getDateText(int historyType) {
        String text = "";

        // All three wheels are read whatever the type, so the first wheel needs an adapter even
        // for type 5.
        String firstText = getFirstWvText();
        String secondText = getSecondWvText();
        String thirdText = getThirdWvText();

        switch (historyType) {
            case 0:
                // The first text, a space, then the second and third texts with no separator; for
                // example, "2020", "05" and "12" give "2020 0512".
                text = String.format("%s %s%s", firstText, secondText, thirdText);
                break;
            case 1:
            case 2:
            case 3:
                text = String.format("%s %s", firstText, secondText);
                break;
            case 5:
                text = secondText;
                break;
        }

        return text;
    }

    /**
     * 删除所有监听
     */
    public void removeListeners() {
        // Only the first and second wheels are cleared, matching the two add…Listener methods,
        // which are the only listener adders here.
        firstWheel.removeAllListener();
        secondWheel.removeAllListener();
    }

    /**
     * 设置时间
     *
     * @param historyType historyType
     * @param time time
     */
    public void setDate(int historyType, long time) {
        NumberWheelAdapter firstAdapter = (NumberWheelAdapter) firstWheel
                .getViewAdapter();
        AbstractWheelTextAdapter secondAdapter = (AbstractWheelTextAdapter) secondWheel
                .getViewAdapter();
        NumberWheelAdapter thirdAdapter = (NumberWheelAdapter) thirdWheel
                .getViewAdapter();
        switch (historyType) {
            case 0:

                int year = HistoryTimeUtil.getYear(time);
                int month = HistoryTimeUtil.getMonth(time);
                int day = HistoryTimeUtil.getDayOfMonth(time);
                // Each value is mapped to an index with indexOfValue, so the adapters must already
                // contain that year, month and day.
                firstWheel.setCurrentItem(firstAdapter.indexOfValue(year));
                secondWheel.setCurrentItem(((NumberWheelAdapter) secondAdapter).indexOfValue(month));
                thirdWheel.setCurrentItem(thirdAdapter.indexOfValue(day));
                break;
            case 1:
                year = HistoryTimeUtil.getYear(time);
                int monthWeekOfYear = HistoryTimeUtil.getWeekOfYearMonth(time);
                int weekOfMonth = HistoryTimeUtil.getWeekOfMonth(time);
                firstWheel.setCurrentItem(firstAdapter.indexOfValue(year));
                // For type 1 the second wheel is a HistoryTimeWheelAdapter, located by the week's
                // month and its week of month.
                secondWheel.setCurrentItem(((HistoryTimeWheelAdapter) secondAdapter).findPositionByMonthWeek(monthWeekOfYear, weekOfMonth));
                break;
            case 2:
                year = HistoryTimeUtil.getYear(time);
                month = HistoryTimeUtil.getMonth(time);
                firstWheel.setCurrentItem(firstAdapter.indexOfValue(year));
                secondWheel.setCurrentItem(((NumberWheelAdapter) secondAdapter).indexOfValue(month));
                break;
            case 3:
                year = HistoryTimeUtil.getYear(time);
                int season = HistoryTimeUtil.getSeason(time);
                firstWheel.setCurrentItem(firstAdapter.indexOfValue(year));
                secondWheel.setCurrentItem(((NumberWheelAdapter) secondAdapter).indexOfValue(season));
                break;
            case 5:
                year = HistoryTimeUtil.getYear(time);
                // Type 5 puts the year on the second wheel and leaves the first wheel untouched.
                secondWheel.setCurrentItem(((NumberWheelAdapter) secondAdapter).indexOfValue(year));
                break;
        }
    }

    /**
     * 添加第一个滑轮监听
     *
     * @param listener (OnWheelChangedListener)listener
     */
    public void addFirstListener(OnWheelChangedListener listener) {
        firstWheel.addChangingListener(listener);
    }

    /**
     * 设置滑轮显示
     *
     * @param first  第一个滑轮
     * @param second 第二个滑轮
     * @param third  第三个滑轮
     */
    public void setWheelsVisible(boolean first, boolean second, boolean third) {
        // Only "second wheel alone" is special. The outer wheels become INVISIBLE, so they keep
        // their space, and the second wheel loses its side margins. In every other case each wheel
        // is VISIBLE or GONE, and the second wheel gets the dimen margin on both sides.
        if (!first && second && !third) {
            firstWheel.setVisibility(View.INVISIBLE);
            secondWheel.setVisibility(View.VISIBLE);
            thirdWheel.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) secondWheel.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) secondWheel.getLayoutParams();
            int padding = context.getResources().getDimensionPixelSize(R.dimen.weibo_select_dialog_wheelview_margin);
            params.setMargins(padding, 0, padding, 0);
            if (first) {
                firstWheel.setVisibility(View.VISIBLE);
            } else {
                firstWheel.setVisibility(View.GONE);
            }
            if (second) {
                secondWheel.setVisibility(View.VISIBLE);
            } else {
                secondWheel.setVisibility(View.GONE);
            }
            if (third) {
                thirdWheel.setVisibility(View.VISIBLE);
            } else {
                thirdWheel.setVisibility(View.GONE);
            }
        }
    }

    public long getDateValue(int datetype) {
        long date;
        // 适配器类型不符时继续尝试下一种取值方式
        switch (datetype) {
            case 2:
            case 3:
            case 5:
                // The case labels fall through. Types 2, 3 and 5 try the second wheel as a
                // NumberWheelAdapter, then as a HistoryTimeWheelAdapter, then the third wheel, and
                // finally 0. Type 1 starts at the history check, and type 0 starts at the third
                // wheel.
                if (secondWheel.getViewAdapter() instanceof NumberWheelAdapter) {
                    date = ((NumberWheelAdapter) secondWheel.getViewAdapter()).getItemIdForIndex(secondWheel.getCurrentItem());
                    break;
                }
            case 1:
                if (secondWheel.getViewAdapter() instanceof HistoryTimeWheelAdapter) {
                    date = ((HistoryTimeWheelAdapter) secondWheel.getViewAdapter()).getTimestampAt(secondWheel.getCurrentItem());
                    break;
                }
            case 0:
                if (thirdWheel.getViewAdapter() instanceof NumberWheelAdapter) {
                    date = ((NumberWheelAdapter) thirdWheel.getViewAdapter()).getItemIdForIndex(thirdWheel.getCurrentItem());
                    break;
                }
            default:
                // Reached by unknown types and when no adapter tried along the way matches; for
                // example, type 0 with no third adapter gives 0.
                date = 0;
                break;
        }
        return date;
    }

    public void addSecondListener(OnWheelChangedListener listener) {
        secondWheel.addChangingListener(listener);
    }

    public int getFirstViewItemNum_Day() {
        NumberWheelAdapter adapter = (NumberWheelAdapter) firstWheel
                .getViewAdapter();

        // Returns the numeric value at the current index rather than the index, and needs a
        // NumberWheelAdapter on the first wheel.
        return adapter.getValueAt(firstWheel.getCurrentItem());
    }

    public int getSecondViewItemNum_Day() {
        NumberWheelAdapter adapter = (NumberWheelAdapter) secondWheel
                .getViewAdapter();

        return adapter.getValueAt(secondWheel.getCurrentItem());
    }

    public int getThirdWvItem() {
        // Returns the raw index, unlike the two value getters above.
        return thirdWheel.getCurrentItem();
    }

    public void setFirstWvAdapter(WheelViewAdapter adapter) {
        firstWheel.setViewAdapter(adapter);
    }

    public void setSecondWvAdapter(WheelViewAdapter adapter) {
        secondWheel.setViewAdapter(adapter);
    }

    public void setSecondWvItem(int value) {
        secondWheel.setCurrentItem(value);
    }

    public void setSecondWvItem(int value, boolean animated) {
        // animated chooses whether the wheel scrolls to the item or jumps to it.
        secondWheel.setCurrentItem(value, animated);
    }

    public void setThirdWvAdapter(WheelViewAdapter adapter) {
        thirdWheel.setViewAdapter(adapter);
    }

    public void setThirdWvItem(int value) {
        thirdWheel.setCurrentItem(value);
    }

}
