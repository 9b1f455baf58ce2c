/*
 * Keeps an in-memory list of official account details. refresh loads the full list on the io
 * scheduler and replaces the cache. The two observers registered at construction add, update or
 * remove single entries as load and status events arrive. Every read works on a copy taken under
 * the list's lock, so callers can iterate results while events change the cache. init empties the
 * cache before reloading, whereas refresh alone keeps the current entries until the new list
 * arrives.
 */
package nd.sdp.android.im.sdk.psp;

import nd.sdp.android.im.contact.psp.PspInitPublisher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.observer.IOALoadingStatusObserver;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PspCacheManager {
    /*
        监听服务端数据变化，设置到内存
     */

    private static PspCacheManager instance = new PspCacheManager();
    /**
     * Holds the current load; refresh cancels it before starting another, so only the latest load
     * writes into the cache.
     */
    private Subscription subscription;
    /**
     * Shared by the observer callbacks, the refresh callback and every reader; all access goes
     * through synchronized on this list.
     */
    private final List<OfficialAccountDetail> officialAccounts = new ArrayList<>();

    private PspCacheManager() {

        // The observer fields are set by their initializers before this body runs, so non-null
        // objects are registered. Because instance is created eagerly, registration happens once,
        // when the class is first initialized.
        OAObserverManager.getInstance().addOAStatusObserver(statusObserver);
        OAObserverManager.getInstance().addOALoadingStatusObserver(loadingStatusObserver);

    }

    private IOALoadingStatusObserver loadingStatusObserver = new IOALoadingStatusObserver() {
        @Override
        public void onOfficialAccountLoaded(OfficialAccountDetail officialAccountDetail) {
            addOrUpdate(officialAccountDetail);
        }

        @Override
        public void onOfficialAccountLoadFinished() {
            // do nothing
        }
    };

    private IOAStatusObserver statusObserver = new IOAStatusObserver() {
        @Override
        public void onOfficialAccountSubed(OfficialAccountDetail officialAccountDetail) {
            addOrUpdate(officialAccountDetail);
        }

        @Override
        public void onOfficialAccountUnsubed(OfficialAccountDetail officialAccountDetail) {
            // Only the id is used, so a cached entry with this psp id is dropped even if its other
            // fields differ.
            removeByPspId(officialAccountDetail.getPsp_id());
        }

        @Override
        public void onOfficialAccountChanged(OfficialAccountDetail officialAccountDetail) {
            addOrUpdate(officialAccountDetail);
        }

        @Override
        public void onOfficialAccountCanceled(long pspId) {
            removeByPspId(pspId);
        }

        @Override
        public void onOfficialAccountMenuChanged(OfficialAccountDetail officialAccountDetail) {
            // do nothing
        }

        @Override
        public void onOfficialAccountLogoChanged(OfficialAccountDetail officialAccountDetail) {
            //do nothing
        }

        @Override
        public void onOfficialAccountUnCollect(OfficialAccountDetail officialAccountDetail) {
            //do nothing
        }
    };


    private List<OfficialAccountDetail> snapshot() {
        synchronized (officialAccounts) {
            // Fills a list with size nulls so Collections.copy has a destination as long as the
            // source; for 3 cached entries the result starts as [null, null, null] and is then
            // overwritten in order.
            ArrayList<OfficialAccountDetail> result = new ArrayList<>(Arrays.asList(new OfficialAccountDetail[officialAccounts.size()]));
            Collections.copy(result, officialAccounts);
            return result;
        }
    }

    private void removeByPspId(long pspId) {
        OfficialAccountDetail removeOA = null;
        synchronized (officialAccounts) {
            // Only the first matching entry is taken, so if two entries share the id one stays; no
            // match leaves the list unchanged.
            for (OfficialAccountDetail officialAccount : officialAccounts) {
                if (officialAccount.getPsp_id() == pspId) {
                    removeOA = officialAccount;
                    break;
                }
            }
            if (removeOA != null) {
                officialAccounts.remove(removeOA);
            }
        }
    }

    private void replaceAll(List<OfficialAccountDetail> newOfficialAccounts) {
        synchronized (officialAccounts) {
            // Clearing and adding under one lock means readers see either the old list or the
            // whole new one, never a partial one.
            officialAccounts.clear();
            officialAccounts.addAll(newOfficialAccounts);
        }
    }

    private void addOrUpdate(OfficialAccountDetail officialAccountDetail) {
        synchronized (officialAccounts) {
            // Matching uses OfficialAccountDetail.equals, so that method decides what counts as
            // the same account. A matched entry is removed and the new object appended, which
            // moves it to the end of the list.
            if (officialAccounts.contains(officialAccountDetail)) {
                officialAccounts.remove(officialAccountDetail);
            }
            officialAccounts.add(officialAccountDetail);
        }
    }

    final void refresh() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // subscribeOn(Schedulers.io()) runs the load off the caller's thread. Each emitted list
        // replaces the whole cache and is only then published to PspInitPublisher.
        subscription = MyOfficialAccounts.INSTANCE.getAllPspObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<OfficialAccountDetail>>() {
                    @Override
                    public void call(List<OfficialAccountDetail> officialAccountDetails) {
                        replaceAll(officialAccountDetails);
                        PspInitPublisher.INTSANCE.publish(officialAccountDetails);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // keep the current entries; a later refresh reloads them
                    }
                });
    }

    public static PspCacheManager getInstance() {
        return instance;
    }

    /**
     * Empties the cache and cancels any load in progress so a pending result cannot refill it; the
     * observers stay registered, so later events still add entries.
     */
    public void clear() {
        synchronized (officialAccounts) {
            officialAccounts.clear();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public List<OfficialAccountDetail> getAllPsp() {
        return snapshot();
    }

    public List<OfficialAccountDetail> getAllVisible() {
        List<OfficialAccountDetail> result = new ArrayList<>();
        for (OfficialAccountDetail psp : snapshot()) {
            // Keeps ENT accounts only when is_visible is 1, and every SUB account, comparing type
            // without case; "ent" with is_visible 0 is dropped while "sub" is kept, and other
            // types are never included.
            if (("ENT".equalsIgnoreCase(psp.getType()) && psp.getIs_visible() == 1) || "SUB".equalsIgnoreCase(psp.getType())) {
                result.add(psp);
            }
        }
        return result;
    }

    public OfficialAccountDetail getByConvId(String conv_id) {
        for (OfficialAccountDetail psp : snapshot()) {
            // Linear search over a copy that returns the first match; a null argument finds
            // nothing and the method returns null.
            if (psp.getConv_id().equals(conv_id)) {
                return psp;
            }
        }
        return null;
    }

    public OfficialAccountDetail getByPspId(long pspId) {
        for (OfficialAccountDetail psp : snapshot()) {
            if (psp.getPsp_id() == pspId) {
                return psp;
            }
        }
        return null;
    }

    public OfficialAccountDetail getByUri(long uri) {
        for (OfficialAccountDetail psp : snapshot()) {
            if (psp.getUri() == uri) {
                return psp;
            }
        }
        return null;
    }

    public List<OfficialAccountDetail> getPspByTag(OfficialAccountType tag) {
        List<OfficialAccountDetail> result;
        // OfficialAccountAll returns the full copy; any other tag keeps entries whose type equals
        // tag.getValue() exactly, case included, unlike getAllVisible.
        if (tag == OfficialAccountType.OfficialAccountAll) {
            result = getAllPsp();
        } else {
            List<OfficialAccountDetail> officialAccountDetails = snapshot();
            result = new ArrayList<>();
            for (OfficialAccountDetail officialAccountDetail: officialAccountDetails) {
                if (tag.getValue().equals(officialAccountDetail.getType())) {
                    result.add(officialAccountDetail);
                }
            }
        }
        return result;
    }

    /**
     * clear runs first so the cache starts empty and any earlier load is cancelled before the new
     * one starts.
     */
    public void init() {
        clear();
        refresh();
    }
}
