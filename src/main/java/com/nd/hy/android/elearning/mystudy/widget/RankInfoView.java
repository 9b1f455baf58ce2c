/*
 * Header card that shows the user's study rank and totals, and optionally an entry to the personal
 * rank list. Study data comes in through requestStudyData (a cached Observer that also records the
 * project id) or getStudyDataLoader (store binding read on the IO scheduler); both feed
 * refreshLearningDataShow. setmRankStatus decides whether rank text and the list entry appear, and
 * loads rank configs to build rankCmp, the page opened on click. Because mProjectId is filled by
 * the study observer, calling requestStudyData before setmRankStatus lets the rank URL use the
 * loaded project id rather than the configured fallback.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.RankConfigItem;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * <p>Title:RankInfoView </p>
 * <p>Description: 排名信息 </p>
 */
public class RankInfoView extends RelativeLayout {
    private static final int RANK_STATUS_OPEN = 1; //显示排名 和 打开排行榜
    /**
     * Defaults to open; setmRankStatus overwrites it, and refreshLearningDataShow reads it to
     * choose between the rank text and the cumulative-learning text.
     */
    private int mRankStatus = 1;

    TextView mTvRankMine;
    TextView mTvStudyMine;

    RelativeLayout mRlRankList;
    View mFunView;
    private Context mContext;
    private String mProjectId;
    /**
     * Stays empty until setmRankStatus finds a matching rank config, so a click before that passes
     * an empty page name to goPage.
     */
    private String rankCmp="";  //排行榜url
    private static final int URL_TYPE_CMP = 1; //页面
    public static final String PBL_RANK_TYPE = "person"; //个人排行榜类型

    public RankInfoView(Context context) {
        super(context);
        initialize(context);
    }

    public RankInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public RankInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Returns the URL of the first item of type "person" with status 1 and URL type 1, or null
     * when none matches; an enabled person item with another URL type is skipped and the search
     * goes on.
     */
    private String getPblCmp(List<RankConfigItem> rankConfigItems) {
        String cmpName = null;
        for (RankConfigItem rankConfigItem : rankConfigItems) {
            if (PBL_RANK_TYPE.equals(rankConfigItem.getType()) && rankConfigItem.getStatus()== 1) {
                if (rankConfigItem.getUrlType() ==URL_TYPE_CMP) {
                    cmpName = rankConfigItem.getRankUrl();
                    break;
                }
            }
        }
        return cmpName;
    }

    private Observer<EleMyStudyData> mStudyObserver;

    /**
     * Built once and reused, so repeated requestStudyData calls share one observer and its side
     * effects on mProjectId and visibility.
     */
    private Observer<EleMyStudyData> getStudyDataObserver() {
        if (mStudyObserver == null) {
            mStudyObserver = new Observer<EleMyStudyData>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Errors hide the whole card; it becomes visible again only through a later
                    // successful refresh.
                    onCompleted();
                    if(getVisibility() == VISIBLE){
                        setVisibility(GONE);
                    }
                }

                @Override
                public void onNext(EleMyStudyData response) {
                    if (response != null) {
                        // Kept so setmRankStatus can substitute it into the rank URL.
                        mProjectId = response.getProjectId();
                        refreshLearningDataShow(response);
                    }
                    onCompleted();
                }
            };
        }
        return mStudyObserver;
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_view_rank_info, this, true);
        mTvRankMine = (TextView) findViewById(R.id.ele_tv_rank_mine);
        mTvStudyMine = (TextView) findViewById(R.id.ele_tv_study_mine);
        mRlRankList = (RelativeLayout) findViewById(R.id.ele_rl_rank_list);
        mRlRankList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //页面的统计事件
                CloudAtlasUtil.eventTopRank(mContext);
                AppFactory.instance().goPage(mContext,rankCmp);
            }
        });
    }

    private void initialize(Context context) {
        initView(context);
    }

    @SuppressLint("StringFormatMatches")
    private void refreshLearningDataShow(EleMyStudyData data) {
        //学习统计相关信息
        String zrank = "";
        int ztotalCompleteCourse = 0;
        int ztotalStudyDay = 0;
        int ztotalStudyTime = 0;


        if (data != null) {
            zrank = data.getRank();
            ztotalStudyDay = data.getTotalStudyDay();
            // The total is divided by 60 before display; for example 605400 becomes 10090.
            ztotalStudyTime = data.getTotalStudyTime().intValue() / 60;
            ztotalCompleteCourse = data.getTotalCompleteCourse();
        }


        int hour = ztotalStudyTime;
        String time = "";
        // Above 10000 the value is split into quotient and remainder by 60: 10090 gives "168" and
        // "10"; 10000 or less is shown whole.
        if (hour > 10000) {
            time = mContext.getString(R.string.ele_mystudy_rank_hour_minutes, String.valueOf(hour / 60), String.valueOf(hour % 60));
        } else {
            time = mContext.getString(R.string.ele_mystudy_rank_minutes, String.valueOf(hour));
        }

        if (mRankStatus == RANK_STATUS_OPEN) {
            mTvRankMine.setText(mContext.getString(R.string.ele_mystudy_mine_rank, zrank));
        } else {
            mTvRankMine.setText(mContext.getString(R.string.ele_mystudy_cumulative_learning));
        }


        Locale local = getResources().getConfiguration().locale;
        // English uses a different argument order for the same format string: time first, then
        // days; other locales put days first.
        if (local.getLanguage().endsWith("en")) {
            mTvStudyMine.setText(mContext.getString(R.string.ele_mystudy_mine_dec, time, ztotalStudyDay,
                    ztotalCompleteCourse));
        } else {
            mTvStudyMine.setText(mContext.getString(R.string.ele_mystudy_mine_dec, ztotalStudyDay, time,
                    ztotalCompleteCourse));
        }

        // The card is shown again only when it was GONE and neither app-factory flag hides the top
        // function or study statistics.
        if (getVisibility() == GONE) {
            if (!AppFactoryConfWrapper.get().isHideTopFun() && !AppFactoryConfWrapper.get().isHideStudyStatistic()) {
                setVisibility(VISIBLE);
            }
        }
    }

    public void getStudyDataLoader() {
        // defer delays the store call until subscription, so bindStudyData itself runs on the IO
        // scheduler; results are applied on the main thread, and unlike requestStudyData this path
        // does not update mProjectId.
        Observable.defer(new Func0<Observable<EleMyStudyData>>() {
            @Override
            public Observable<EleMyStudyData> call() {
                return MyStudyStore.get().bindStudyData();
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EleMyStudyData>() {
            @Override
            public void call(EleMyStudyData response) {
                if (response != null) {
                    refreshLearningDataShow(response);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();

            }
        });
    }

    public void requestStudyData() {
        // No scheduler is set here, so the observer runs on whatever thread the store emits on.
        MyStudyStore.get().requestStudyData().subscribe(getStudyDataObserver());
    }

    /**
     * Only status 1 with isHideRank false loads the rank configs; any other combination hides the
     * list entry and replaces the rank text straight away.
     */
    public void setmRankStatus(int status, boolean isHideRank) {
        mRankStatus = status;

        if (mRankStatus == RANK_STATUS_OPEN && !isHideRank) {
            Observable.defer(new Func0<Observable<RankConfigs>>() {
                @Override
                public Observable<RankConfigs> call() {
                    // defer makes the synchronous config read happen at subscription, on the IO
                    // scheduler rather than the caller's thread.
                    return Observable.just(ElearningConfigs.getSyncRankConfigs());
                }
            }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<RankConfigs>() {
                        @Override
                        public void call(RankConfigs rankConfigs) {
                            // Hidden first so the entry stays invisible when configs, items or a
                            // matching URL are missing.
                            mRlRankList.setVisibility(INVISIBLE);
                            if (rankConfigs!=null){
                                List<RankConfigItem>  rankConfigItems = rankConfigs.getItems();
                                if (rankConfigItems != null) {
                                    String cmpName = getPblCmp(rankConfigItems);
                                    if (!TextUtils.isEmpty(cmpName)) {
                                        //替换 project_id
                                        if(TextUtils.isEmpty(mProjectId)){
                                            // Falls back to the globally configured project id
                                            // when no study data has supplied one yet.
                                            mProjectId = ElearningConfigs.getProjectId();
                                        }
                                            // Every "{project_id}" placeholder in the URL is
                                            // replaced; the entry is made visible only after
                                            // rankCmp holds the final page name.
                                            rankCmp = cmpName.replace("{project_id}", String.valueOf(mProjectId));
                                        mRlRankList.setVisibility(VISIBLE);
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mRlRankList.setVisibility(INVISIBLE);
                        }
                    });
        } else {
            // Overrides any rank text an earlier refresh set, since the rank is not shown in this
            // mode.
            mTvRankMine.setText(mContext.getString(R.string.ele_mystudy_cumulative_learning));
            mRlRankList.setVisibility(INVISIBLE);
        }
    }

}
