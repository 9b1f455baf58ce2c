/*
 * Round-trips a train action through its converter: the text from getDBValue is fed to
 * getModelValue, and the code and message must come back unchanged.
 */
package com.nd.hy.e.train.certification.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TrainActionConverterTest {

    /** A train's action rule is kept in one text column and read back whole. */
    @Test
    public void actionRoundTripsThroughItsDatabaseText() {
        TrainActionRule.TrainAction action = new TrainActionRule.TrainAction();
        action.setCode("TRAIN/NOT_ENROLLED");
        action.setMessage("Enrol first");
        TrainActionRule.TrainAction.TrainActionConverter converter = new TrainActionRule.TrainAction.TrainActionConverter();

        TrainActionRule.TrainAction back = converter.getModelValue(converter.getDBValue(action));
        assertEquals("TRAIN/NOT_ENROLLED", back.getCode());
        assertEquals("Enrol first", back.getMessage());
        // A null action must also come back as null after the same round trip.
        assertNull(converter.getModelValue(converter.getDBValue(null)));
    }
}
