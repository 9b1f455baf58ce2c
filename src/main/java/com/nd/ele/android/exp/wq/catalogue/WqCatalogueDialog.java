/*
 * Dialog that hosts the wrong-question catalogue as tab pages. It reads two TagParam values from
 * its arguments, builds the tab list, each tab carrying those values in a Bundle for a
 * WqCatalogueFragment, and shows them in a ViewPager linked to a TabLayout. It is dismissed by a
 * tap on the root layout or by the named bus event.
 */
package com.nd.ele.android.exp.wq.catalogue;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.adapter.WqPagerAdapter;
import com.nd.ele.android.exp.wq.adapter.WqTabItem;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题目录 Dialog 容器（适合放置 Fragment）
 */
public class WqCatalogueDialog extends BaseWqDialogFragment {

    public static final String TAG = WqCatalogueDialog.class.getName();

    /**
     * Used as argument keys both in newInstance and in the Bundle handed to the catalogue
     * fragment, so the dialog and the fragment read the same keys.
     */
    private static final String TAG_PARAM = "tag_param";
    private static final String SELECTED_TAG_PARAM = "selected_tag_param";

    private LinearLayout mLlRoot;
    private TabLayout mTlTab;
    private ViewPager mVpCatalogue;

    private WqPagerAdapter mWqPagerAdapter;

    /**
     * Filled from the arguments under the same keys that newInstance writes.
     */
    @Restore(value = TAG_PARAM)
    private TagParam mTagParam;

    @Restore(value = SELECTED_TAG_PARAM)
    private TagParam mSelectedTagParam;

    public WqCatalogueDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds one tab; both params go into a new Bundle, to which WqPagerAdapter later adds
     * "index".
     */
    private List<WqTabItem> createTabItem() {

        List<WqTabItem> wqTabItems = new ArrayList<>();

        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_PARAM, mTagParam);
        bundle.putSerializable(SELECTED_TAG_PARAM, mSelectedTagParam);
        wqTabItems.add(new WqTabItem(R.string.ele_exp_wq_tab_all_chapter,
                WqCatalogueFragment.class,
                bundle));

        return wqTabItems;
    }

    /**
     * Needs mLlRoot, so it must run after initViews.
     */
    private void initEvents() {
        mLlRoot.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initViews() {
        mLlRoot    = (LinearLayout) findView(R.id.ll_root);
        mTlTab       = (TabLayout) findView(R.id.tl_tab);
        mVpCatalogue = (ViewPager) findView(R.id.vp_catalogue);

        // The child FragmentManager is used so the catalogue fragments belong to this dialog.
        List<WqTabItem> wqTabItems = createTabItem();
        mWqPagerAdapter = new WqPagerAdapter(getContext(), getChildFragmentManager(), wqTabItems);

        mVpCatalogue.setAdapter(mWqPagerAdapter);
        mTlTab.setupWithViewPager(mVpCatalogue);

        // The tab strip shows only when there is more than one tab; with the single tab built here
        // it is hidden.
        if (wqTabItems.size() <= 1) {
            mTlTab.setVisibility(View.GONE);
        } else {
            mTlTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores both params as Serializable arguments so they are restored into the fields under the
     * same keys.
     */
    public static WqCatalogueDialog newInstance(TagParam tagParam, TagParam selectedTagParam) {
        return FragmentBuilder.create(new WqCatalogueDialog())
                .putSerializable(TAG_PARAM, tagParam)
                .putSerializable(SELECTED_TAG_PARAM, selectedTagParam)
                .build();
    }

    /**
     * Lets other parts of the app close the dialog by posting this event name.
     */
    @ReceiveEvents(name = "ele_exp_wq_event_dismiss_catalogue_dialog")
    private void onDismissDialog() {
        dismiss();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views must be found before the listeners that use them are attached.
        initViews();
        initEvents();
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleExpWqCatalogueDialogAnim;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_dialog_fragment_wq_catalogue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog style before the base class creates the dialog.
        setStyle(STYLE_NORMAL, R.style.EleExpWqCatalogueDialog);
    }
}
