/*
 * Stand-in for the maker's logger library (not served): a root logger that appends its lines to
 * logs/root.log in the app's files folder.
 */
package com.nd.hy.android.logger.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class Logger {
    private static Logger sRoot = new Logger(null);

    private final File mFile;

    private Logger(File file) {
        mFile = file;
    }

    /** Sets the root logger to write into the app's files folder. */
    public static void init(Context context) {
        File dir = new File(context.getFilesDir(), "logs");
        dir.mkdirs();
        sRoot = new Logger(new File(dir, "root.log"));
    }

    public static Logger getRootLogger() {
        return sRoot;
    }

    /** Appends the line; before init there is no file and the line is dropped. */
    public synchronized void debug(String message) {
        if (mFile == null) {
            return;
        }
        try (Writer writer = new FileWriter(mFile, true)) {
            writer.write(message);
            writer.write('\n');
        } catch (IOException e) {
            Log.w("Logger", "can't write " + mFile + ": " + e.getMessage());
        }
    }
}
