/* Stand-in for the data-transfer SDK's default task key generator (not served). */
package com.nd.smartcan.datatransfer.assist.keying;

import java.util.UUID;

/** The same source, target and direction always give the same id. */
public class DefaultKeyGenerator implements IKeyGenerator {
    @Override
    public String generate(String remote, String local, boolean isDownload) {
        String key = (isDownload ? "down:" : "up:") + remote + "|" + local;
        return UUID.nameUUIDFromBytes(key.getBytes()).toString();
    }
}
