/*
 * A category tab view driven by a list of top-level CategoryInfo items, each of which may carry
 * child categories. In multi-level mode, setCategoryData copies the top list and pages, binds the
 * pager and feeds the top list to the sliding tab strip; showCategories then fills the wrapping
 * label panel with the chosen top item's children. In single-level mode, setTopCategoryViews binds
 * the pages, hides the tab strip and separator, and reports the first page directly. Clicks on
 * labels, tabs and the hide area go to separate listener objects that hold this view, and release
 * drops both callbacks.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.adapter.ViewListPagerAdapter;
import com.nd.social.component.news.views.tab.SlidingTabLayout;
import com.nd.social.news.R;
import com.nd.social.newssdk.bean.CategoryInfo;
import widgets.CompatibleViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 支持多级分类切换的分类标签视图
 */
public class NewsMulLevelCategoryTabView extends LinearLayout {
    LinearLayout categoryContainer;
    private View separatorView;
    private CompatibleViewPager categoryPager;
    private LayoutInflater inflater;
    private SlidingTabLayout tabLayout;
    private FlexboxLayout categoryFlexbox;
    private View[] freshViews;
    /** 顶级分类标签列表 */
    private List<CategoryInfo> topCategories = new ArrayList<>();
    List<CategoryInfo> allCategories=new ArrayList<>();
    ViewListPagerAdapter pagerAdapter;
    OnCategoryChooseListener onCategoryChooseListener;
    View currentPageView;
    OnViewPagerChangeListener onViewPagerChangeListener;
    int selectedTabIndex;
    /**
     * Set from setCategoryData. It decides whether child label lists begin with an "All" item and
     * whether the first label starts highlighted.
     */
    boolean showAllItem;
    public NewsMulLevelCategoryTabView(Context context) {
        this(context, null);
        // 永不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewsMulLevelCategoryTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 从指定的顶级分类{@link #getTopCategory(int)}中获取子分类列表
     * @param topIndex 顶级分类索引
     * @param showAll 是否需要显示"全部item项"
     * @return 子分类列表，若顶级分类不存在，则返回null
     */
    private List<CategoryInfo> getChildCategories(int topIndex, boolean showAll) {
        CategoryInfo topFlag = getTopCategory(topIndex);
        if (topFlag == null) {
            return null;
        }
        // "All" is prepended only when showAll holds and the top item also reports children.
        // Otherwise the child list is returned as the top item supplies it.
        if(showAll && topFlag.hasChildCategory()){
            List<CategoryInfo> all=new ArrayList<>();
            CategoryInfo allItem=new CategoryInfo();
            allItem.setName(getContext().getString(R.string.news_category_all));
            all.add(allItem);
            all.addAll(topFlag.getChildCategoryInfos());
            return all;
        }else {
            return topFlag.getChildCategoryInfos();
        }
    }

    /**
     * Resets the tab at selectedTabIndex before focusing tabIndex, so it must run while
     * selectedTabIndex still names the previous tab.
     */
    void updateTabSelection(int tabIndex) {
        applyTabStyle(selectedTabIndex, R.color.news_tab_classification_text_default, R.drawable.social_mall_icon_classify_notchose);
        applyTabStyle(tabIndex, R.color.news_tab_classification_text_focus, R.drawable.social_mall_icon_classify_chose);
    }

    /**
     * Skips a tab that has no view, and any child view missing from it.
     */
    private void applyTabStyle(int tabIndex,@ColorRes int textColorId,@DrawableRes int arrowDrawableId){
        View tabView=tabLayout.getTabView(tabIndex);
        if(tabView!=null){
            View txtView=tabView.findViewById(R.id.tv_classification_tab_item_name);
            View arrowView= tabView.findViewById(R.id.iv_classification_tab_item_arrow);
            if(txtView!=null){
                ((TextView)txtView).setTextColor(ContextCompat.getColor(getContext(),textColorId));
            }
            if(arrowView!=null){
                ((ImageView)arrowView).setImageResource(arrowDrawableId);
            }
        }
    }

    /**
     * 从{@link #topCategories}数组中提取出相应的顶级分类
     * @param topIndex 顶级分类标签索引
     * @return 顶级分类，若列表为空，则返回null
     */
    final CategoryInfo getTopCategory(int topIndex) {
        if (topCategories == null || topCategories.isEmpty()) {
            return null;
        }
        return topCategories.get(topIndex);
    }

    private void initViews() {
        inflater=LayoutInflater.from(getContext());
        View view=inflater.inflate(R.layout.news_classification_tab_view,this,true);
        tabLayout=(SlidingTabLayout)view.findViewById(R.id.stb_classification);
        categoryContainer=(LinearLayout)view.findViewById(R.id.ll_category);
        categoryFlexbox=(FlexboxLayout)view.findViewById(R.id.fl_category);
        separatorView=view.findViewById(R.id.view_separate);
        categoryPager = (CompatibleViewPager)view.findViewById(R.id.vp_category);
        View hiddenView=view.findViewById(R.id.view_hide_category);
        hiddenView.setOnClickListener(new MulLevelCategoryHideClickListener(this));
        //取消SlidingTab下部下划线
        tabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), android.R.color.transparent));
        tabLayout.setOnTabSelectedListener(new MulLevelCategoryTabSelectedListener(this));
    }

    final void showCategories(int topIndex){
        // Cleared first so each call replaces the labels. A missing top item or an empty child
        // list leaves the panel empty without changing its visibility.
        categoryFlexbox.removeAllViews();
        List<CategoryInfo> categoryList = getChildCategories(topIndex, showAllItem);
        if(categoryList==null || categoryList.isEmpty()){
            return;
        }
        for(int i=0;i<categoryList.size();i++){
            View labelView=inflater.inflate(R.layout.news_category_label_view,categoryFlexbox,false);
            // Each label's listener gets the full displayed list and its position in it, so
            // position 0 is "All" whenever that item was prepended.
            labelView.setOnClickListener(new MulLevelCategoryLabelClickListener(this,categoryList,i));
            TextView txt=(TextView)labelView.findViewById(R.id.tv_label);
            txt.setText(categoryList.get(i).getName());
            if(showAllItem){
                if(i==0){
                    labelView.setBackgroundResource(R.drawable.news_selector_category_label_focus_bg);
                    txt.setTextColor(ContextCompat.getColor(getContext(), R.color.news_tab_category_text_focus));
                }
            }
            categoryFlexbox.addView(labelView);
        }
        categoryContainer.setVisibility(View.VISIBLE);
        // The arrow change applies to the tab at selectedTabIndex, which is not necessarily
        // topIndex.
        applyTabStyle(selectedTabIndex, R.color.news_tab_classification_text_focus, R.drawable.social_mall_icon_classify_chose2);
    }
    /**
     * 刷新子view的数据
     * @see NewsPullRefreshView#refresh()
     */
    public void refreshPullViews(){
        if(freshViews!=null && freshViews.length>0){
            for(View view:freshViews){
                if(view instanceof NewsPullRefreshView){
                    NewsPullRefreshView pullRefreshView=(NewsPullRefreshView)view;
                    pullRefreshView.refresh();
                }
            }
        }
    }

    public void setTopCategoryViews(CategoryInfo categoryInfo, View[] views){
        if(views!=null){
            // The views are cloned, so the caller's array can change without touching the pager.
            // With no pages, nothing below runs.
            this.freshViews =views.clone();
        }
        if(freshViews!=null && freshViews.length>0){
            List<View> viewList=new ArrayList<>();
            Collections.addAll(viewList, this.freshViews);
            pagerAdapter=new ViewListPagerAdapter();
            pagerAdapter.setPages(viewList);
            categoryPager.setAdapter(pagerAdapter);
            separatorView.setVisibility(GONE);
            tabLayout.setVisibility(GONE);
            // The first page becomes current and is reported straight away, with null for the view
            // argument and the current selectedTabIndex as the page index.
            currentPageView=pagerAdapter.getPage(0);
            if(onViewPagerChangeListener!=null){
                onViewPagerChangeListener.onViewPagerChanged(categoryInfo,null,currentPageView,selectedTabIndex);
            }
        }
    }

    public void setCategoryData(List<CategoryInfo> topCategories,View[] views,boolean showAllItem){
        // A null or empty top list returns before anything changes, including showAllItem and the
        // pages.
        if(topCategories==null || topCategories.isEmpty()){
            return;
        }
        this.showAllItem=showAllItem;
        this.topCategories =new ArrayList<>(topCategories);
        if(views!=null){
            this.freshViews =views.clone();
        }
        if(freshViews!=null && freshViews.length>0){
            List<View> viewList=new ArrayList<>();
            Collections.addAll(viewList, this.freshViews);
            pagerAdapter=new ViewListPagerAdapter();
            pagerAdapter.setPages(viewList);
            categoryPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(categoryPager, topCategories);
        }
    }

    public void setCategoryExpanded(boolean expanded) {
        // The panel is hidden for either argument; only false restores the plain focused arrow on
        // the selected tab.
        categoryContainer.setVisibility(GONE);
        if(!expanded){
            applyTabStyle(selectedTabIndex, R.color.news_tab_classification_text_focus, R.drawable.social_mall_icon_classify_chose);
        }
    }

    /**
     * 获取当前选中的分类页面
     * @return 当前页面，View
     */
    public View getCurrentPageView() {
        return currentPageView;
    }

    public View[] getFreshViews() {
        // Returns a copy, or an empty array when no pages were set.
        return freshViews==null?new View[0]: freshViews.clone();
    }

    public void setCanSliding(boolean canSliding) {
        if(categoryPager!=null){
            // Passing true asks the pager's parents not to intercept its touch events.
            categoryPager.requestDisallowInterceptTouchEvent(canSliding);
        }
    }

    public void setOnCategoryChooseListener(OnCategoryChooseListener onCategoryChooseListener) {
        this.onCategoryChooseListener = onCategoryChooseListener;
    }

    public void setOnViewPagerChangeListener(OnViewPagerChangeListener onViewPagerChangeListener) {
        this.onViewPagerChangeListener = onViewPagerChangeListener;
    }

    /** The page is going: it is told of no more choices (its pages stay for it to destroy). */
    public void release() {
        onCategoryChooseListener = null;
        onViewPagerChangeListener = null;
    }

    public void setupAllData(List<CategoryInfo> categoryInfoList) {
        // A null list keeps the earlier contents.
        if (categoryInfoList != null) {
            allCategories = new ArrayList<>(categoryInfoList);
        }
    }

    public interface OnCategoryChooseListener {
        void onCategoryChosen(String domain, List<CategoryInfo> categoryInfoList, CategoryInfo categoryInfo);
    }

    public interface OnViewPagerChangeListener {
        void onViewPagerChanged( CategoryInfo categoryInfo, View view, View pagerView, int pagerIndex);
    }
}
