/* Stand-in for the maker's content-service SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.datatransfer;

public class SelfException {
    /** A transfer to or from the same local file is already running. */
    public static class DuplicateTaskException extends IllegalStateException {
        public DuplicateTaskException(String localPath) {
            super("already transferring " + localPath);
        }
    }

    /** A download the server refused, with its HTTP status. */
    public static class SelfIOException extends java.io.IOException {
        private final int mResponseCode;

        public SelfIOException(String message, int responseCode) {
            super(message);
            mResponseCode = responseCode;
        }

        public int getResponseCode() {
            return mResponseCode;
        }
    }
}
