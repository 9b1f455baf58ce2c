/*
 * Shows a swipeable pager of wrong-question detail pages, one page per question passed in through
 * launch, with a header that reads the current position out of a total. launch writes its extras
 * under the same keys that name the @Restore fields, and afterCreate hands those fields to the
 * presenter. The presenter fetches a reference path and then tells this view to build the pager
 * and move to the current index. Page swipes and the position-change event both go through the
 * presenter, which drives the header text and the selected page.
 */
package com.nd.ele.android.exp.wq.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.adapter.WqPagerAdapter;
import com.nd.ele.android.exp.wq.adapter.WqTabItem;
import com.nd.ele.android.exp.wq.base.BaseWqCompatActivity;
import com.nd.ele.android.exp.wq.detail.fragment.WqDetailFragment;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>描述</b>:错题详情（错题本错题总览）.<br>
 */
public class WqDetailActivity extends BaseWqCompatActivity implements WqDetailContainerContract.View {

    private static final String WRONG_QUESTIONS = "wrong_questions";
    private static final String CURRENT_QUESTION_INDEX = "current_question_index";
    private static final String COMPONENT = "component";

    @Restore(CURRENT_QUESTION_INDEX)
    private int mCurrentIndex;

    @Restore(WRONG_QUESTIONS)
    private ArrayList<WrongQuestion> mWrongQuestions;

    @Restore(COMPONENT)
    private String mComponent;

    private static final String TOTAL = "total";

    @Restore(TOTAL)
    private int mTotal;

    private ViewPager mVpQuestionDetail;
    private WqPagerAdapter mWqPagerAdapter;
    private WqDetailContainerPresenter mPresenter;
    private LoadingAndTipView mViewLoadingAndTip;
    private TextView mTvHeaderLeft;
    private TextView mTvHeaderCenter;
    private TextView mTvHeaderMark;
    private TextView mTvHeaderMore;

    public WqDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Views must be found before initEvents attaches listeners to them, and the presenter is
     * created last from the restored fields. start then shows loading and begins the ref path
     * fetch, which later builds the pager.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
        initEvents();
        mPresenter = new WqDetailContainerPresenter(getDataLayer(), mWrongQuestions, this,
                mCurrentIndex, SchedulerProvider.getInstance(), mTotal);
        mPresenter.start();
    }


    /**
     * Forwards an externally posted position to the presenter, which ignores any index at or
     * beyond the list size.
     */
    @ReceiveEvents(name = "ele.exp.core.CHANGE_QUIZ_POSITION")
    private void changeQuizPositionEvent(int index) {
        mPresenter.onCurrentWqChanged(index);
    }

    /**
     * 启动错题详情.
     *
     * @param context context
     * @param component 组件id
     * @param wrongQuestions 错误题目列表
     * @param current 当前的选择的错题索引值
     * @param total 错题总数量
     */
    public static void launch(Context context, ArrayList<WrongQuestion> wrongQuestions, int current,
            String component, int total) {

        // The wrong questions travel as a parcelable list, so WrongQuestion has to stay Parcelable
        // for putParcelableArrayList to accept it.
        Intent intent = new Intent(context, WqDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(WRONG_QUESTIONS, wrongQuestions);
        bundle.putInt(CURRENT_QUESTION_INDEX, current);
        bundle.putString(COMPONENT, component);
        bundle.putInt(TOTAL, total);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setLoadingIndicator(boolean isLoading) {
        if (isLoading) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    /**
     * Builds a fresh adapter on each call, one tab per wrong question from createTabItem. With no
     * questions the pager gets an empty adapter.
     */
    @Override
    public void showDetailFragment() {
        mWqPagerAdapter = new WqPagerAdapter(this, getSupportFragmentManager(), createTabItem());
        mVpQuestionDetail.setAdapter(mWqPagerAdapter);
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, msg);
    }

    /**
     * Scrolls with animation. When the page actually changes, onPageSelected reports the same
     * index back to the presenter.
     */
    @Override
    public void setCurrentPage(int index) {
        if (mVpQuestionDetail != null) {
            mVpQuestionDetail.setCurrentItem(index, true);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_activity_wq_detail;
    }


    /**
     * Clearing in onDestroy drops a pending ref path request, so its callbacks do not touch the
     * views after the activity is destroyed.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Unsubscribing before super drops a ref path request still in flight, so its callbacks never
     * build the pager or touch the header after destruction.
     */
    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    /**
     * Requires initViews to have run first, since every listener here is attached to a view field.
     */
    private void initEvents() {
        mTvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mVpQuestionDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // A swipe updates the presenter's index and the header. The presenter then calls
            // setCurrentPage with this same position.
            @Override
            public void onPageSelected(int position) {
                mPresenter.onCurrentWqChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTvHeaderCenter.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

            }
        });

        mTvHeaderMark.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initViews() {
        initHeaderViews();
        mVpQuestionDetail = findView(R.id.vp_question_detail);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
    }


    private void initHeaderViews() {
        mTvHeaderLeft = findView(R.id.tv_header_left);
        mTvHeaderCenter = findView(R.id.tv_header_card);
        mTvHeaderMark = findView(R.id.tv_header_mark);
        mTvHeaderMore = findView(R.id.tv_header_more);
    }

    /**
     * Returns an empty list for null or empty input. Each tab gets its own bundle holding the
     * question id plus the shared component and total, for WqDetailFragment to read. For example,
     * three questions give three tabs in list order.
     */
    private List<WqTabItem> createTabItem() {
        List<WqTabItem> mWqTabItems = new ArrayList<>();
        if (mWrongQuestions == null || mWrongQuestions.isEmpty()) {
            return mWqTabItems;
        }
        for (WrongQuestion question : mWrongQuestions) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("wrong_question_id", question.getWrongQuestionId());
            mBundle.putString(COMPONENT, mComponent);
            mBundle.putInt(TOTAL, mTotal);
            mWqTabItems.add(new WqTabItem(R.string.ele_exp_wq_question_detail, WqDetailFragment.class, mBundle));
        }
        return mWqTabItems;
    }

    /**
     * Colors the header with two spans that assume the formatted text starts with the one-based
     * position. For index 4 the prefix "5" has length 1, so characters 0 to 1 get the
     * current-position color and the rest up to the end get ele_exp_color7. For index 9 the prefix
     * is "10", which has length 2.
     */
    @Override
    public void setCardView(int total, int index) {
        if (mTvHeaderCenter != null) {
            String result = AppContextUtil.getString(R.string.ele_exp_wq_current_position, index + 1, total);
            SpannableString spannableString = new SpannableString(result);
            spannableString.setSpan( new ForegroundColorSpan(AppContextUtil.getColor(R.color
                    .ele_exp_color7)), String.valueOf(index + 1).length(), result.length
                    (), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color
                    .ele_exp_wq_cur_position)), 0, String.valueOf(index + 1).length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvHeaderCenter.setText(spannableString);
        }
    }


}
