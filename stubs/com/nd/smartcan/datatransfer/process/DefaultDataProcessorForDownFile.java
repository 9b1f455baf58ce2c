/* Stand-in for the maker's data-transfer SDK (not served): writes a download to its file. */
package com.nd.smartcan.datatransfer.process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DefaultDataProcessorForDownFile {
    /** Told the bytes written so far; returns false to stop. */
    public interface Progress {
        boolean onProgress(long current);
    }

    /** Writes the stream to the file (its folder made when missing) and answers the file's path. */
    public Object process(InputStream in, String localFilePath, Progress progress) throws IOException {
        File file = new File(localFilePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        long done = 0;
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (!progress.onProgress(done)) {
                    throw new IOException("stopped");
                }
            }
        }
        return localFilePath;
    }
}
