/*
 * Supplies the network-mode search source for the aggregate search screen. For a keyword it
 * queries the channel resource API for page 0 with 5 items per channel and drops channels with no
 * hits. It then shows one card per channel, each listing that channel's resources. Tapping a
 * resource maps its type string to a numeric code, then to a cmp page address that AppFactory
 * opens. Tapping "search more" stores the channel id in the AggregationSearchHelper singleton and
 * reopens search with the single-channel provider and the same keyword. The keyword is held in a
 * provider field: getSearchObservable writes it and the holders' click handlers read it.
 */
package com.nd.hy.ele.android.search.view.aggregate.provider;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResultItem;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;
import com.nd.hy.ele.android.search.view.channel.adapter.ChannelSearchResourceAdapter;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;
import com.nd.hy.ele.android.search.view.widget.SimpleListViewAdapterFactory;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AllChannelSearchProvider implements ISearchProvider<ChannelResourceFindResult> {

    private static final String LOG = AllChannelSearchProvider.class.getSimpleName();

    public AllChannelSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Equals the id under which AggregationSearchHelper.launchAggregateSearch registers this
     * class.
     */
    @Override
    public String getSearchSourceCode() {
        return "ele_all_provider_id";
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    /**
     * Every result gets type 0, so all cards use the one holder built in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(ChannelResourceFindResult channelResourceFindResult) {
        return 0;
    }

    /**
     * The parent's context is kept in the holder and later used to open pages and start the
     * single-channel search.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_channel_search_item, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    /**
     * Builds a new ChannelSearchResourceAdapter over the channel's items on every bind. It also
     * stores the result on the holder so the click handlers act on the channel currently shown.
     * getItem() is not null here because filterResult removes such entries.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ChannelResourceFindResult channelResourceFindResult) {
        ViewHolder vh = (ViewHolder) holder;

        vh.tvChannelName.setText(channelResourceFindResult.getChannelName());

        ChannelResourceFindResultItem item = channelResourceFindResult.getItem();
        List<ChannelResourceItem> channelResourceItems = item.getItems();
        ChannelSearchResourceAdapter resourceAdapter = new ChannelSearchResourceAdapter(((ViewHolder) holder).mContext, channelResourceItems);
        vh.slvChannelResource.setAdapter(new SimpleListViewAdapterFactory(resourceAdapter));

        vh.channelResourceFindResult = channelResourceFindResult;

        // "search more" is shown only when the channel has at least a full page of results
        if (item.getTotal() < 5) {
            // The divider is shown in both branches; only the "search more" row depends on the
            // total. For example, a total of 3 hides it, while a total of 5 or 12 shows it.
            vh.viewDivider.setVisibility(View.VISIBLE);
            vh.layoutSearchMore.setVisibility(View.GONE);
        } else {
            vh.layoutSearchMore.setVisibility(View.VISIBLE);
            vh.viewDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    /**
     * Saves the keyword for later clicks and asks for the first page (0) with 5 resources per
     * channel. This size matches the threshold of 5 used in onBindViewHolder.
     */
    @Override
    public Observable<List<ChannelResourceFindResult>> getSearchObservable(ISearchCondition condition) {
        mSearchKeyWord = condition.getKeyword();
        ChannelResourceFind find = new ChannelResourceFind();
        find.setResourceName(mSearchKeyWord);
        find.setPageNumber(0);
        find.setPageSize(5);

        // Each emitted list passes through filterResult before it reaches the search widget.
        Observable<List<ChannelResourceFindResult>> listObservable = getClientApi().getChannelResourceResult(find).map
                (new Func1<List<ChannelResourceFindResult>, List<ChannelResourceFindResult>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<ChannelResourceFindResult> call(List<ChannelResourceFindResult> channelResourceFindResults) {
                        return filterResult(channelResourceFindResults);
                    }
                });

        return listObservable;
    }

    /**
     * Keeps only entries that are non-null, have a non-null item and have a total above 0, in
     * their original order. For example, [A total 7, null, B with null item, C total 0] becomes
     * [A]. An empty list gives an empty list.
     */
    private List<ChannelResourceFindResult> filterResult(List<ChannelResourceFindResult> channelResourceFindResults) {
        List<ChannelResourceFindResult> filterList = new ArrayList<>();
        int size = channelResourceFindResults.size();
        for (int i = 0; i < size; i++) {
            ChannelResourceFindResult findResult = channelResourceFindResults.get(i);
            if (findResult != null && findResult.getItem() != null && findResult.getItem().getTotal() > 0) {
                filterList.add(findResult);
            }
        }
        return filterList;
    }

    /**
     * Builds a new EleSearchServiceManager on each call, so each search gets its own ClientApi.
     */
    public ClientApi getClientApi() {

        return new EleSearchServiceManager().getClientApi();
    }


    /**
     * One keyword per provider instance, shared by all its holders. It is null until
     * getSearchObservable has run, and a later search overwrites it.
     */
    private String mSearchKeyWord;

    /**
     * An inner class, so it can read mSearchKeyWord and call openSearchItemPage on the enclosing
     * provider.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SimpleListView.OnItemClickListener {

        SimpleListView slvChannelResource;
        LinearLayout layoutSearchMore;
        TextView tvChannelName;
        /**
         * Set in onBindViewHolder; both click handlers dereference it, so they rely on the holder
         * having been bound.
         */
        ChannelResourceFindResult channelResourceFindResult;
        Context mContext;
        View viewDivider;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The holder is the listener for both the "search more" row and the resource list, so
         * onClick only fires for the "search more" row.
         */
        private void initView(View itemView) {
            viewDivider = itemView.findViewById(R.id.item_divider);
            tvChannelName = (TextView) itemView.findViewById(R.id.tv_channel_name);
            slvChannelResource = (SimpleListView) itemView.findViewById(R.id.listview_channel_resource);
            layoutSearchMore = (LinearLayout) itemView.findViewById(R.id.layout_channel_search_more);
            layoutSearchMore.setOnClickListener(this);
            slvChannelResource.setOnItemClickListener(this);
        }

        /**
         * The bound channel's id is put in the AggregationSearchHelper singleton before the new
         * screen starts. The single-channel provider is then registered under its id and search is
         * restarted with the current keyword.
         */
        @Override
        public void onClick(View view) {
            Log.i(LOG, "onItemClick()..." + channelResourceFindResult.getChannelId() + "  mSearchKeyWord=" + mSearchKeyWord);
            AggregationSearchHelper.getInstance().setChannelId(channelResourceFindResult.getChannelId());

            SearchManager.INSTANCE.registerSearchProvider("ele_single_provider_id", SingleChannelSearchProvider.class);
            List<String> registerList = new ArrayList<>();
            registerList.add("ele_single_provider_id");
            SearchManager.INSTANCE.innerStartSearchActivity(mContext, registerList, mSearchKeyWord);
        }

        /**
         * The position indexes the bound channel's item list, which is the same list given to the
         * adapter in onBindViewHolder.
         */
        @Override
        public void onItemClick(View view, int position) {
            Log.i(LOG, "onItemClick()..." + "channelPosition=" + channelResourceFindResult.getItem().getItems().get(position).getTitle());

            openSearchItemPage(mContext, channelResourceFindResult.getItem().getItems().get(position));

        }
    }

    /**
     * Works in two steps: the type string becomes a code, then the code becomes a page address.
     * For example, "pk" becomes 5, which becomes the pk_prepare address with pk_id set to the
     * resource id. A type not listed keeps -1, falls to the default case, and ends in the toast.
     */
    private void openSearchItemPage(Context context, ChannelResourceItem channelResourceItem) {
        try {
            int resType = -1;
            // A switch on a String throws NullPointerException for a null type, which the catch
            // below absorbs.
            switch (channelResourceItem.getType()) {
                case "custom_exam":
                    resType = 2;
                    break;
                case "design_methodlogy_exam":
                    resType = 3;
                    break;
                case "design_methodlogy_exercise":
                    resType = 4;
                    break;
                case "pk":
                    resType = 5;
                    break;
                case "barrier":
                    resType = 6;
                    break;
                case "standard_exam":
                    resType = 1;
                    break;
                case "competition":
                    resType = 0;
                    break;
                case "online_exam":
                    resType = 7;
                    break;
                case "business_course":
                    resType = 8;
                    break;
                case "open-course":
                    resType = 9;
                    break;
                case "auxo-open-course":
                    resType = 10;
                    break;
                case "auxo-train":
                    resType = 11;
                    break;
                case "auxo-specialty":
                    resType = 12;
                    break;
                case "plan":
                    resType = 13;
                    break;
                case "e-certificate":
                    resType = 14;
                    break;
                case "lecturer":
                    resType = 15;
                    break;

            }
            String url = "";
            // Codes 1 to 4 share the exam preparation page, and 9 and 10 use the same course
            // address as 8.
            switch (resType) {
                case 1:
                case 2:
                case 3:
                case 4:
                    url = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + channelResourceItem.getResourceId();
                    break;
                case 0:
                    url = "cmp://com.nd.elearning.exam-center/competition_prepare?exam_id=" + channelResourceItem.getResourceId();
                    break;
                //在线考试入口
                case 7:
                    url = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=" + channelResourceItem.getResourceId();
                    break;
                //闯关入口
                case 6:
                    // Only the title is URI-encoded, because it is free text placed in a query
                    // parameter; the exam and analysis page arguments are fixed cmp addresses.
                    url = String.format("cmp://com.nd.sdp.component.barrier/barrier_items?barrier_project_id=%1$s&barrier_project_name=%2$s&exam_page=%3$s&exam_analyse_page=%4$s", channelResourceItem.getResourceId(), Uri.encode(channelResourceItem.getTitle()), "cmp://com.nd.hy.e-exam/exam_response", "cmp://com.nd.hy.e-exam/exam_analyse");
                    break;
                //PK入口
                case 5:
                    url = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=" + channelResourceItem.getResourceId();
                    break;
                // 商用课程入口
                case 8:
                    url = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + channelResourceItem.getResourceId();
                    break;
                //公开课入口
                case 9:
                case 10:
                    url = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + channelResourceItem.getResourceId();
                    break;

                // 培训入口
                case 11:
                    url = "cmp://com.nd.elearning.train/etraincert?trainId=" + channelResourceItem.getResourceId();
                    break;

                // 专业入口
                case 12:
                    // The specialty address uses the extra's node id and start year instead of the
                    // resource id. A null extra throws here and is caught below.
                    url = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=" + channelResourceItem.getExtra().getNodeId() + "&startYear=" + channelResourceItem.getExtra().getStartYear();
                    break;

                // 课程计划入口
                case 13:
                    url = "cmp://com.nd.sdp.component.ele-specialty-course/detail?planId=" + channelResourceItem.getResourceId();
                    break;
                // 证书入口
                case 14:
                    url = "cmp://com.nd.sdp.component.ele-certificate/detail?id=" + channelResourceItem.getResourceId();
                    break;
                // 讲师入口
                case 15:
                    url = "cmp://com.nd.sdp.elearning.component.lecture-management/lectureHomepage?lectureId=" + channelResourceItem.getResourceId();
                    break;
                default:
                    url = "";
                    break;
            }
            // An empty address, which comes only from an unmapped type, shows the "cannot show"
            // toast instead of navigating.
            if (!TextUtils.isEmpty(url)) {
                AppFactory.instance().goPage(context, url);
            } else {
                Toast.makeText(context, R.string.ele_mysearch_cannot_show, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any failure in the mapping or navigation is only printed, and no toast is shown in
            // that case.
            e.printStackTrace();
        }

    }
}
