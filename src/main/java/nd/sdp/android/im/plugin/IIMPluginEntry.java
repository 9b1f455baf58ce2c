package nd.sdp.android.im.plugin;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Entry of a module that plugs into the IM SDK (chat rooms, ...): it registers its handlers with
 * the SDK on init and drops its state on clear.
 */
public interface IIMPluginEntry {
    void init(Context context);

    void initEnvironment(@Nullable IConfigBean bean);

    void clear();
}
