package com.nd.pbl.pblcomponent.sdk.domain;

import java.util.HashMap;

/** One guard of a batch query, as the guard service gives it (its fields are handed on whole). */
public class SlavesBatchGuardInfo extends HashMap<String, Object> {
}
