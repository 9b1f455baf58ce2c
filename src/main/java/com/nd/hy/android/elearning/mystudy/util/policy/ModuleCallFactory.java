package com.nd.hy.android.elearning.mystudy.util.policy;

import com.nd.hy.android.elearning.mystudy.util.policy.facade.impl.ModuleFacadeAbs;
import com.nd.hy.android.elearning.mystudy.util.policy.facade.impl.ModuleFacadeMutual;

/**
 * How the my-study page reaches the other components: the policy the page was opened with, and the
 * facade of entries (the app holds the mutual component's).
 */
public class ModuleCallFactory {

    public enum Policy {
        MUTUAL_CMP, PUB_CMP
    }

    public static Policy POLICY = Policy.MUTUAL_CMP;

    private static ModuleFacadeAbs sFacade;

    public static synchronized ModuleFacadeAbs getMyStudyFacade() {
        if (sFacade == null) {
            sFacade = new ModuleFacadeMutual();
        }
        return sFacade;
    }
}
