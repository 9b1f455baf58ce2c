package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weiboui.FontSizeUtils;
import com.nd.android.weiboui.MicroblogContentFormatter;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TopBar;
import com.nd.android.weiboui.TopBarFactory;
import com.nd.android.weiboui.adapter.MicroblogInterActionAdapter;
import com.nd.android.weiboui.adapter.MsgAtMePagerAdapter;
import com.nd.android.weiboui.bean.MicroblogInterActionExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.fragment.MsgCmtAtListFragment;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.WeiboEnvironment;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The microblog message box: what mentions the current user (microblogs and comments, on two
 * pages), the comments on their microblogs, and the praises of them, one tab each.
 */
public class MicroblogMsgCenterActivity extends WeiboBaseActivity implements TopBar.TopBarListener {

    private static final int PAGE_SIZE = 20;

    private TopBar topBar;
    private ViewPager atPager;
    private View commentContainer;
    private ListView praiseList;
    private MicroblogInterActionAdapter praiseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_msg_center);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(!hideHomeAsUp);
        atPager = (ViewPager) findViewById(R.id.vpAtMe);
        commentContainer = findViewById(R.id.flContainer);
        praiseList = (ListView) findViewById(R.id.lvPraise);
        praiseAdapter = new MicroblogInterActionAdapter(this, ViewConfig.createMsgPraiseMeConfig());
        praiseList.setAdapter(praiseAdapter);
        topBar = TopBarFactory.create(this);
        topBar.initViews(R.id.vsTopBar);
        topBar.setListener(this);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putBoolean(MsgCmtAtListFragment.ARG_REPLY_ME, true);
            MsgCmtAtListFragment replies = new MsgCmtAtListFragment();
            replies.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.flContainer, replies).commit();
        }
        loadUnreadCounter();
        onAtClick();
    }

    private void loadUnreadCounter() {
        Single.create(new Single.OnSubscribe<CmtIrtUnreadCounter>() {
            @Override
            public void call(SingleSubscriber<? super CmtIrtUnreadCounter> subscriber) {
                try {
                    subscriber.onSuccess(CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectUnreadCounter(
                            "MICROBLOG", WeiboEnvironment.getRangeStart(), WeiboEnvironment.getRangeEnd()));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CmtIrtUnreadCounter>() {
                    @Override
                    public void onSuccess(CmtIrtUnreadCounter counter) {
                        showCounts(counter == null ? new CmtIrtUnreadCounter() : counter);
                    }

                    @Override
                    public void onError(Throwable error) {
                        showCounts(new CmtIrtUnreadCounter());
                    }
                });
    }

    private void showCounts(CmtIrtUnreadCounter counter) {
        if (isFinishing()) {
            return;
        }
        topBar.setAtCount(counter.getAtObject() + counter.getAtComment());
        topBar.setCmtCount(counter.getComment());
        topBar.setPraiseCount(counter.getPraise());
        atPager.setAdapter(new MsgAtMePagerAdapter(getSupportFragmentManager(), this, counter));
    }

    private void show(int position) {
        topBar.updateSelection(position);
        atPager.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        commentContainer.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        praiseList.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAtClick() {
        show(0);
    }

    @Override
    public void onCmtClick() {
        show(1);
    }

    @Override
    public void onPraiseClick() {
        show(2);
        Single.create(new Single.OnSubscribe<MicroblogInterActionExtList>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogInterActionExtList> subscriber) {
                try {
                    subscriber.onSuccess(MicroblogManager.INSTANCE.getMicroblogInteractionService()
                            .getPraiseMeList(0, PAGE_SIZE, MicroblogExtOption.createDefault()));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogInterActionExtList>() {
                    @Override
                    public void onSuccess(MicroblogInterActionExtList list) {
                        if (list != null && list.getItems() != null) {
                            MicroblogContentFormatter.formatInterActionList(list.getItems(), FontSizeUtils.getMediumFontSize(MicroblogMsgCenterActivity.this));
                            praiseAdapter.setInterActions(list.getItems());
                            praiseAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }
}
