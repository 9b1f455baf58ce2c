/*
 * Fetches a train's introduction from the gateway, stamps it with the train id and saves it
 * locally as each reply arrives. query reads the saved row back by the id given to get.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro_Table;
import com.nd.hy.e.train.certification.data.service.TrainServiceManager;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;

/**
 * A train's introduction: network() asks the train gateway and keeps the answer, query() reads the kept copy.
 */
public class TrainInfoIntroStore {

    private final String mTrainId;

    private TrainInfoIntroStore(String trainId) {
        mTrainId = trainId;
    }

    public static TrainInfoIntroStore get(String trainId) {
        return new TrainInfoIntroStore(trainId);
    }

    public Observable<TrainInfoIntro> network(String trainId) {
        // The network path uses its trainId argument, not the stored id, for both the request and
        // the saved row's id.
        return TrainServiceManager.INSTANCE.getApi().getTrainInfoIntro(trainId).doOnNext(intro -> {
            if (intro != null) {
                intro.setId(trainId);
                DbflowBrite.save(intro);
            }
        });
    }

    public Observable<TrainInfoIntro> query() {
        // Defer runs the select on each subscription rather than when query is called; querySingle
        // yields null if nothing was saved.
        return Observable.defer(() -> Observable.just(new Select().from(TrainInfoIntro.class)
                .where(TrainInfoIntro_Table.id.eq(mTrainId)).querySingle()));
    }
}
