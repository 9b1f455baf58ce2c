/* Stand-in for the data-transfer SDK's task key generator (not served). */
package com.nd.smartcan.datatransfer.assist.keying;

/** Makes the id of a transfer from its source and target. */
public interface IKeyGenerator {
    String generate(String remote, String local, boolean isDownload);
}
