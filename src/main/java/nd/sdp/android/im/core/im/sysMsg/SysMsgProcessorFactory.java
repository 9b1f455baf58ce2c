package nd.sdp.android.im.core.im.sysMsg;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * Maps each system message command to the processor class that the group, friend and official
 * account modules registered for it, and runs that processor on a received system message.
 */
public class SysMsgProcessorFactory {
    private static final SysMsgProcessorFactory instance = new SysMsgProcessorFactory();

    private final Map<String, Class> processors = new ConcurrentHashMap<String, Class>();

    private SysMsgProcessorFactory() {
    }

    public static SysMsgProcessorFactory getInstance() {
        return instance;
    }

    /** Adds a module's command to processor map; a command registered again takes the new class. */
    public void injectContainer(Map<String, Class> container) {
        if (container != null) {
            processors.putAll(container);
        }
    }

    /** The processor for the message's command, null when none is registered or it can't be made. */
    public BaseSysMsgProcessor getProcessor(Context context, SystemMessageImpl message) {
        Class cls = processors.get(message.getCommand());
        if (cls == null) {
            return null;
        }
        try {
            return (BaseSysMsgProcessor) cls.getConstructor(Context.class, SystemMessageImpl.class)
                    .newInstance(context, message);
        } catch (Exception e) {
            Log.w("SysMsgProcessorFactory", "no processor for " + message.getCommand(), e);
            return null;
        }
    }

    /**
     * Runs the processor of the message's command. Returns whether the message is to be kept in
     * its conversation; an unknown command is kept.
     */
    public boolean process(Context context, SystemMessageImpl message) {
        BaseSysMsgProcessor processor = getProcessor(context, message);
        if (processor == null) {
            return true;
        }
        processor.process();
        return processor.needStore();
    }
}
