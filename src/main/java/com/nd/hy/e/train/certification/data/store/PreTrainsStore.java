package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.service.TrainServiceManager;

import java.util.List;

import rx.Observable;

/**
 * The trains to pass before a train, with the user's status on each (from the train gateway).
 */
public class PreTrainsStore {

    private PreTrainsStore() {
    }

    public static PreTrainsStore get(String trainId) {
        return new PreTrainsStore();
    }

    public Observable<List<UserPreTrainInfo>> network(String trainId) {
        return TrainServiceManager.INSTANCE.getApi().getPreTrains(trainId).map(preTrains -> preTrains.items);
    }
}
