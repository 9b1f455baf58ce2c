package com.nd.pbl.pblcomponent.sdk.domain;

import java.util.HashMap;

/** The rule of boosted guard upgrades, as the guard service gives it (its fields are handed on whole). */
public class SlavesGuardBoostRuleInfo extends HashMap<String, Object> {
}
