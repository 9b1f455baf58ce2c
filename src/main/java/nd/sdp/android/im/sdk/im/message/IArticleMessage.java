package nd.sdp.android.im.sdk.im.message;

/**
 * An article message of an official account, which may carry an ad (its icon and text).
 */
public interface IArticleMessage extends ISDPMessage {
    String getAdsIcon();

    String getAds();
}
