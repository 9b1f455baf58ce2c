/*
 * A two-level category picker: a sliding tab strip of classifications bound to a view pager of
 * caller-supplied pages, plus a wrapping panel of labels for the chosen tab's categories. setData
 * copies the classifications and pages, builds the pager adapter and one CategorySelection per
 * page, then preselects a category by id, so selectCategoryById only has effect after setData.
 * Each CategorySelection stores a tab's chosen label as a position in the list built by
 * getCategoryList, where 0 is the leading "All" item. resolveCategoryId turns that position back
 * into a single id or a comma-joined id list. Label clicks, tab selection and the hide area are
 * handled by separate listener objects that receive this view.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.nd.social.newssdk.bean.ClassificationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsCategoryTabView extends LinearLayout {

    LinearLayout categoryContainer;
    private CompatibleViewPager categoryPager;
    private LayoutInflater inflater;
    private SlidingTabLayout tabLayout;
    private FlexboxLayout categoryFlexbox;
    private View[] freshViews;
    /**
     * Always an ArrayList, replaced by a copy in setData. Tab indexes are positions in this list,
     * and get() throws for an index outside it.
     */
    private List<ClassificationInfo> classifications = new ArrayList<>();
    /**
     * Holds one entry per pager page, with tab index i at position i; setData rebuilds it.
     */
    private final List<CategorySelection> categoryStates = new ArrayList<>();
    int selectedTabIndex;
    boolean categoryChosen;
    ViewListPagerAdapter pagerAdapter;
    OnCategoryChooseListener onCategoryChooseListener;
    View currentPageView;
    OnViewPagerChangeListener onViewPagerChangeListener;
    /**
     * The entry last changed by selectCategory, or null until a category has been picked.
     */
    CategorySelection selectedState;
    public NewsCategoryTabView(Context context) {
        this(context, null);
        // 永不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewsCategoryTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * A null classification at the index yields an empty name instead of an exception.
     */
    String getClassificationName(int tabIndex) {
        ClassificationInfo classificationInfo = classifications.get(tabIndex);
        return classificationInfo == null ? "" : classificationInfo.getName();
    }

    /**
     * A stored position n above 0 means the (n-1)th real category of the classification at the
     * selection's own tab, so with categories 10, 11 and 12 a position of 2 yields "11". Position
     * 0 ("All"), or no selection at all, falls back to every id of tabIndex joined by commas. A
     * null classification slot gives null.
     */
    String resolveCategoryId(int tabIndex, CategorySelection selectedState) {
        String categoryId;
        if (selectedState != null && selectedState.getCategoryIndex() != 0) {
            ClassificationInfo newClassification = classifications.get(selectedState.getTabIndex());
            categoryId = newClassification == null ? null :
                    newClassification.getCategories().get(selectedState.getCategoryIndex()-1).getId();
        } else {
            categoryId = joinCategoryIds(tabIndex);
        }
        return categoryId;
    }

    /**
     * Does nothing until setData has created the selection entries. categoryIndex is a position in
     * the raw category list and is stored plus one to skip the "All" item. The first entry with a
     * matching tab is updated and remembered before the tab strip is asked to select that tab.
     */
    private void selectCategory(int tabIndex, int categoryIndex) {
        if (categoryStates == null || categoryStates.isEmpty()) {
            return;
        }
        categoryChosen = true;
        for (CategorySelection state:categoryStates) {
            if(state.getTabIndex()==tabIndex){
                state.setCategoryIndex(categoryIndex+1);
                selectedState=state;
                break;
            }
        }
        tabLayout.selectTab(tabIndex);
    }
    /**
     * 根据索引获取{@link ClassificationInfo}，
     * 连接其分类{@link ClassificationInfo#getCategories()}的id字段,并以","分割，例如1,2,3
     * @param tabIndex 用于查找{@link ClassificationInfo}的索引
     * @return id字段,并以","分割，例如1,2,3；若分类不存在，则返回null
     */
    final String joinCategoryIds(int tabIndex) {
        ClassificationInfo classificationInfo=classifications.get(tabIndex);
        if(classificationInfo==null){
            return null;
        }
        List<CategoryInfo> categoryInfoList=classificationInfo.getCategories();
        StringBuilder builder=new StringBuilder();
        // With ids 3, 7 and 9 the loop yields "3,7,9". No comma follows the last item, and an
        // empty category list yields an empty string rather than null.
        for(int i=0;i<categoryInfoList.size();i++){
            CategoryInfo categoryInfo=categoryInfoList.get(i);
            builder.append(categoryInfo.getId());
            if(i!=categoryInfoList.size()-1){
                builder.append(",");
            }
        }
        return builder.toString();
    }
    /**
     * Silently skips a tab that has no view, and any child view missing from it.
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
     * 获取指定分类下的子分类列表，首项为"全部"<br>
     * 若分类不存在，则返回一个空列表
     * @param tabIndex {@link ClassificationInfo}的索引
     * @return {@link CategoryInfo}的列表
     */
    private List<CategoryInfo> getCategoryList(int tabIndex) {
        ClassificationInfo classificationInfo = classifications.get(tabIndex);
        if (classificationInfo == null) {
            return Collections.emptyList();
        }
        List<CategoryInfo> categoryList = new ArrayList<>();
        // Only the name is set on this "All" item; resolveCategoryId handles position 0 without
        // reading an id from it.
        CategoryInfo allCategory=new CategoryInfo();
        allCategory.setName(getContext().getString(R.string.news_category_all));
        categoryList.add(allCategory);
        List<CategoryInfo> categories=classificationInfo.getCategories();
        if(categories!=null && !categories.isEmpty()){
            categoryList.addAll(categories);
        }
        return categoryList;
    }

    private void initViews() {
        inflater=LayoutInflater.from(getContext());
        // The layout is inflated with attachToRoot true, so its children live inside this
        // LinearLayout and every lookup below searches that tree.
        View view=inflater.inflate(R.layout.news_classification_tab_view,this,true);
        tabLayout=(SlidingTabLayout)view.findViewById(R.id.stb_classification);
        categoryContainer=(LinearLayout)view.findViewById(R.id.ll_category);
        categoryFlexbox=(FlexboxLayout)view.findViewById(R.id.fl_category);
        categoryPager = (CompatibleViewPager)view.findViewById(R.id.vp_category);
        View hiddenView=view.findViewById(R.id.view_hide_category);
        hiddenView.setOnClickListener(new CategoryHideClickListener(this));
        //取消SlidingTab下部下划线
        tabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), android.R.color.transparent));
        tabLayout.setOnTabSelectedListener(new CategoryTabSelectedListener(this));
    }

    /**
     * Restyles the tab that selectedTabIndex currently names back to default before focusing
     * tabIndex. It must therefore run while selectedTabIndex still holds the old tab; otherwise
     * the old tab keeps its focused look.
     */
    final void updateTabSelection(int tabIndex) {
        applyTabStyle(selectedTabIndex, R.color.news_tab_classification_text_default, R.drawable.social_mall_icon_classify_notchose);
        applyTabStyle(tabIndex, R.color.news_tab_classification_text_focus, R.drawable.social_mall_icon_classify_chose);
    }

    final void showCategories(int tabIndex){
        // Cleared first so that repeated calls replace the labels instead of appending to them.
        categoryFlexbox.removeAllViews();
        List<CategoryInfo> categoryList = getCategoryList(tabIndex);
        if(categoryList==null){
            return;
        }
        if(categoryList.isEmpty()){
            return;
        }
        for(int i=0;i<categoryList.size();i++){
            View labelView=inflater.inflate(R.layout.news_category_label_view,categoryFlexbox,false);
            // Each label's click listener receives the tab's selection entry, the label's position
            // in the same numbering where 0 is "All", the tab index and the whole list.
            CategorySelection state=findCategoryState(tabIndex);
            labelView.setOnClickListener(new CategoryLabelClickListener(this,state,i, tabIndex, categoryList));
            TextView txt=(TextView)labelView.findViewById(R.id.tv_label);
            txt.setText(categoryList.get(i).getName());
            if(state!=null) {
                // Only the label at the stored position gets the focused background and colour;
                // with the default position 0 that is "All".
                if(state.getCategoryIndex()==i){
                    labelView.setBackgroundResource(R.drawable.news_selector_category_label_focus_bg);
                    txt.setTextColor(ContextCompat.getColor(getContext(), R.color.news_tab_category_text_focus));
                }
            }
            categoryFlexbox.addView(labelView);
        }
        categoryContainer.setVisibility(View.VISIBLE);
        // The open-panel arrow goes on the tab at selectedTabIndex, which is not necessarily
        // tabIndex.
        applyTabStyle(selectedTabIndex, R.color.news_tab_classification_text_focus, R.drawable.social_mall_icon_classify_chose2);
    }
    /**
     * 尝试获取指定的分类{@link CategorySelection}，若不存在，则返回最后一项；列表为空时返回null
     * @param tabIndex 分类{@link CategorySelection}索引
     * @return 指定的分类{@link CategorySelection}
     */
    final CategorySelection findCategoryState(int tabIndex){
        CategorySelection found=null;
        // Each entry is assigned as it is visited and the loop stops on a match, which is why a
        // miss leaves the last entry in found.
        for(int i=0;i<categoryStates.size();i++){
            found=categoryStates.get(i);
            if(tabIndex==found.getTabIndex()){
                break;
            }
        }
        return found;
    }
    /**
     * 刷新子view的数据
     * @see NewsPullRefreshView#refresh()
     */
    public void refreshPullViews(){
        if(freshViews!=null && freshViews.length>0){
            for(View view:freshViews){
                // Pages that are not NewsPullRefreshView instances are skipped.
                if(view instanceof NewsPullRefreshView){
                    NewsPullRefreshView pullRefreshView=(NewsPullRefreshView)view;
                    pullRefreshView.refresh();
                }
            }
        }
    }
    /**
     * 选中指定ID的子分类，并会选中SlidingTab对应的分类<br>
     * 赋值顺序：
     * <pre>
     *     1、数据加载，setData
     *     2、数据赋值，selectCategoryById
     * </pre>
     * @param categoryId categoryId
     * @see #setData(List, View[], String)
     */
    public void selectCategoryById(String categoryId) {
        if (classifications == null || classifications.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        // Tabs are scanned in order and the first matching id wins, so an id repeated across
        // classifications selects its earliest occurrence. Tabs with null or empty category lists
        // are skipped, and an unknown id changes nothing.
        for(int i=0;i<classifications.size();i++){
            List<CategoryInfo> categories=classifications.get(i).getCategories();
            if(categories==null){
                continue;
            }
            if(categories.isEmpty()){
                continue;
            }
            for(int j=0;j<categories.size();j++){
                if(categoryId.equals(categories.get(j).getId())){
                    selectCategory(i,j);
                    return;
                }
            }
        }
    }
    public void setData(List<ClassificationInfo> classifications,View[] views, String defaultId){
        // A null list keeps the classifications from an earlier call. The views are cloned, so
        // later changes to the caller's array do not affect the pager.
        if(classifications!=null){
            this.classifications=new ArrayList<>(classifications);
        }
        if(views!=null){
            this.freshViews=views.clone();
        }
        // Without pages nothing below runs: neither the pager nor the selection entries exist, and
        // a later selectCategoryById does nothing.
        if(freshViews!=null && freshViews.length>0){
            List<View> viewList=new ArrayList<>();
            Collections.addAll(viewList, this.freshViews);
            pagerAdapter=new ViewListPagerAdapter();
            pagerAdapter.setPages(viewList);
            // Every page starts at position 0 ("All"). The entries must exist before
            // selectCategoryById below, because selectCategory returns early on an empty list.
            categoryStates.clear();
            for(int i=0;i<pagerAdapter.getCount();i++){
                categoryStates.add(new CategorySelection(i,0));
            }
            categoryPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(categoryPager, this.classifications);
            selectCategoryById(defaultId);
        }
    }

    public void setCategoryExpanded(boolean expanded) {
        // The panel is hidden for either argument; only false restores the tab's plain focused
        // arrow.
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
        // Returns a copy, or an empty array when no pages were set, so callers cannot replace
        // pages through it.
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

    /**
     * The selection state of one tab. tabIndex is fixed at creation. categoryIndex is a label
     * position, where 0 is "All" and n > 0 is raw category n-1.
     */
    static class CategorySelection {
        private int tabIndex;
        private int categoryIndex;
        CategorySelection(int tabIndex, int categoryIndex) {
            this.tabIndex = tabIndex;
            this.categoryIndex = categoryIndex;
            // 永不执行，仅保留对Hack类的引用
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        int getTabIndex() {
            return tabIndex;
        }

        void setCategoryIndex(int categoryIndex) {
            this.categoryIndex = categoryIndex;
        }

        int getCategoryIndex() {
            return categoryIndex;
        }
    }
    public interface OnCategoryChooseListener {
        void onCategoryChosen(String categoryId, CategoryInfo categoryInfo);

        void onCategoryIdChosen(String categoryId, String classificationName);
    }

    public interface OnViewPagerChangeListener {
        void onViewPagerChanged(String categoryId, String classificationName, View view, View pagerView, int pagerIndex);
    }
}
