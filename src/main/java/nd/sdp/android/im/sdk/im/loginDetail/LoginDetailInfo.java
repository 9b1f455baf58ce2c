package nd.sdp.android.im.sdk.im.loginDetail;

/**
 * One device on which the user is signed in to the IM server.
 */
public class LoginDetailInfo {
    /** Kind of the device. */
    public enum Platform {
        ANDROID("android"), IOS("ios"), PC("pc"), WEB("web");

        private final String desc;

        Platform(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    public Platform platform;
    /** Id of the signed-in point (connection) on the server. */
    public long pointId;

    public LoginDetailInfo(Platform platform, long pointId) {
        this.platform = platform;
        this.pointId = pointId;
    }
}
