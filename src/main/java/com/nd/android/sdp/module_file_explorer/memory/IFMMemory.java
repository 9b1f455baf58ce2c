package com.nd.android.sdp.module_file_explorer.memory;

import android.content.Context;

/**
 * A storage place that the file explorer lists as a row (FMMemoryItemView): its icon, its label, and what opens
 * when the row is clicked.
 */
public interface IFMMemory {
    int getIcon();

    String getLabel(Context context);

    void onClick(Context context);
}
