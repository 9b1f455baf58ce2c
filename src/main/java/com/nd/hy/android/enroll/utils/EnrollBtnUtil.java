package com.nd.hy.android.enroll.utils;

import android.view.View;
import android.widget.Button;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.fragment.EnrollWholeBtnFragment;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Date;


/**
 * The enrolment button of a unit: what the user can do now (enrol or book, type 1), or why not.
 */
public class EnrollBtnUtil {

    public static void refreshBtn(final EnrollWholeBtnFragment fragment, EnrollEntranceInfo info, final String unitId,
                                  final int type, Button button) {
        UserEnroll userEnroll = info.getUserEnroll();
        Date now = new Date();
        button.setOnClickListener(null);
        button.setEnabled(false);
        if (userEnroll != null) {
            button.setText(userEnroll.getStatus() == UserEnroll.STATUS_ACCEPTED ? R.string.e_enroll_enrolled : R.string.e_enroll_pending);
        } else if (info.getLimit() > 0 && info.getEnrolledCount() >= info.getLimit()) {
            button.setText(R.string.e_enroll_full);
        } else if (info.getStart() != null && now.before(info.getStart())) {
            button.setText(R.string.e_enroll_not_started);
        } else if (info.getEnd() != null && now.after(info.getEnd())) {
            button.setText(R.string.e_enroll_ended);
        } else {
            button.setText(type == 1 ? R.string.e_enroll_appointment : R.string.e_enroll_enroll);
            button.setEnabled(true);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enrolment form page of the enrolment component; the page that shows this
                    // button has it shown again (ELENROLL_ENROLL_REFRESH) when the user is back.
                    AppFactory.instance().goPage(v.getContext(), "cmp://com.nd.sdp.component.elearn-enroll/enroll?unit_id="
                            + unitId + "&type=" + type);
                }
            });
        }
    }
}
