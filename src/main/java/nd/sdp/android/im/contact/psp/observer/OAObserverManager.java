/*
 * Keeps two lists of listeners for official accounts: one for account changes and one for loading
 * progress. Each notify call is passed to every listener in its list, in the order the listeners
 * were added. Both lists are CopyOnWriteArrayList, so listeners may be added or removed from any
 * thread, even during a notification. A notification still reaches the listeners that were present
 * when it began. One shared instance exists, taken through getInstance.
 */
package nd.sdp.android.im.contact.psp.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Holds the observers of the official accounts and tells them of each event.
 */
public class OAObserverManager {
    private static final OAObserverManager instance = new OAObserverManager();

    private final List<IOAStatusObserver> statusObservers = new CopyOnWriteArrayList<>();
    private final List<IOALoadingStatusObserver> loadingObservers = new CopyOnWriteArrayList<>();

    private OAObserverManager() {
    }

    public static OAObserverManager getInstance() {
        return instance;
    }

    public void addOAStatusObserver(IOAStatusObserver observer) {
        // Null listeners and ones already present are skipped, so each listener is told of an
        // event once. The presence check uses the listener's equals.
        if (observer != null && !statusObservers.contains(observer)) {
            statusObservers.add(observer);
        }
    }

    public void removeOAStatusObserver(IOAStatusObserver observer) {
        // Removing a listener that is not in the list does nothing.
        statusObservers.remove(observer);
    }

    public void addOALoadingStatusObserver(IOALoadingStatusObserver observer) {
        if (observer != null && !loadingObservers.contains(observer)) {
            loadingObservers.add(observer);
        }
    }

    public void removeOALoadingStatusObserver(IOALoadingStatusObserver observer) {
        loadingObservers.remove(observer);
    }

    public void notifyOfficialAccountSubed(OfficialAccountDetail detail) {
        // The loop runs over a snapshot of the list. An exception thrown by a listener leaves this
        // method, so the listeners after it are not told of this event.
        for (IOAStatusObserver observer : statusObservers) {
            observer.onOfficialAccountSubed(detail);
        }
    }

    public void notifyOfficialAccountUnSubed(OfficialAccountDetail detail) {
        for (IOAStatusObserver observer : statusObservers) {
            observer.onOfficialAccountUnsubed(detail);
        }
    }

    public void notifyOfficialAccountChanged(OfficialAccountDetail detail) {
        for (IOAStatusObserver observer : statusObservers) {
            observer.onOfficialAccountChanged(detail);
        }
    }

    public void notifyOfficialAccountCanceled(long pspId) {
        for (IOAStatusObserver observer : statusObservers) {
            observer.onOfficialAccountCanceled(pspId);
        }
    }

    public void notifyOfficialAccountMenuChanged(OfficialAccountDetail detail) {
        for (IOAStatusObserver observer : statusObservers) {
            observer.onOfficialAccountMenuChanged(detail);
        }
    }

    public void notifyOfficialAccountUnCollect(OfficialAccountDetail detail) {
        for (IOAStatusObserver observer : statusObservers) {
            observer.onOfficialAccountUnCollect(detail);
        }
    }

    public void notifyOfficialAccountLoaded(OfficialAccountDetail detail) {
        // Same loop over the loading listeners' snapshot. These listeners are kept apart from the
        // status listeners, so neither group receives the other's events.
        for (IOALoadingStatusObserver observer : loadingObservers) {
            observer.onOfficialAccountLoaded(detail);
        }
    }

    public void notifyOfficialAccountLoadFinished() {
        for (IOALoadingStatusObserver observer : loadingObservers) {
            observer.onOfficialAccountLoadFinished();
        }
    }
}
