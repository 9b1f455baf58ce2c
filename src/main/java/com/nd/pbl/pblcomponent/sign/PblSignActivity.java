/*
 * Shows today's sign state and this month's signed-day count, and signs the user in on a button
 * press. loadData sends two independent requests, each updating its own view. A press disables the
 * button and signs through one of two commands, chosen by a component property. On success it
 * reloads both views; on failure it re-enables the button.
 */
package com.nd.pbl.pblcomponent.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.SignCmd;
import com.nd.pbl.pblcomponent.sign.domain.SignCheckInfo;
import com.nd.pbl.pblcomponent.sign.domain.SignMonth99uInfo;
import com.nd.pbl.pblcomponent.sign.domain.SignMonthInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

/** The sign page: whether the user signed today, the days signed this month, and signing. */
public class PblSignActivity extends BaseActivity implements View.OnClickListener {
    private TextView signStatus;
    private TextView signDays;
    private Button signButton;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_sign);
        signStatus = (TextView) findView(R.id.signStatus);
        signDays = (TextView) findView(R.id.signDays);
        signButton = (Button) findView(R.id.signButton);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        signButton.setOnClickListener(this);
        loadData();
    }

    @Override
    public void loadData() {
        SignCmd.checkSignStatus(new StarCallBack<SignCheckInfo>() {
            @Override
            public void onSuccess(SignCheckInfo info) {
                // Signed only when result.sign is exactly "1"; a missing answer or result counts
                // as unsigned, which leaves the button enabled.
                boolean signed = info != null && info.getResult() != null && "1".equals(info.getResult().getSign());
                signStatus.setText(signed ? R.string.starapp_life_sign_signed : R.string.starapp_life_sign_unsigned);
                signButton.setEnabled(!signed);
            }
        });
        SignCmd.getSignData(new StarCallBack<SignMonth99uInfo>() {
            @Override
            public void onSuccess(SignMonth99uInfo info) {
                // Counts calendar days whose status is "signed": a month with three such days
                // shows 3, and no calendar shows 0.
                int days = 0;
                if (info != null && info.getCalendarDays() != null) {
                    for (SignMonthInfo.CalendarDay day : info.getCalendarDays()) {
                        if (day != null && "signed".equals(day.getStatus())) {
                            days++;
                        }
                    }
                }
                signDays.setText(getString(R.string.starapp_life_sign_days, days));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Disabled before the request so a second press cannot sign twice; on success, loadData
        // sets the button from the new state.
        signButton.setEnabled(false);
        StarCallBack<HashMap> callBack = new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
                // Tells other components to refresh their floating view now that the sign state
                // changed.
                AppFactory.instance().triggerEvent(PblSignActivity.this, "event_pblcomponent_refresh_float_view", new MapScriptable());
                loadData();
            }

            @Override
            public void onFail(Exception e) {
                signButton.setEnabled(true);
                ToastUtil.show(e.getMessage());
            }
        };
        // The use_sign2 property, default false, picks the newer sign command over the generic
        // doSign event.
        if (LifeComponent.instance().getPropertyBool("use_sign2", false)) {
            SignCmd.doSignV2(callBack, 0, 0, 0);
        } else {
            SettingCmd.pblDoEvent(callBack, "doSign");
        }
    }
}
