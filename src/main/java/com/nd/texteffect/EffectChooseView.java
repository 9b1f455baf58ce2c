/*
 * Paged picker for text effects. It splits EffectFactory's list into pages of six items, each page
 * a three-column grid in a ViewPager, with a row of radio-button dots when there is more than one
 * page. Dots and pager keep each other in step through onCheckedChanged and onPageSelected. A
 * click or setSelectedEffect finds the effect's page and index, marks it in that page's adapter
 * and clears the others. It then reports the chosen type, and a concrete random type for RANDOM,
 * to the IEffectEvent given to init.
 */
package com.nd.texteffect;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.texteffect.base.EffectFactory;
import com.nd.texteffect.bean.Effect;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.widget.WrapContentViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 展示特效选择界面和回调。使用前需要先调用init方法，传入
 * IEffectEvent
 */
public class EffectChooseView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "EffectChooseView";
    /**
     * Six items in three columns gives two rows per page.
     */
    private static final int PAGE_SIZE = 6;
    private WrapContentViewPager mVpEffects;
    private RadioGroup mDotGroup;
    private IEffectEvent mEffectEvent;
    private List<Effect> mEffectList;
    /**
     * Indexed by page number, so a global effect index i maps to adapter i / PAGE_SIZE at position
     * i % PAGE_SIZE.
     */
    private List<EffectChooseItemAdapter> mItemAdapterList; // 每页一个

    public EffectChooseView(Context context) {
        this(context, null);
    }

    public EffectChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must come first, because initData uses the pager and dot group that it finds.
        initView(context);
        initData();
    }

    /**
     * Checking a dot fires onCheckedChanged, which moves the pager. The following onPageSelected
     * re-checks the same dot, which is already checked, so the loop stops.
     */
    private void checkRadioGroup(int position) {
        View childAt = mDotGroup.getChildAt(position);
        if (childAt != null) {
            ((RadioButton) childAt).setChecked(true);
        }
    }

    public static int dp2Px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 5dp at density
        // 1.5 is 7.5 + 0.5 = 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private Effect getRandomEffect() {
        // 先获取可随机的特效列表
        ArrayList<Effect> effectList = EffectFactory.getRandomEffectList();
        Random random = new Random();
        // nextInt throws IllegalArgumentException if the random list is empty.
        int index = random.nextInt(effectList.size());
        return effectList.get(index);
    }

    private void initData() {
        mEffectList = EffectFactory.getEffectList();
        int pageCount;
        // Rounds up. For example, 14 effects gives 14 / 6 = 2 with remainder 2, so 3 pages, and 12
        // effects gives exactly 2.
        if (mEffectList.size() % PAGE_SIZE == 0) {
            pageCount = mEffectList.size() / PAGE_SIZE;
        } else {
            pageCount = mEffectList.size() / PAGE_SIZE + 1;
        }
        ViewGroup.LayoutParams pageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        if (mItemAdapterList == null) {
            mItemAdapterList = new ArrayList<EffectChooseItemAdapter>();
        } else {
            mItemAdapterList.clear();
        }
        List<View> pageViews = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            LinearLayout pageLayout = new LinearLayout(getContext());
            pageLayout.setLayoutParams(pageParams);
            GridView gvEffects = new NoScrollGridView(getContext());

            gvEffects.setNumColumns(3);
            gvEffects.setSelector(android.R.color.transparent); // 设置点击时的背景图片（这里为透明色）
            int padding = getResources().getDimensionPixelSize(R.dimen.effecttext_chooseview_viewpager_padding);
            gvEffects.setVerticalSpacing(padding);
            gvEffects.setHorizontalSpacing(padding);
            // The end index is clamped to the list size. With 14 effects, page 2 gets items 12 to
            // 13. subList is a view backed by mEffectList, not a copy.
            List<Effect> subList = mEffectList.subList(i * PAGE_SIZE, (i + 1) * PAGE_SIZE > mEffectList.size() ?
                    mEffectList.size() : (i + 1) * PAGE_SIZE);
            EffectChooseItemAdapter adapter = new EffectChooseItemAdapter(getContext(), subList);
            gvEffects.setAdapter(adapter);
            gvEffects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is relative to this page's adapter, and the selection is then
                    // resolved again by type over the whole list.
                    Effect effect = (Effect) parent.getAdapter().getItem(position);
                    setSelectedEffect(effect.getmType().getValue());
                }
            });
            mItemAdapterList.add(adapter);
            pageLayout.addView(gvEffects, gridParams);
            pageViews.add(pageLayout);
        }
        EffectChoosePagerAdapter adapter = new EffectChoosePagerAdapter(pageViews);
        mVpEffects.setAdapter(adapter);
        // Runs after setAdapter, because initDot reads the page count from the pager's adapter.
        initDot();
    }

    private void initDot() {
        mDotGroup.removeAllViews();
        final int childCount = mVpEffects.getAdapter().getCount();
        // With a single page, no dots are added, and checkRadioGroup later finds no child and does
        // nothing.
        if (childCount > 1) {
            int leftMargin = dp2Px(getContext(), 5);
            int width = dp2Px(getContext(), 8);
            for (int i = 0; i < childCount; i++) {
                RadioButton rb = new RadioButton(getContext());
                rb.setOnCheckedChangeListener(this);
                rb.setButtonDrawable(R.drawable.effecttext_choose_view_dot);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(width, width);
                params.rightMargin = leftMargin;
                params.leftMargin = leftMargin;
                mDotGroup.addView(rb, params);
            }
            // Checks the dot for the current page, which moves the pager to that same page.
            checkRadioGroup(mVpEffects.getCurrentItem());
        }
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.texteffect_choose_view_bg);
        inflate(context, R.layout.texteffect_choose_view, this);
        mVpEffects = (WrapContentViewPager) findViewById(R.id.vpEffects);
        mDotGroup = (RadioGroup) findViewById(R.id.rgDot);

        mVpEffects.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step when the user swipes.
                checkRadioGroup(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //指定 item 在第几页的第几个
    private void setSelectedEffectItem(int pageIndex, int itemIndex) {
        if (mItemAdapterList != null) {
            // Also switches to the target page, through the dot and pager link described at
            // checkRadioGroup.
            checkRadioGroup(pageIndex);
            for (int i = 0; i < mItemAdapterList.size(); i++) {
                if (i == pageIndex) {
                    // Only the target page keeps a selection, so at most one check mark shows
                    // across all pages.
                    mItemAdapterList.get(i).setSelectedItem(itemIndex);
                } else {
                    mItemAdapterList.get(i).setSelectedItem(-1);
                }
            }
        }
    }

    public int getRandom() {
        return getRandomEffect().getmType().getValue();
    }

    /**
     * Passing -1 selects the first item unless some effect type has the value -1, and it reports
     * -1 to the listener right away.
     */
    public void init(IEffectEvent effect) {
        this.mEffectEvent = effect;
        setSelectedEffect(-1);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The dot's child index equals the page index, since initDot adds one dot per page in
            // order.
            int index = mDotGroup.indexOfChild(buttonView);
            mVpEffects.setCurrentItem(index);
        }
    }

    //通过type选中item
    public void setSelectedEffect(int effectType) {
        // Scans for the first effect with this type. For example, a match at i = 7 selects page 1,
        // item 1. With no match, the last iteration selects page 0, item 0. With an empty list,
        // nothing is selected.
        int size = mEffectList == null ? 0 : mEffectList.size();
        for (int i = 0; i < size; i++) {
            if (mEffectList.get(i).getmType().getValue() == effectType) {
                setSelectedEffectItem(i / PAGE_SIZE, i % PAGE_SIZE);
                break;
            } else if (i == size - 1) {
                setSelectedEffectItem(0, 0);
            }
        }

        if (mEffectEvent != null) {
            // The first argument is always the requested type. For RANDOM, the second is a type
            // drawn from EffectFactory's random list; otherwise both are the same.
            if (effectType == EffectType.RANDOM.getValue()) {
                mEffectEvent.onSelected(effectType, getRandom());
            } else {
                mEffectEvent.onSelected(effectType, effectType);
            }
        }
    }

    static class NoScrollGridView extends GridView {

        public NoScrollGridView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measuring with AT_MOST and a huge size lets the grid take the full height of all its
            // rows, so it does not scroll inside the pager. The value is shifted right by 2
            // because the two high bits of a MeasureSpec hold the mode.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

    private class EffectChoosePagerAdapter extends PagerAdapter {

        private List<View> mViews;

        public EffectChoosePagerAdapter(List<View> pageViews) {
            this.mViews = pageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are built once and kept in mViews, so a destroyed page is only detached and
            // can be added again later.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mViews == null ? 0 : mViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View mView = mViews.get(position);
            // Adds the existing page view, so each page stays the same instance across swipes.
            container.addView(mView);
            return mView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
