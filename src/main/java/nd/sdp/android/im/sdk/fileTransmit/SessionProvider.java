package nd.sdp.android.im.sdk.fileTransmit;

public enum SessionProvider {
}
