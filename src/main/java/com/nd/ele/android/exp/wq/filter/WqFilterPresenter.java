/*
 * Holds the user's current filter choice: the mastered and marked-key flags, the selected
 * question-type and wrong-reason TagStats, and the sort params. loadFilterTags fetches tag stats
 * for the component and turns them and this state into four cached FilterTag lists through
 * WqDataConvertUtil. Each tap changes the state, re-marks the selection flags on the matching
 * cached list and asks the view to redraw. reset and onReset replace the whole state the same way,
 * and onDone posts it on EventBus as a FilterConditions event.
 */
package com.nd.ele.android.exp.wq.filter;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.FilterConditions;
import com.nd.ele.android.exp.wq.model.FilterTag;
import com.nd.ele.android.exp.wq.model.TagType;
import com.nd.ele.android.exp.wq.utils.WqDataConvertUtil;
import com.nd.hy.android.commons.bus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WqFilterPresenter implements WqFilterContract.Presenter {

    /**
     * Defaults for reset(): filter to not-mastered questions, no marked-key, question-type or
     * wrong-reason filter, and sort by create_time descending.
     */
    private static final Boolean DEFAULT_MASTERED = false;
    private static final Boolean DEFAULT_MARK_KEY = null;
    private static final ArrayList<TagStat> DEFAULT_QUESTION_TYPES = null;
    private static final ArrayList<TagStat> DEFAULT_WRONG_REASONS = null;
    private static final ArrayList<SortParam> DEFAULT_SORT_PARAM = new ArrayList<SortParam>();


    static {
        // The default sort entry is built once when the class loads. onSetSelecteds copies it into
        // a fresh list, so sort taps never change DEFAULT_SORT_PARAM itself.
        SortParam s = new SortParam();
        s.setProperty("create_time");
        s.setDirection("desc");
        DEFAULT_SORT_PARAM.add(s);
    }

    private static final String TAG = WqFilterPresenter.class.getName();

    private final DataLayer.WqGatewayService mWqGatewayService;
    private final WqFilterContract.View mView;

    /**
     * Collects load subscriptions so unSubscribe can cancel any that are still in flight.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * A null Boolean means that dimension is not filtered: the all tag and deselecting a tag both
     * set null.
     */
    private Boolean mIsMastered;
    private Boolean mIsMarkKey;
    private ArrayList<TagStat> mSelectedQuestionTypeTags;
    private ArrayList<TagStat> mSelectedWrongReasonTags;
    private ArrayList<SortParam> mSelectedSortParam;
    private String mComponent;

    /**
     * These lists are built by loadFilterTags and then reused. Selection handlers only flip flags
     * on them, so they stay null until the first load succeeds.
     */
    private List<FilterTag> mMasterDegreeTags;
    private List<FilterTag> mQuestionTypeTags;
    private List<FilterTag> mWrongReasonTags;
    private List<FilterTag> mSortTags;

    public WqFilterPresenter(DataLayer dataLayer, WqFilterContract.View view
            , Boolean isMastered, Boolean isMarkKey
            , ArrayList<TagStat> selectedQuestionTypeTags
            , ArrayList<TagStat> selectedWrongReasonTags
            , ArrayList<SortParam> selectedSortParam, String component) {
        mWqGatewayService = dataLayer.getWqGatewayService();
        mView = view;

        mComponent = component;
        // The incoming values are copied rather than kept, so later add, remove and clear calls
        // touch only this presenter's lists.
        onSetSelecteds(isMastered, isMarkKey, selectedQuestionTypeTags, selectedWrongReasonTags, selectedSortParam);

        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * The all tag clears both flags. A mastery tag toggles mIsMastered, being cleared if it was
     * selected or set from the tag's Boolean data if not. Any other tag toggles mIsMarkKey between
     * null and true, never false. The mastery and marked-key flags are set independently of each
     * other.
     */
    private void onMasterDegreeTagSelect(FilterTag tag) {
        if (tag.isAllTag()) {
            mIsMastered = null;
            mIsMarkKey = null;
        } else if (tag.getFilterTagType() == FilterTag.FilterTagType.MASTER_DEGREE_TAG) {//掌握程度
            if (tag.isSelected()) {
                mIsMastered = null;
            } else {
                Object data = tag.getData();
                // If the tag's data is not a Boolean, mIsMastered is left unchanged.
                if (data instanceof Boolean) {
                    Boolean isMastered = (Boolean) data;
                    if (isMastered) {
                        mIsMastered = true;
                    } else {
                        mIsMastered = false;
                    }
                }
            }
        } else {//重点标注
            if (tag.isSelected()) {
                mIsMarkKey = null;
            } else {
                mIsMarkKey = true;
            }
        }

        // Selection is recomputed for the whole master-degree section from the two flags, so the
        // all tag and the individual tags stay consistent.
        WqDataConvertUtil.setSelectedMastered(mMasterDegreeTags, mIsMastered, mIsMarkKey);
        mView.refreshFilterTags();
    }

    /**
     * Question types are multi-select, and an empty list stands for "all", which is why the all
     * tag just clears it.
     */
    private void onQuestionTypeTagSelect(FilterTag tag) {
        if (tag.isAllTag()) {
            mSelectedQuestionTypeTags.clear();
        } else {
            if (tag.isSelected()) {
                // Removal uses the index that findTagStat returns, and -1 means no match, so
                // nothing is removed.
                int findTagStat = WqDataConvertUtil.findTagStat(mSelectedQuestionTypeTags, (TagStat) tag.getData());
                if (findTagStat != -1) {
                    mSelectedQuestionTypeTags.remove(findTagStat);
                }
            } else {
                // Adding is skipped when an equal TagStat is already in the list, so no duplicates
                // are kept.
                if (!mSelectedQuestionTypeTags.contains(tag.getData())) {
                    mSelectedQuestionTypeTags.add((TagStat) tag.getData());
                }
            }
        }
        WqDataConvertUtil.setSelectedTagStatsFilterTag(mQuestionTypeTags, mSelectedQuestionTypeTags);
        mView.refreshFilterTags();
    }

    /**
     * Fresh lists are built on every call. This keeps the caller's lists and the static defaults
     * untouched, and gives empty lists for null tag inputs and a create_time desc sort for a null
     * sort input.
     */
    private void onSetSelecteds(Boolean isMastered, Boolean isMarkKey, List<TagStat> selectedQuestionTypeTags, List<TagStat> selectedWrongReasonTags, List<SortParam> selectedSortParam) {
        if (isMastered != null) {
            // A new Boolean with the same value; null is kept as null.
            mIsMastered = new Boolean(isMastered);
        } else {
            mIsMastered = null;
        }
        if (isMarkKey != null) {
            mIsMarkKey = new Boolean(isMarkKey);
        } else {
            mIsMarkKey = null;
        }
        mSelectedQuestionTypeTags = new ArrayList<>();
        if (selectedQuestionTypeTags != null) {
            mSelectedQuestionTypeTags.addAll(selectedQuestionTypeTags);
        }
        mSelectedWrongReasonTags = new ArrayList<>();
        if (selectedWrongReasonTags != null) {
            mSelectedWrongReasonTags.addAll(selectedWrongReasonTags);
        }
        mSelectedSortParam = new ArrayList<SortParam>();

        if (selectedSortParam != null) {
            mSelectedSortParam.addAll(selectedSortParam);
        } else {
            mSelectedSortParam.add(new SortParam("create_time", "desc"));
        }
    }

    /**
     * Sort params are multi-select, with one rule: a selected tag is removed only while more than
     * one is selected. For example, with just [create_time desc] selected, tapping it changes
     * nothing.
     */
    private void onSortTagSelect(FilterTag tag) {
        Object data = tag.getData();
        if (!tag.isSelected()) {
            if (data instanceof SortParam) {
                if (mSelectedSortParam == null) {
                    mSelectedSortParam = new ArrayList<>();
                }
                mSelectedSortParam.add((SortParam) data);
            }
        } else {
            if (mSelectedSortParam.size() != 1) {
                int findSortParam = WqDataConvertUtil.findSortParam(mSelectedSortParam, (SortParam) tag.getData());
                if (findSortParam != -1) {
                    mSelectedSortParam.remove(findSortParam);
                }
            }
        }

        WqDataConvertUtil.setSelectedSortParamFilterTag(mSortTags, mSelectedSortParam);
        mView.refreshFilterTags();
    }

    /**
     * Works like onQuestionTypeTagSelect, but for wrong reasons: the all tag clears the list, and
     * other tags toggle their TagStat without duplicates.
     */
    private void onWrongReasonTagSelect(FilterTag tag) {
        if (tag.isAllTag()) {
            mSelectedWrongReasonTags.clear();
        } else {
            if (tag.isSelected()) {
                int findTagStat = WqDataConvertUtil.findTagStat(mSelectedWrongReasonTags, (TagStat) tag.getData());
                if (findTagStat != -1) {
                    mSelectedWrongReasonTags.remove(findTagStat);
                }
            } else {
                if (!mSelectedWrongReasonTags.contains(tag.getData())) {
                    mSelectedWrongReasonTags.add((TagStat) tag.getData());
                }
            }
        }
        WqDataConvertUtil.setSelectedTagStatsFilterTag(mWrongReasonTags, mSelectedWrongReasonTags);
        mView.refreshFilterTags();
    }

    @Override
    public void loadFilterTags() {
        // Only question-type and wrong-reason stats are requested, since the master-degree and
        // sort tags are built from local state alone.
        Subscription s = mWqGatewayService.getWrongQuestionsStat(mComponent, new String[]{TagType.QUESTION_TYPE.getName(),
                TagType.WRONG_REASON.getName()})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<QuestionTags, List<FilterTag>>() {
                    @Override
                    public List<FilterTag> call(QuestionTags questionStats) {
                        // map runs after observeOn(mainThread), so the cached lists are written on
                        // the main thread, the same thread that tap handlers use to read and
                        // change them.
                        mMasterDegreeTags = WqDataConvertUtil.createMasterDegreeTags(mIsMastered, mIsMarkKey);
                        mQuestionTypeTags = WqDataConvertUtil.createQuestionTypeTags(questionStats, mSelectedQuestionTypeTags);
                        mWrongReasonTags = WqDataConvertUtil.createWrongReasonTags(questionStats, mSelectedWrongReasonTags);
                        mSortTags = WqDataConvertUtil.createSortTags(mSelectedSortParam);
                        return WqDataConvertUtil.createFilterTags(mMasterDegreeTags, mQuestionTypeTags, mWrongReasonTags, mSortTags);
                    }
                })
                .subscribe(new Action1<List<FilterTag>>() {
                    @Override
                    public void call(List<FilterTag> filterTags) {
                        // Both the first-load indicator and the pull-to-refresh spinner are turned
                        // off, whichever one started this load.
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        mView.showFilterTags(filterTags);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setRefreshing(false);
                        mView.setLoadingIndicator(false);
                        // The error view is shown only while the fragment is attached; otherwise
                        // the failure is just logged.
                        if (mView.isAddedFragment()) {
                            mView.showErrorIndicator(throwable.getMessage());
                        } else {
                            ExpLog.e(TAG, "fragment isn't add!");
                        }
                    }
                });

        // Adding the subscription lets unSubscribe cancel this load if the view stops before it
        // finishes.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.add(s);
        }
    }

    @Override
    public void onDone() {
        EventBus.postEvent("ele_exp_wq_event_refresh_filter_condition"
                , new FilterConditions(mIsMastered, mIsMarkKey, mSelectedQuestionTypeTags, mSelectedWrongReasonTags, mSelectedSortParam));
    }

    @Override
    public void onFilterTagSelect(FilterTag tag) {
        FilterTag.FilterTagType filterTagType = tag.getFilterTagType();
        // Only these four types change the selection; any other type, such as a section title,
        // falls through and nothing happens.
        switch (filterTagType) {
            case MASTER_DEGREE_ALL:
            case MASTER_DEGREE_TAG:
                onMasterDegreeTagSelect(tag);
                break;
            case QUESTION_TYPE_TAG:
                onQuestionTypeTagSelect(tag);
                break;
            case WRONG_REASON_TAG:
                onWrongReasonTagSelect(tag);
                break;
            case SORT_TYPE_TAG:
                onSortTagSelect(tag);
                break;
        }
    }


    @Override
    public void onReset(Boolean isMastered, Boolean isMarkKey, List<TagStat> selectedQuestionTypeTags, List<TagStat> selectedWrongReasonTags, List<SortParam> selectedSortParam) {
        // Replaces the state with the given values, which are copied, and re-marks all four cached
        // lists in one pass before a single redraw.
        onSetSelecteds(isMastered, isMarkKey, selectedQuestionTypeTags, selectedWrongReasonTags, selectedSortParam);
        WqDataConvertUtil.setSelectedMastered(mMasterDegreeTags, mIsMastered, mIsMarkKey);
        WqDataConvertUtil.setSelectedTagStatsFilterTag(mQuestionTypeTags, mSelectedQuestionTypeTags);
        WqDataConvertUtil.setSelectedTagStatsFilterTag(mWrongReasonTags, mSelectedWrongReasonTags);
        WqDataConvertUtil.setSelectedSortParamFilterTag(mSortTags, mSelectedSortParam);
        mView.refreshFilterTags();
    }

    @Override
    public void reset() {
        // Returns to the defaults but neither reloads nor posts anything; the new choice reaches
        // listeners only when onDone runs.
        onSetSelecteds(DEFAULT_MASTERED, DEFAULT_MARK_KEY, DEFAULT_QUESTION_TYPES, DEFAULT_WRONG_REASONS, DEFAULT_SORT_PARAM);
        WqDataConvertUtil.setSelectedMastered(mMasterDegreeTags, mIsMastered, mIsMarkKey);
        WqDataConvertUtil.setSelectedTagStatsFilterTag(mQuestionTypeTags, mSelectedQuestionTypeTags);
        WqDataConvertUtil.setSelectedTagStatsFilterTag(mWrongReasonTags, mSelectedWrongReasonTags);
        WqDataConvertUtil.setSelectedSortParamFilterTag(mSortTags, mSelectedSortParam);
        mView.refreshFilterTags();
    }

    @Override
    public void start() {
        // The loading view is shown before the request starts; both the success and the error
        // callbacks hide it.
        mView.setLoadingIndicator(true);
        loadFilterTags();
    }

    @Override
    public void unSubscribe() {
        if (mCompositeSubscription != null){
            // clear() cancels the pending loads but keeps the composite usable, so a later refresh
            // can still add its subscription.
            mCompositeSubscription.clear();
        }
    }
}
