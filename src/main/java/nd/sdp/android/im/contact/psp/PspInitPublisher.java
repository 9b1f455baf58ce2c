/*
 * Broadcasts each loaded list of official accounts through one shared PublishSubject. A
 * PublishSubject keeps no earlier values, so subscribers receive only the lists published after
 * they subscribe.
 */
package nd.sdp.android.im.contact.psp;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Tells when the official accounts are (re)loaded, with the loaded list.
 */
public enum PspInitPublisher {
    INTSANCE;

    private final PublishSubject<List<OfficialAccountDetail>> publisher = PublishSubject.create();

    public Observable<List<OfficialAccountDetail>> getInitPublisher() {
        return publisher;
    }

    public void publish(List<OfficialAccountDetail> accounts) {
        publisher.onNext(accounts);
    }
}
