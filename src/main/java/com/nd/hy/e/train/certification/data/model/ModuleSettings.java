package com.nd.hy.e.train.certification.data.model;

/**
 * The switches of a train's modules ("evaluate", "classmate", "rank"): isTypeStatusOpen(type).
 */
public class ModuleSettings extends com.nd.ele.android.exp.data.model.ModuleSettings {
}
