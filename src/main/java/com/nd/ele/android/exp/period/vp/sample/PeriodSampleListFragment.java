/*
 * Shows an enabled-only list of periodic exams, newest first, with pull-to-refresh and paging.
 * refreshList(offset) requests a page of 20: offset 0 replaces the list, and any other offset
 * appends to it. The list holds the total count from the last response, and load-more asks for the
 * next page only while fewer items than that total are shown. Tapping a row opens either the
 * online exam screen or the prepare screen, depending on the exam's context id.
 */
package com.nd.ele.android.exp.period.vp.sample;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.ele.android.exp.period.vp.online.OnlineExamTransformActivity;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.functions.Action1;

public class PeriodSampleListFragment extends PeriodBaseFragment {
    /**
     * Context ids containing this prefix are treated as online exams; the part after it is passed
     * on as the online exam id.
     */
    private static final String ONLINE_EXAM_TAG = "online_exam:";
    /**
     * Pads to two digits: 5 becomes "05" and 12 stays "12"; a negative number becomes an empty
     * string.
     */
    private static String formatNumber(int number) {
        String result;
        if (number < 0) {
            result = "";
        } else {
            result = String.valueOf(number);
            result = result.length() == 1 ? "0" + result : result;
        }
        return result;
    }

    /**
     * Formats the end time as month-day hour:minute in the device's default time zone, for example
     * "03-07 09:05".
     */
    private static String getEndTime(String value) {
        long timeLong = TimeUtils.formatLong(value);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(timeLong);
        // Calendar months start at zero, so 1 is added to show January as 01.
        int month = endCalendar.get(Calendar.MONTH) + 1;
        int day = endCalendar.get(Calendar.DATE);
        int hour = endCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = endCalendar.get(Calendar.MINUTE);
        return formatNumber(month) + "-" + formatNumber(day) + " " + formatNumber(hour) + ":" + formatNumber
                (minute);
    }

    /**
     * The filter and order expressions are URL-encoded before being sent as query values.
     */
    private void refreshList(final int offset) {
        String filter = Uri.encode("enable eq true");
        String orderBy = Uri.encode("create_time desc");

        getDataLayer().getPeriodService().getPeriodicExam(filter, offset, 20, orderBy)
                .compose(this.<PagerContainer<PeriodicExam>>transformSchedulers())
                .subscribe(new Action1<PagerContainer<PeriodicExam>>() {
                    @Override
                    public void call(PagerContainer<PeriodicExam> container) {
                        // Both the refresh spinner and the load-more footer are stopped whatever
                        // the outcome, so neither stays spinning.
                        mSwipeRefreshLayout.setRefreshing(false);
                        setLoadingMoreIndicator(false);
                        if (container!=null) {
                            // The total is refreshed on every response; the load-more listener
                            // compares it with the item count.
                            mTotalCount = container.getTotal();
                            // Only a refresh from the start clears old rows; paged responses are
                            // appended after the existing ones.
                            if (offset == 0) {
                                mIntermediary.clearData();
                            }
                            updateData(container.getItems());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                        setLoadingMoreIndicator(false);
                    }
                });
    }

    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;

    private RecyclerView mRvList;
    private ListIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private View mViewLoadingMore;
    /**
     * Total number of matching exams reported by the last response; it starts at 0.
     */
    private int mTotalCount;


    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_sample_fragment_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_container);
        mRvList = (RecyclerView) findView(R.id.rv_exam);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing restarts from offset 0, which replaces the whole list.
                mSwipeRefreshLayout.setRefreshing(true);
                refreshList(0);
            }
        });

        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // The current item count is used as the next offset: with 40 rows loaded and a
                // total of 45, the next request asks from offset 40.
                if (mIntermediary.getItemCount() < mTotalCount) {
                    setLoadingMoreIndicator(true);
                    refreshList(mIntermediary.getItemCount());

                } else {
                    setLoadingMoreIndicator(false);
                }
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14,
                R.color.ele_exp_color17);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        mIntermediary = new ListIntermediary();

        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mRvList.setAdapter(mRecyclerViewAdapter);
        // The load-more footer starts invisible and is shown only while a page is loading.
        mViewLoadingMore = mInflater.inflate(R.layout.ele_exp_ped_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);
        mSwipeRefreshLayout.setRefreshing(true);
        refreshList(0);
    }

    /**
     * Pull-to-refresh is disabled while a page loads, so a refresh and a load-more cannot run at
     * the same time.
     */
    private void setLoadingMoreIndicator(boolean active) {
        mSwipeRefreshLayout.setLoadingMore(active);
        mSwipeRefreshLayout.setEnabled(!active);
        mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }


    private void updateData(List<PeriodicExam> periodicExams) {
        if (periodicExams != null) {
            mIntermediary.addData(periodicExams);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Holds the loaded exams for the header/footer adapter and binds one view type of exam row.
     */
    class ListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<ListIntermediary.ExamViewHolder> {

        class ExamViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvItemName;
            private TextView mTvPaperLocation;

            ExamViewHolder(View itemView) {
                super(itemView);

                mTvItemName = (TextView) itemView.findViewById(R.id.tv_name);
                mTvPaperLocation = (TextView) itemView.findViewById(R.id.tv_end_time);
                View container = itemView.findViewById(R.id.rl_container);
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bound exam is read from the name view's tag, so the one listener set
                        // in the constructor always acts on the row's current item.
                        PeriodicExam periodicExam = (PeriodicExam) mTvItemName.getTag();
                        if (periodicExam == null) {
                            showMessage("periodicExam is null.");
                        } else {
                            String contextId = periodicExam.getContextId();
                            if (contextId != null && contextId.contains(ONLINE_EXAM_TAG)) {
                                // The online exam id is the text after the prefix's length, for
                                // example "online_exam:abc" gives "abc".
                                String onlineExamId = contextId.substring(ONLINE_EXAM_TAG.length());
                                OnlineExamTransformActivity.launch(getContext(), onlineExamId);
                            } else {
                                PeriodPrepareConfig config = new PeriodPrepareConfig.Builder().setPeriodExamId(periodicExam.getId()).build();
                                PeriodPrepareActivity.launch(getActivity(), config);
                            }
                        }

                    }
                });
            }

            void populateView(PeriodicExam exam) {
                mTvItemName.setText(exam.getName());
                mTvPaperLocation.setText(getEndTime(exam.getEndTime()));
                // The tag is set on every bind, so a recycled holder's click opens the newly bound
                // exam.
                mTvItemName.setTag(exam);
                // Disabled exams get the second colour and a disabled name view, but the row
                // container stays clickable.
                mTvItemName.setTextColor(getResources().getColor(exam.isEnable() ? R.color.ele_exp_color1 : R.color.ele_exp_color4));
                mTvItemName.setEnabled(exam.isEnable());
            }
        }

        private List<PeriodicExam> mData;

        ListIntermediary() {
            mData = new ArrayList<>();
        }

        public void addData(List<PeriodicExam> data) {
            mData.addAll(data);
        }

        public void clearData() {
            mData.clear();
        }

        public List<PeriodicExam> getData() {
            return mData;
        }

        @Override
        public int getItemCount() {
            // The list is created in the constructor, so the null checks only matter if getData is
            // overridden.
            return getData() == null ? 0 : getData().size();
        }

        @Override
        public PeriodicExam getItem(int position) {
            return getData() == null ? null : getData().get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public ExamViewHolder getViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ele_exp_ped_sample_list_item, parent, false);
            return new ExamViewHolder(v);
        }

        @Override
        public void populateViewHolder(ExamViewHolder viewHolder, int position) {
            PeriodicExam periodicExam = getItem(position);
            viewHolder.populateView(periodicExam);
        }
    }
}
