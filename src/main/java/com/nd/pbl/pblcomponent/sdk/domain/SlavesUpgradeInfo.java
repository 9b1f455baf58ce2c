package com.nd.pbl.pblcomponent.sdk.domain;

import java.util.HashMap;

/** The result of opening or renewing a guard, as the guard service gives it (its fields are handed on whole). */
public class SlavesUpgradeInfo extends HashMap<String, Object> {
}
