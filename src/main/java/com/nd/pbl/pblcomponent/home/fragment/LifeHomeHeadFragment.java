/*
 * Fills the head's nickname and level from two independent requests for one user id. The view is
 * inflated in onCreateView. loadData, called by the host, picks the id and starts both requests,
 * and each answer writes only its own text view.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/** The head of a user's PBL page: the user's nickname and level (the page's "uid", else the current user). */
public class LifeHomeHeadFragment extends Fragment {
    private TextView name;
    private TextView level;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.starapp_life_home_head, container, false);
        name = (TextView) view.findViewById(R.id.headName);
        level = (TextView) view.findViewById(R.id.headLevel);
        return view;
    }

    public void loadData() {
        // Without a host activity there is no intent to read the uid from, so nothing loads.
        if (getActivity() == null) {
            return;
        }
        String uidProperty = LifeComponent.instance().getPropertyString(getActivity().getIntent(), "uid");
        // Only an all-digit uid is used: "12345" gives 12345, while null or "abc" falls back to
        // the current user's id.
        long uid = uidProperty != null && uidProperty.matches("\\d+") ? Long.parseLong(uidProperty) : URLParam.getUserId();
        UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
            @Override
            public void onSuccess(UcUserInfo info) {
                if (info != null && name != null) {
                    name.setText(info.getNickName());
                }
            }
        }, uid);
        MapScriptable<String, Object> request = new MapScriptable<>();
        request.put("uid", uid);
        SettingCmd.getUserData(new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap data) {
                Object result = data == null ? null : data.get("result");
                // The level is read from result.level of the answer; isAdded guards getString,
                // which needs the fragment attached.
                if (result instanceof Map && ((Map) result).get("level") != null && level != null && isAdded()) {
                    level.setText(getString(R.string.starapp_life_level, String.valueOf(((Map) result).get("level"))));
                }
            }
        }, request);
    }
}
