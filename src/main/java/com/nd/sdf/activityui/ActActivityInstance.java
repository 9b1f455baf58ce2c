package com.nd.sdf.activityui;

import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the activity pages share while an activity is being made: the country whose areas are
 * offered and the areas chosen to limit who may apply, by country.
 */
public class ActActivityInstance {
    private static final ActActivityInstance INSTANCE = new ActActivityInstance();

    private long mCurrentCountryId;
    private HashMap<Long, ArrayList<AreaTreeNode>> mApplyLocationLimitMap = new HashMap<Long, ArrayList<AreaTreeNode>>();

    public static ActActivityInstance instance() {
        return INSTANCE;
    }

    public long getCurrentCountryId() {
        return mCurrentCountryId;
    }

    public void setCurrentCountryId(long countryId) {
        mCurrentCountryId = countryId;
    }

    public HashMap<Long, ArrayList<AreaTreeNode>> getApplyLocationLimitMap() {
        return mApplyLocationLimitMap;
    }

    public void setApplyLocationLimitMap(HashMap<Long, ArrayList<AreaTreeNode>> map) {
        mApplyLocationLimitMap = map;
    }
}
