/*
 * Lists the exam centre's exams, taken from a single request for the first 50. mExams and the
 * adapter's titles are filled in the same order, so a row's position indexes its Exam. A tap asks
 * ExamCenterGoPageHelper for a page address and opens it through AppFactory. The request's
 * Subscription is kept so that onDestroy can cancel it.
 */
package com.nd.hy.android.e.exam.center.main.view.list;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Page "exam-list" of the exam centre: the centre's exams; an exam opens the page its sub type picks.
 */
public class ExamCenterListActivity extends AppCompatActivity {

    /**
     * Only one request is made, so at most this many exams appear.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Has to stay index-aligned with the adapter rows, because the click handler uses the row
     * position directly.
     */
    private final List<ExamList.Exam> mExams = new ArrayList<>();

    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyeec_activity_exam_list);
        final ListView list = (ListView) findViewById(R.id.hyeec_lv_exams);
        final TextView empty = (TextView) findViewById(R.id.hyeec_tv_empty);
        // The empty view shows until items arrive, when the list comes back empty, and on error
        // with changed text.
        list.setEmptyView(empty);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String cmp = ExamCenterGoPageHelper.getExamClickCmp(mExams.get(position));
                // A null address means the exam has no page to open, so the tap does nothing.
                if (cmp != null) {
                    AppFactory.instance().goPage(ExamCenterListActivity.this, cmp);
                }
            }
        });
        // The request runs on an IO thread, and its results arrive on the main thread because they
        // change the adapter and views.
        mSubscription = new DataLayer.ExamCenterService().getExamList(0, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ExamList>() {
                    @Override
                    public void call(ExamList examList) {
                        // Both lists are cleared before refilling so that positions stay aligned.
                        mExams.clear();
                        adapter.clear();
                        // Null items leave the list empty, so the empty view shows.
                        if (examList.getItems() != null) {
                            for (ExamList.Exam exam : examList.getItems()) {
                                mExams.add(exam);
                                adapter.add(exam.getTitle());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure only changes the empty view's text; there is no retry.
                        empty.setText(R.string.hyeec_get_data_error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps late callbacks from touching the views of a destroyed Activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
