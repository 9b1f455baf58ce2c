package com.nd.sdp.android.learning.card.model;

import android.content.Context;

import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * The parsed extra of a learning unit: which template shows the unit and what it shows.
 */
public interface ILearningExtra {

    int getViewType();

    TempViewModel getViewModel(Context context, LearningUnit unit);
}
