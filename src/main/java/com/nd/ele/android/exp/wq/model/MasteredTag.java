/*
 * An empty model type; implementing Serializable lets Java serialization write it.
 */
package com.nd.ele.android.exp.wq.model;

import java.io.Serializable;

public class MasteredTag implements Serializable {
}
