package com.nd.pbl.pblcomponent.sdk.domain;

import java.util.HashMap;

/** The tolerant merge rule of guards, as the guard service gives it (its fields are handed on whole). */
public class SlavesGuardMergeRuleInfo extends HashMap<String, Object> {
}
