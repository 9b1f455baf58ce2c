package com.nd.sdf.activityui.ui.view.interf;

import android.content.Context;

import com.nd.sdf.activityui.ui.view.ActBaseActivityUserItemView;

import java.util.List;

/** What a user list shows: its rows, and the type its rows' data is read as. */
public interface ICreateActivityUserItemView {
    ActBaseActivityUserItemView createItemView(Context context);

    /** The class of one row's data in the service's answer. */
    Class<?> getRealListDataType();

    /** The rows of a loaded page; throws ClassCastException when the result holds none. */
    List<?> castToRealListData(Object result);
}
