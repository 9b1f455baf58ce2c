/*
 * Loads the chapter tree for a course or a teaching material and pushes it to the catalogue view.
 * loadChapters picks the gateway call from the type of mTagParam and passes its value as the id.
 * Each request is subscribed on the io scheduler, but observeOn precedes map, so the conversion to
 * ChapterItems and the selection marking run on the main thread. Both success and failure clear
 * the loading and refresh indicators, then show the list with the empty view toggled, or an error
 * tip. All subscriptions share one CompositeSubscription, so unSubscribe cancels every pending
 * load while leaving the presenter able to start again.
 */
package com.nd.ele.android.exp.wq.catalogue;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.ChapterItem;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.model.TagType;
import com.nd.ele.android.exp.wq.utils.WqDataConvertUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 章节目录执行者
 */
public class WqCataloguePresenter implements WqCatalogueContract.Presenter {

    private static final String TAG = WqCataloguePresenter.class.getName();
    private DataLayer.WqGatewayService mWqGatewayService;
    private WqCatalogueContract.View mView;
    private CompositeSubscription mSubscriptions;
    private TagParam mTagParam;
    private TagParam mSelectedTagParam;

    public WqCataloguePresenter(DataLayer dataLayer, WqCatalogueContract.View view, TagParam tagParam, TagParam selectedTagParam) {
        mWqGatewayService = dataLayer.getWqGatewayService();
        mView = view;
        mTagParam = tagParam;
        mSelectedTagParam = selectedTagParam;
        mSubscriptions = new CompositeSubscription();
    }


    /**
     * With no selection, item 0 is marked selected and all others unselected. Otherwise an item is
     * selected when its chapter id equals the selected value: for ids a, b, c and value "b", the
     * flags become false, true, false. If nothing matches, no item is selected. Items with a null
     * chapter or id keep whatever flag they had. A null or empty list is left untouched.
     */
    private void formateChapterItem(List<ChapterItem> chapterItems, TagParam selectedTagParam) {
        if (chapterItems == null || chapterItems.isEmpty()) {
            return;
        }
        for (int i = 0; i < chapterItems.size(); i++) {
            if (selectedTagParam == null) { //未指定选中项时默认选中第一项
                if (i == 0) {
                    chapterItems.get(i).setSelected(true);
                } else {
                    chapterItems.get(i).setSelected(false);
                }
            } else {
                ChapterItem chapterItem = chapterItems.get(i);
                Chapter chapter = chapterItem.getData();
                if (chapter != null && chapter.getId() != null) {
                    if (chapter.getId().equals(selectedTagParam.getValue())) {
                        chapterItem.setSelected(true);
                    } else {
                        chapterItem.setSelected(false);
                    }
                }
            }
        }
    }


    private void loadCourseChapters(String courseId) {
        // Course chapters are requested with the COURSE component name; the material path passes
        // HOMEWORK instead.
        Subscription s = mWqGatewayService.getCourseChapters(courseId,
                Component.COURSE.getName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Chapter, List<ChapterItem>>() {
                    @Override
                    public List<ChapterItem> call(Chapter chapter) {
                        List<ChapterItem> chapterItems = WqDataConvertUtil.chapter2ChapterList(chapter, 0);
                        // Reads the field when each result arrives, so the selection is the one
                        // set at construction.
                        formateChapterItem(chapterItems, mSelectedTagParam);
                        return chapterItems;
                    }
                }).subscribe(new Action1<List<ChapterItem>>() {
                    @Override
                    public void call(List<ChapterItem> chapterItemList) {
                        // Both indicators are cleared before the list is shown, on success and on
                        // failure alike.
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        // A null or empty result shows the empty view, but showChapters is still
                        // called so the adapter drops old rows.
                        if (null == chapterItemList || chapterItemList.isEmpty()) {
                            mView.setEmptyViewVisible(true);
                        } else {
                            mView.setEmptyViewVisible(false);
                        }
                        mView.showChapters(chapterItemList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        // The error message is shown as a tip only while the fragment is attached;
                        // otherwise it is just logged.
                        if (mView.isAddedFragment()) {
                            mView.showErrorIndicator(error.getMessage());
                        } else {
                            ExpLog.e(TAG, "fragment isn't add!");
                        }
                    }
                });
        // Kept in the composite so unSubscribe can cancel this request together with any others.
        mSubscriptions.add(s);
    }

    /**
     * Same pipeline as loadCourseChapters, differing only in the gateway call and the component
     * name.
     */
    private void loadTeachingMaterial(String materialId) {
        Subscription s = mWqGatewayService.getMaterialChapters(materialId,
                Component.HOMEWORK.getName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Chapter, List<ChapterItem>>() {
                    @Override
                    public List<ChapterItem> call(Chapter chapter) {
                        List<ChapterItem> chapterItems = WqDataConvertUtil.chapter2ChapterList(chapter, 0);
                        formateChapterItem(chapterItems, mSelectedTagParam);
                        return chapterItems;
                    }
                }).subscribe(new Action1<List<ChapterItem>>() {
                    @Override
                    public void call(List<ChapterItem> chapterItemList) {
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        if (null == chapterItemList || chapterItemList.isEmpty()) {
                            mView.setEmptyViewVisible(true);
                        } else {
                            mView.setEmptyViewVisible(false);
                        }
                        mView.showChapters(chapterItemList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        if (mView.isAddedFragment()) {
                            mView.showErrorIndicator(error.getMessage());
                        } else {
                            ExpLog.e(TAG, "fragment isn't add!");
                        }
                    }
                });
        mSubscriptions.add(s);
    }

    /**
     * 加载章节数据
     */
    @Override
    public void loadChapters() {
        // With no tag, no request is made and no view callback runs; a type other than course or
        // teaching material likewise loads nothing.
        if (mTagParam == null) {
            return;
        }
        if (TagType.COURSE.getName().equals(mTagParam.getType())) {
            loadCourseChapters(mTagParam.getValue());
        } else if (TagType.TEACHING_METERIAL.getName().equals(mTagParam.getType())) {
            loadTeachingMaterial(mTagParam.getValue());
        }
    }

    /**
     * 开始逻辑
     */
    @Override
    public void start() {
        // The full loading view is raised before the request; the success and error handlers hide
        // it again.
        mView.setLoadingIndicator(true);
        //加载章节数据
        loadChapters();
    }

    /**
     * 取消订阅
     */
    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes every held subscription but keeps the composite usable, so start
            // can add new requests after onStop.
            mSubscriptions.clear();
        }
    }
}
