package nd.sdp.android.im.core.im.search.filter;

public interface IMessageSearchFilter {
}
