package com.nd.hy.ele.android.search.util.policy;

/**
 * The policy the search pages were opened with: through the mutual component or the public ones.
 */
public class ModuleCallFactory {

    public enum Policy {
        MUTUAL_CMP, PUB_CMP
    }

    public static Policy POLICY = Policy.PUB_CMP;
}
