/*
 * Stand-in for the maker's document reader library (not served): the base of a reader's note
 * plugin, a plugin of the reader that a course fills with its note button.
 */
package com.nd.sdp.ele.android.reader.plugins;

import com.nd.hy.android.plugin.frame.core.AbsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderPlayer;

public class ReaderNotePlugin extends AbsPlugin {

    public ReaderNotePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public ReaderPlayer getReaderPlayer() {
        return (ReaderPlayer) getPluginContext().get();
    }
}
