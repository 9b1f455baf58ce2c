/*
 * Shows a paged list of enabled PKs, newest update_time first, 20 per request. Pull-to-refresh and
 * the first load fetch from offset 0 and replace the list. Load-more fetches from the current item
 * count while that count is below the server's total. ListIntermediary holds the accumulated items
 * and binds them through RecyclerViewHeaderFooterAdapter, which also carries a footer showing the
 * loading-more state. Tapping a row reads the PkInfo stored on its name view and opens the prepare
 * page for that PK's id.
 */
package com.nd.ele.android.exp.pk.vp.sample;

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
import com.nd.ele.android.exp.data.model.pk.PkInfo;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.ele.android.exp.pk.vp.prepare.pk.PkPrepareActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.functions.Action1;

/**
 * pk列表页面
 */
public class PkSampleListFragment extends PkBaseFragment {

    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRvList;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private ListIntermediary mIntermediary;
    /**
     * Total reported by the latest response, compared with the loaded count to decide whether
     * another page exists; it is 0 before the first response.
     */
    private int mTotalCount;
    /**
     * Footer view toggled between VISIBLE and INVISIBLE, so it keeps its space at the end of the
     * list.
     */
    private View mViewLoadingMore;

    public PkSampleListFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_sample_fragment_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        initView();

        //默认刷新
        mSwipeRefreshLayout.setRefreshing(true);
        refreshList(0);
    }

    private void initView() {
        //初始化布局
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_container);
        mRvList = (RecyclerView) findView(R.id.rv_exam);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                refreshList(0);
            }
        });
        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // For example, with 20 items loaded and a total of 45, the next request uses skip
                // 20. Once 45 are loaded, the indicator is simply switched off.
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

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);

        mIntermediary = new ListIntermediary();
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mRvList.setAdapter(mRecyclerViewAdapter);

        // Inflated without a parent because the adapter attaches it as a footer.
        mViewLoadingMore = mInflater.inflate(R.layout.ele_exp_pk_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);
    }

    private void refreshList(int skip) {
        // Filters are URL-encoded before being passed to the service, so the spaces become %20.
        String enabledFilter = Uri.encode("enabled eq true");
        String orderFilter = Uri.encode("update_time desc");

        // skip is the offset into the server list and 20 is the page size, so the offsets run 0,
        // 20, 40 and so on.
        getDataLayer().getPkService().getPks(enabledFilter, skip, 20, orderFilter)
                .compose(this.<PagerContainer<PkInfo>>transformSchedulers())
                .subscribe(new Action1<PagerContainer<PkInfo>>() {
                    @Override
                    public void call(PagerContainer<PkInfo> data) {
                        // Both indicators are cleared whichever action started the request.
                        mSwipeRefreshLayout.setRefreshing(false);
                        setLoadingMoreIndicator(false);

                        if (data != null) {
                            mTotalCount = data.getTotal();

                            // An offset of 0 means a full refresh, so old items are dropped before
                            // the new page is appended; any other offset appends.
                            if (skip == 0) {
                                mIntermediary.clearData();
                            }
                            updateData(data.getItems());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, the list keeps what it already shows.
                        showMessage(throwable.getMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                        setLoadingMoreIndicator(false);
                    }
                });
    }

    private void setLoadingMoreIndicator(boolean isLoading) {
        mSwipeRefreshLayout.setLoadingMore(isLoading);
        // While a load-more is running, pull-to-refresh is disabled, so an offset-0 refresh cannot
        // start alongside it.
        mSwipeRefreshLayout.setEnabled(!isLoading);
        mViewLoadingMore.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * A null item list is ignored. Otherwise the whole adapter is notified, which also rebinds the
     * footer.
     */
    private void updateData(List<PkInfo> data) {
        if (data == null) {
            return;
        }

        mIntermediary.addData(data);
        mRecyclerViewAdapter.notifyDataSetChanged();

    }


    /**
     * Supplies data and view holders to the header/footer adapter. All rows share view type 0.
     */
    class ListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<ListIntermediary.ExamViewHolder> {

        /**
         * Never reassigned, only cleared or appended to, so it holds every page loaded since the
         * last offset-0 refresh.
         */
        private List<PkInfo> mData = new ArrayList<>();

        ListIntermediary() {
        }

        public void addData(List<PkInfo> data) {
            mData.addAll(data);
        }

        public void clearData() {
            mData.clear();
        }

        public List<PkInfo> getData() {
            return mData;
        }

        @Override
        public PkInfo getItem(int position) {
            // position must be below the list size; the null check never applies because mData is
            // never null.
            return getData() == null ? null : getData().get(position);
        }

        @Override
        public int getItemCount() {
            return getData() == null ? 0 : getData().size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public ExamViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new ExamViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ele_exp_pk_sample_list_item, parent, false));
        }

        @Override
        public void populateViewHolder(ExamViewHolder holder, int position) {
            holder.populateView(getItem(position));
        }

        /**
         * The click listener is set once per holder. It reads the item from the tag that
         * populateView sets, so a recycled holder opens the item it currently shows.
         */
        class ExamViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvItemName;
            private TextView mTvPaperLocation;

            ExamViewHolder(View itemView) {
                super(itemView);
                mTvItemName = (TextView) itemView.findViewById(R.id.tv_name);
                // This view shows the PK's end time, as formatted by getEndTime.
                mTvPaperLocation = (TextView) itemView.findViewById(R.id.tv_end_time);

                itemView.findViewById(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PkInfo pkInfo = (PkInfo) mTvItemName.getTag();
                        // The tag is null only if the row is tapped before it has ever been bound.
                        if (pkInfo == null) {
                            showMessage("pkInfo is null.");
                            return;
                        }
                        //跳入pk试卷准备页面
                        PkPrepareActivity.launch(getActivity(), pkInfo.getId());
                    }
                });
            }

            void populateView(PkInfo item) {
                mTvItemName.setText(item.getName());
                mTvPaperLocation.setText(getEndTime(item.getEndTime()));
                // The tag carries the bound item to the click listener.
                mTvItemName.setTag(item);
            }
        }
    }

    /**
     * Converts the end time with TimeUtils.formatLong, reads it in the device's default time zone,
     * and builds "MM-dd HH:mm". Calendar.MONTH counts from zero, hence the +1; for example, March
     * 5 at 9:07 gives "03-05 09:07".
     */
    private static String getEndTime(String endTime) {
        long endTimeLong = TimeUtils.formatLong(endTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endTimeLong);
        StringBuilder endTimeStr = new StringBuilder();

        endTimeStr.append(formatNumber(calendar.get(Calendar.MONTH) + 1))
                .append("-")
                .append(formatNumber(calendar.get(Calendar.DAY_OF_MONTH)))
                .append(" ")
                .append(formatNumber(calendar.get(Calendar.HOUR_OF_DAY)))
                .append(":")
                .append(formatNumber(calendar.get(Calendar.MINUTE)));
        return endTimeStr.toString();
    }

    /**
     * Pads single digits to two characters and returns an empty string for negatives; for example,
     * 7 gives "07", 12 gives "12", and -1 gives "".
     */
    private static String formatNumber(int number) {
        String result = "";
        if (number < 0) {
            return result;
        }
        result = String.valueOf(number);
        if (result.length() == 1) {
            result = "0" + result;
        }
        return result;
    }
}
