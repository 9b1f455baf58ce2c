package com.nd.pbl.pblcomponent.sdk.domain;

import java.util.HashMap;

/** The result of a boosted upgrade of a guard, as the guard service gives it (its fields are handed on whole). */
public class SlavesBoostUpgradeInfo extends HashMap<String, Object> {
}
