/*
 * Drives the screen where a user picks, adds, edits and deletes wrong-reason tags for one wrong
 * question. Each server call goes through the wrong-question service on the io scheduler and
 * reports back to the view on the Android main thread, and each subscription goes into one
 * CompositeSubscription so unSubscribe can cancel all pending work. Tag changes are mirrored into
 * WrongReasonsCacheManager. The selected list starts as what the caller passed in, changes with
 * taps and deletions, and is submitted to the server by handleBackPressed, which on success posts
 * a sticky refresh event and closes the screen.
 */
package com.nd.ele.android.exp.wq.selectreason;

import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.UserTagForCreate;
import com.nd.ele.android.exp.data.model.wq.UserTagForUpdate;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.TagType;
import com.nd.ele.android.exp.wq.model.WrongReasonItem;
import com.nd.ele.android.exp.wq.utils.WqDataConvertUtil;
import com.nd.ele.android.exp.wq.utils.WrongReasonsCacheManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 所有易错原因的Presenter
 */
public class SelectReasonPresenter implements SelectReasonContract.Presenter {

    /**错题服务*/
    private final DataLayer.WqService mWqService;
    /**
     * Receives every result and error callback; because of observeOn these calls always run on the
     * main thread.
     */
    private final SelectReasonContract.View mView;
    /**
     * 进入易错原因列表界面时，已选中的易错原因列表
     */
    private List<UserTag> mSelectedReasons;
    /**
     * 错题ID
     */
    private String mWrongQuestionId;
    /**
     * 全部的易错原因列表数据集
     */
    private List<WrongReasonItem> mWrongReasonItems;
    /**
     * Rx订阅集合
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * @param dataLayer    数据层
     * @param selectReasons 进入易错原因列表界面时，已选中的易错原因列表
     * @param wrongQuestionId 错题ID
     * @param view        易错原因列表界面视图
     */
    public SelectReasonPresenter(DataLayer dataLayer, List<UserTag> selectReasons,String wrongQuestionId,
                                 SelectReasonContract.View view) {
        mWqService = dataLayer.getWqService();
        // Stored as given, so later adds and removes change the caller's list object; it may be
        // null, which updateSeletedReason and handleBackPressed both handle.
        mSelectedReasons = selectReasons;
        mWrongQuestionId = wrongQuestionId;
        mView = view;
        mWrongReasonItems = new ArrayList<>();
        // clear() rather than unsubscribe() is used later, which cancels current requests but
        // leaves this collection usable for new ones.
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * 增加易错原因
     *
     * @param wrongReason 易错原因
     */
    @Override
    public void addUserTag(String wrongReason) {
        // Shown before the request; both the success and error branches hide it again.
        mView.setProgressDialogVisible(true);

        // The new tag is created with the wrong-reason tag type so it shows up in later
        // getUserTags queries of that type.
        Subscription subscribe = mWqService.addUserTag(new UserTagForCreate(TagType.WRONG_REASON.getName(),
                        wrongReason)).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Action1<UserTag>() {
            @Override
            public void call(UserTag userTag) {
                mView.setProgressDialogVisible(false);
                // The cache gets the tag as returned by the server, which carries its server-side
                // ID.
                WrongReasonsCacheManager.getInstance().addWrongReason(userTag);
                // loadWrongReasonTags replaces this list with the result of convertData, so the
                // guard only matters if this field was nulled elsewhere.
                if (mWrongReasonItems == null) {
                    mWrongReasonItems = new ArrayList<>();
                }
                // Added unselected and not put into mSelectedReasons, so the user must tap it
                // before it is submitted on back.
                WrongReasonItem wrongReasonItem = new WrongReasonItem(false, userTag);
                mWrongReasonItems.add(wrongReasonItem);
                // The whole list is sent again rather than a single inserted item.
                mView.showWrongReasons(mWrongReasonItems);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.setProgressDialogVisible(false);
                mView.showToastMessage(throwable.getMessage());
            }
        });

        mCompositeSubscription.add(subscribe);
    }

    /**
     * 删除易错原因
     *
     * @param userTag 用户标签
     */
    @Override
    public void deleteWrongReasonTag(final UserTag userTag) {
        // A null tag does nothing: no dialog and no request.
        if (userTag != null) {
            mView.setProgressDialogVisible(true);

            Subscription subscribe = mWqService.deleteUserTag(userTag.getUserTagId()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            mView.setProgressDialogVisible(false);
                            // The view removes its row first, then the cache entry is dropped.
                            mView.deleteWrongReason(userTag);
                            WrongReasonsCacheManager.getInstance().deleteWrongReason(userTag);
                            // Also removed from the selection so handleBackPressed does not submit
                            // the ID of a tag that no longer exists.
                            int index = findUserTag(mSelectedReasons, userTag);
                            if (index != -1) {
                                mSelectedReasons.remove(index);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mView.setProgressDialogVisible(false);
                            mView.showToastMessage(throwable.getMessage());
                        }
                    });

            mCompositeSubscription.add(subscribe);
        }
    }

    /**
     * 处理点击返回键的方法
     */
    @Override
    public void handleBackPressed() {
        mView.setProgressDialogVisible(true);
        // Builds the ID list to submit; an empty selection gives an empty list, which is still
        // sent.
        List<String> userTagIds = new ArrayList<>();
        if (mSelectedReasons != null) {
            for (UserTag userTag : mSelectedReasons) {
                String userTagId = userTag.getUserTagId();
                // Skips one fixed tag ID, so that tag is never sent in the update, though it stays
                // in mSelectedReasons.
                if (!"f0000000-0000-0000-0000-000000000001".equals(userTagId)) {
                    userTagIds.add(userTagId);
                }

            }
        }
        // Sends the collected IDs for this wrong question under the wrong-reason tag type.
        Subscription subscribe = mWqService.updateWrongQuestionTag(mWrongQuestionId,
                TagType.WRONG_REASON.getName(), userTagIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mView.setProgressDialogVisible(false);// 关闭进度对话框
                        // The event payload carries only the question ID and the full selected
                        // list, including any tag skipped above.
                        WrongQuestionContent wrongQuestionContent = new WrongQuestionContent();
                        wrongQuestionContent.setUserTags(mSelectedReasons);
                        WrongQuestion wrongQuestion = new WrongQuestion();
                        wrongQuestion.setWrongQuestionId(mWrongQuestionId);
                        wrongQuestionContent.setWrongQuestion(wrongQuestion);
                        // Posted sticky so a subscriber that registers after this screen finishes
                        // still gets the latest selection.
                        EventBus.postEventSticky("ele_exp_wq_event_refresh_wrong_reasons", wrongQuestionContent);
                        // The screen closes only on success; on error it stays open so the user
                        // can try back again.
                        mView.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setProgressDialogVisible(false);  // 关闭进度对话框
                        mView.showToastMessage(throwable.getMessage()); // 错误提示
                    }
                });

        mCompositeSubscription.add(subscribe);
    }

    /**
     * 加载易错原因列表
     */
    @Override
    public void loadWrongReasonTags() {

        // Tags are fetched per current account, so each user sees their own reasons.
        long currentUserId = UCManager.getInstance().getCurrentUserId();

        Subscription subscribe = mWqService.getUserTags(
                currentUserId, TagType.WRONG_REASON.getName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<List<UserTag>, List<WrongReasonItem>>() {
                        @Override
                        public List<WrongReasonItem> call(List<UserTag> userTags) {
                            WrongReasonsCacheManager.getInstance().setWrongReasons(userTags);
                            // For example all tags [A, B, C] with selected [B] give items [A off,
                            // B on, C off].
                            mWrongReasonItems = convertData(userTags, mSelectedReasons);
                            return mWrongReasonItems;
                        }
                    }).subscribe(new Action1<List<WrongReasonItem>>() {
                        @Override
                        public void call(List<WrongReasonItem> wrongReasonItems) {
                            // Both indicators are cleared because this method is reached from
                            // start (loading view) and from pull-to-refresh (swipe spinner).
                            mView.setLoadingIndicator(false);
                            mView.setRefreshing(false);
                            mView.showWrongReasons(wrongReasonItems);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mView.setLoadingIndicator(false);
                            mView.setRefreshing(false);
                            // The error view's retry calls start, which shows the loading view and
                            // reloads.
                            mView.showErrorIndicator(throwable.getMessage());
                        }
                    });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * 开始加载数据
     */
    @Override
    public void start() {
        // The loading view is shown here and not in loadWrongReasonTags, so a pull-to-refresh
        // shows only the swipe spinner.
        mView.setLoadingIndicator(true);
        loadWrongReasonTags();
    }

    /**
     * 取消订阅
     */
    @Override
    public void unSubscribe() {
        // Dropping pending requests also drops their callbacks, so a progress dialog shown for
        // them is not hidden by this presenter.
        mCompositeSubscription.clear();
    }

    /**
     * 更新选中状态
     *
     * @param item 列表中某项
     */
    @Override
    public void updateSeletedReason(WrongReasonItem item) {
        // A null item is ignored and the view is not told to redraw.
        if (item != null) {
            // The state is flipped first, and the branch below reads the new state: on means add
            // to the selection, off means remove.
            item.setSelected(!item.isSelected());
            UserTag userTag = item.getUserTag();
            if (item.isSelected()) {
                if (mSelectedReasons == null) {
                    mSelectedReasons = new ArrayList<>();
                }
                // Matching uses WqDataConvertUtil.userTagIsEqual, not list identity, so a tag
                // already present from the caller's list is not added twice.
                int index = findUserTag(mSelectedReasons, userTag);
                if (index == -1) {
                    mSelectedReasons.add(userTag);
                }

            } else if (mSelectedReasons != null && !mSelectedReasons.isEmpty()) {
                // 查找
                int index = findUserTag(mSelectedReasons, userTag);
                // Only the first match is removed; duplicates in the passed-in list would leave
                // the tag still selected.
                if (index != -1) {
                    mSelectedReasons.remove(index);
                }
            }
            // The item object itself was changed above; the view is told so it can redraw that
            // row.
            mView.updateItemSeleted(item);
        }
    }

    /**
     * 修改易错原因
     * @param userTagId  易错原因ID
     * @param wrongReason 易错原因
     */
    @Override
    public void updateWrongReasonTag(final String userTagId, final String wrongReason) {
        // The dialog stays visible until the server answers in either branch.
        mView.setProgressDialogVisible(true);

        Subscription subscribe = mWqService.updateUserTag(userTagId,
                new UserTagForUpdate(wrongReason)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserTag>() {
                    @Override
                    public void call(UserTag userTag) {
                        mView.setProgressDialogVisible(false);
                        mView.updateWrongReason(userTag);
                        // The cache is updated from the ID and text that were sent, while the view
                        // gets the tag the server returned.
                        WrongReasonsCacheManager.getInstance().updateWrongReason(userTagId, wrongReason);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setProgressDialogVisible(false);
                        mView.showToastMessage(throwable.getMessage());
                    }
                });

        mCompositeSubscription.add(subscribe);
    }

    /**
     * 将后台返回的所有易错原因标签和第一次进行本界面中的易错原因(用户选中的易错原因）整合成一个列表数据集
     * @param allReasons 后台返回的所有易错原因标签
     * @param selectedOnes 第一次进行本界面中的易错原因(用户选中的易错原因）
     * @return 整合成一个列表数据集
     */
    private List<WrongReasonItem> convertData(List<UserTag> allReasons, List<UserTag> selectedOnes) {
        // Always returns a list, empty when allReasons is null, so mWrongReasonItems is never set
        // to null here.
        List<WrongReasonItem> wrongReasonItems = new ArrayList<>();
        if (allReasons != null) {
            for (UserTag tag : allReasons) {
                // Each item starts unselected and is turned on if any selected tag matches; the
                // inner loop does not stop early, which only costs time.
                WrongReasonItem wrongReasonItem = new WrongReasonItem(false, tag);
                if (selectedOnes != null) {
                    for (UserTag userTag : selectedOnes) {
                        if (WqDataConvertUtil.userTagIsEqual(userTag, tag)) {
                            wrongReasonItem.setSelected(true);
                        }
                    }
                }
                // Selected tags missing from allReasons get no row, but they stay in the selection
                // and are still submitted on back.
                wrongReasonItems.add(wrongReasonItem);
            }
        }

        return wrongReasonItems;
    }

    /**
     * 判断selectReason是否在selectReasons中，在的话返回其索引，不在返回-1；
     *
     * @param selectReasons 已选易错原因列表
     * @param selectReason  当前已选或反选的易错原因
     * @return 索引
     */
    private int findUserTag(List<UserTag> selectReasons, UserTag selectReason) {
        // Returns -1 for a null or empty list or a null tag; for example a list [A, B] and a tag
        // equal to B gives 1.
        int index = -1;
        if (selectReasons != null && !selectReasons.isEmpty() && selectReason != null) {
            for (int i = 0; i < selectReasons.size(); i++) {
                UserTag userTag = selectReasons.get(i);
                if (WqDataConvertUtil.userTagIsEqual(selectReason, userTag)) {
                    index = i;
                    // Stops at the first match, so with duplicates the lowest index is returned.
                    break;
                }
            }

        }
        return index;
    }
}
