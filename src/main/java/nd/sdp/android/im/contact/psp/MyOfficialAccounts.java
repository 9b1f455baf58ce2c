package nd.sdp.android.im.contact.psp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import rx.Observable;

/**
 * The official accounts the user subscribes to, by uri, as fetched from the official account
 * server, kept for the signed-in session.
 */
public enum MyOfficialAccounts {
    INSTANCE;

    private final Map<Long, OfficialAccountDetail> accounts = new ConcurrentHashMap<>();

    /** The account with this uri, null when the user has none such. */
    public OfficialAccountDetail getOfficialAccount(long uri) {
        return accounts.get(uri);
    }

    public void dbSaveOfficialAccountInfo(OfficialAccountDetail detail) {
        accounts.put(detail.getUri(), detail);
    }

    public void dbDeleteOfficialAccountInfo(long uri) {
        accounts.remove(uri);
    }

    public List<OfficialAccountDetail> getAllPsp() {
        return new ArrayList<>(accounts.values());
    }

    /** Emits the user's accounts. */
    public Observable<List<OfficialAccountDetail>> getAllPspObservable() {
        return Observable.defer(() -> Observable.just(getAllPsp()));
    }

    public void clear() {
        accounts.clear();
    }
}
