package com.nd.pbl.pblcomponent.base.badge;

/** Told when a red dot (badge) is added or removed. */
public interface BudgeChangeListener {
    void onBudgeChange(String badgeId);
}
