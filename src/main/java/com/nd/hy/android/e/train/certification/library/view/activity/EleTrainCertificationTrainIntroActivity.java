/*
 * Hosts a train's two tabs, introduction and exams, with each fragment in its own container, and
 * shows one container at a time as the tab changes. After creation it loads the introduction,
 * first the store's saved copy and then the network copy, and separately the train's module
 * settings. Both results go to the introduction fragment on the main thread, and each introduction
 * that arrives also records the user's study status for the train in shared preferences.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainExamSubFragment;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainIntroSubFragment;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.service.TrainServiceManager;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.hy.e.train.certification.data.store.TrainInfoIntroStore;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A train's page ("train_id", "train_title"): its introduction and its exams, as tabs. The
 * introduction is read from the kept copy, then from the train gateway, with the module switches.
 */
public class EleTrainCertificationTrainIntroActivity extends AppCompatActivity {

    /**
     * Set from the "train_id" extra in onCreate, before onPostCreate uses it for both loads and
     * for the preferences file name.
     */
    private String mTrainId;
    /**
     * Kept so that the asynchronous results can be pushed into the introduction tab after it has
     * been added.
     */
    private EleEtcTrainIntroSubFragment mIntroFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_etc_activity_train_intro);
        mTrainId = getIntent().getStringExtra("train_id");
        setTitle(getIntent().getStringExtra("train_title"));
        mIntroFragment = new EleEtcTrainIntroSubFragment();
        // The two arrays are index-aligned: page i goes into container i and becomes tab i, so
        // adding a page means extending both.
        final BaseEleEtcTrainFragment[] pages = {mIntroFragment, new EleEtcTrainExamSubFragment()};
        final int[] containers = {R.id.fl_ele_etc_train_intro, R.id.fl_ele_etc_train_exams};
        TabLayout tabs = (TabLayout) findViewById(R.id.tl_ele_etc_train_tabs);
        for (int i = 0; i < pages.length; i++) {
            // commitNow adds each fragment synchronously, so both are attached before the loads
            // started in onPostCreate can deliver.
            getSupportFragmentManager().beginTransaction().replace(containers[i], pages[i]).commitNow();
            // Only the first tab is added as selected. The listener is registered after this loop,
            // so it does not run for that first selection, and the containers' starting visibility
            // comes from the layout.
            tabs.addTab(tabs.newTab().setText(pages[i].getSubPageTitle()), i == 0);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for (int i = 0; i < containers.length; i++) {
                    // The tab position equals the container index; for example, selecting position
                    // 1 shows the exams container and hides the introduction.
                    findViewById(containers[i]).setVisibility(i == tab.getPosition() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // One store per train id supplies both the saved copy and the network load.
        TrainInfoIntroStore store = TrainInfoIntroStore.get(mTrainId);
        // The kept copy shows even when the gateway then fails (errors wait for the values before them).
        Observable.concat(store.query(), store.network(mTrainId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(intro -> {
                    // A null item from either source is skipped, and nothing is touched once the
                    // activity is finishing, since a result can arrive after the user leaves.
                    if (intro != null && !isFinishing()) {
                        // The status is written for each item that passes, so a later network copy
                        // overwrites the status taken from the saved copy.
                        keepUserStatus(intro);
                        mIntroFragment.setTrainInfoIntro(intro);
                    }
                }, throwable -> Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainInfoIntro fail " + throwable.getMessage()));
        // Module settings load on their own, so they may arrive before or after the introduction.
        TrainServiceManager.INSTANCE.getApi().getModuleSettings(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settings -> {
                    if (!isFinishing()) {
                        mIntroFragment.setModuleSettings(settings);
                    }
                }, throwable -> Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getModuleSettings fail " + throwable.getMessage()));
    }

    /** The user's study status on the train, which the exam rows read from the train's cache. */
    private void keepUserStatus(TrainInfoIntro intro) {
        // The file name joins a fixed prefix, the user id and the train id; for example, user "u1"
        // and train "t9" give "SP_CACHE_FINISH_HOURu1t9", so each user and train pair has its own
        // status. apply writes it in the background.
        getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + mTrainId, Context.MODE_APPEND)
                .edit().putInt("user_train_study_status", intro.getTrainStatus()).apply();
    }
}
