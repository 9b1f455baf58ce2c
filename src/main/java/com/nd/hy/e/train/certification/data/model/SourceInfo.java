package com.nd.hy.e.train.certification.data.model;

import java.io.Serializable;

/**
 * Where a train comes from.
 */
public class SourceInfo implements Serializable {
}
