/*
 * Shows a unit's enrolment form as a list, checks the filled rows and sends the enrolment.
 * afterCreate reads unit_id and type from the activity's intent, builds the list on
 * EnrollFromIntermediary behind a header/footer adapter, and loads the unit's form from the
 * gateway on an IO thread. The rows are filled in on the main thread. Rows changed by other pages
 * come back through the event_form_item_change bus event, and picked or deleted photos come back
 * through onActivityResult. Both paths write into the intermediary, which holds the rows that
 * submit later reads. A successful enrolment fires EVENT_STATE_CHANGE, opens the result page with
 * the type and the reply, and closes this page.
 */
package com.nd.hy.android.enroll.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.enroll.EnrollComponent;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.activity.EnrollResultActivity;
import com.nd.hy.android.enroll.adapter.intermediary.EnrollFromIntermediary;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.store.EnrollEntranceInfoStore;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.enroll.view.EnrollHeaderView;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A unit's enrolment form (extras unit_id and type): the rows of the unit's form, sent with the
 * enrolment; the result page follows.
 */
public class EnrollFormFragment extends BaseEnrollFragment {

    /**
     * onActivityResult treats a result with this request code as picked photos.
     */
    public static final int REQUEST_PICK_PHOTO = 105;

    private EnrollFromIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private String mUnitId;
    /**
     * 1 means booking and any other value means enrolment; it picks the title and button texts and
     * is passed on to the result page.
     */
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enroll_form;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        mUnitId = intent.getStringExtra("unit_id");
        String type = intent.getStringExtra("type");
        // A missing or empty extra gives 0; otherwise the text must be a decimal number, e.g. "1"
        // gives booking.
        mType = type == null || type.isEmpty() ? 0 : Integer.parseInt(type);

        EnrollHeaderView header = findViewCall(R.id.e_enroll_head);
        header.setTitle(mType == 1 ? R.string.e_enroll_appointment : R.string.e_enroll_enroll);
        header.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        RecyclerView list = findViewCall(R.id.e_enroll_form_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        // Holds the rows and setting files that the adapter shows, that the events update and that
        // submit sends.
        mIntermediary = new EnrollFromIntermediary(this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        list.setAdapter(mAdapter);
        Button submit = findViewCall(R.id.e_enroll_form_submit);
        submit.setText(mType == 1 ? R.string.e_enroll_appointment : R.string.e_enroll_enroll);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // The request runs on an IO thread and the reply arrives on the main thread, so the
        // adapter is only touched there; each afterCreate fetches again.
        EnrollEntranceInfoStore.get(mUnitId).network().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EnrollEntranceInfo>() {
                    @Override
                    public void call(EnrollEntranceInfo info) {
                        // A null form becomes an empty list, so getItems and the loops over it
                        // never see null.
                        mIntermediary.setItems(info.getEnrollForm() == null ? new ArrayList<EnrollFormItem>() : info.getEnrollForm());
                        mIntermediary.setSettingFiles(info.getSettingFiles());
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }

    /** A row changed outside its own views (date, choice, pictures). */
    @ReceiveEvents(name = "event_form_item_change")
    public void onFormItemChange(EnrollFormItem item) {
        // Clears the sticky copy so the same change is not delivered again to a later
        // registration.
        EventBus.clearStickyEvents("event_form_item_change");
        // The choice page sends back a copy of its row: the row with the same code takes its value.
        for (EnrollFormItem row : mIntermediary.getItems()) {
            // The same object is skipped since it already holds the value, and a row with a null
            // code never matches. E.g. a copy with code "sex" sets the value of the listed row
            // coded "sex".
            if (row != item && row.getCode() != null && row.getCode().equals(item.getCode())) {
                row.setValue(item.getValue());
            }
        }
        // A full refresh, since any number of rows may have changed.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Checks rows in list order and stops at the first failing one: a required row whose value is
     * null (naming it in the toast), or a row needing a code without a phone code. Only then does
     * it post the list itself as the enrolment.
     */
    private void submit() {
        List<EnrollFormItem> items = mIntermediary.getItems();
        for (EnrollFormItem item : items) {
            if (item.isRequired() && item.getValue() == null) {
                ToastUtil.showSignToast(getString(R.string.e_enroll_form_not_filled, item.getName()));
                return;
            }
            if (item.isNeedCode() && item.getPhoneCode() == null) {
                ToastUtil.showSignToast(R.string.e_enroll_not_filled_code);
                return;
            }
        }
        EnrollServiceManager.INSTANCE.getEnrollGateway().enroll(mUnitId, new UserEnroll(items))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserEnroll>() {
                    @Override
                    public void call(UserEnroll userEnroll) {
                        AppFactory.instance().triggerEvent(getActivity(), EnrollComponent.EVENT_STATE_CHANGE, new MapScriptable());
                        // A page left before the reply still tells of the enrolment, but opens no result page.
                        if (getActivity() == null) {
                            return;
                        }
                        EnrollResultActivity.start(getActivity(), mType, userEnroll);
                        // Finishing here means that going back from the result page skips the
                        // filled form.
                        getActivity().finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for both request codes.
        if (resultCode != android.app.Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_PHOTO) {
            PhotoPickerResult result = data.getParcelableExtra(PhotoPickerActivity.SELECTED_PHOTOS_V2);
            if (result != null) {
                // The picked paths are handed to the intermediary to add to the form.
                mIntermediary.onImageAdd(result.getPathList());
            }
        } else if (requestCode == ImageViewerActivity.REQUEST_CODE) {
            // The image viewer returns the paths the user deleted, and the intermediary removes
            // them.
            mIntermediary.onImageDeleted(data.getStringArrayListExtra(ImageViewerActivity.EXTRA_DELETED));
        }
    }
}
