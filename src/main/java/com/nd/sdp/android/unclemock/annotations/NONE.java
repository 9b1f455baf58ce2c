package com.nd.sdp.android.unclemock.annotations;

/** "None": no exception is expected. */
public final class NONE {
    private NONE() {
    }
}
