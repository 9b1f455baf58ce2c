package com.nd.hy.e.train.certification.data.model;

import java.io.Serializable;

/**
 * What is shown when a train is shared.
 */
public class TrainShareInfo implements Serializable {
}
