/* Stand-in for ConfigureLog4J of the maker's SDK (not served): configures log4j's root logger. */
package com.nd.smartcan.frame.log;

import com.nd.smartcan.appfactory.AppFactory;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import java.io.File;
import java.io.IOException;

public class ConfigureLog4J {

    private static final ConfigureLog4J INSTANCE = new ConfigureLog4J();
    private Level mRootLevel = Level.DEBUG;
    private boolean mUseFileAppender;
    private boolean mUseLogCatAppender;

    public static ConfigureLog4J getInstance() {
        return INSTANCE;
    }

    public void setRootLevel(Level level) {
        mRootLevel = level;
    }

    public void setUseFileAppender(boolean use) {
        mUseFileAppender = use;
    }

    public void setUseLogCatAppender(boolean use) {
        mUseLogCatAppender = use;
    }

    /** Applies the level and appenders to the root logger; the log file is logs/smartcan.log in the app's files. */
    public void configure() {
        Logger root = Logger.getRootLogger();
        root.removeAllAppenders();
        root.setLevel(mRootLevel);
        PatternLayout layout = new PatternLayout("%d %-5p [%c] %m%n");
        if (mUseLogCatAppender) {
            root.addAppender(new ConsoleAppender(layout));
        }
        if (mUseFileAppender) {
            File file = new File(AppFactory.instance().getApplicationContext().getFilesDir(), "logs/smartcan.log");
            file.getParentFile().mkdirs();
            try {
                root.addAppender(new FileAppender(layout, file.getAbsolutePath(), true));
            } catch (IOException e) {
                root.error("log file " + file + " not opened", e);
            }
        }
    }
}
