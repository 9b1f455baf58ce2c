package com.nd.sdp.android.view.template;

import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * A row's holder that shows a template's model.
 */
public interface ITempViewHolder {

    void populateView(TempViewModel model);
}
