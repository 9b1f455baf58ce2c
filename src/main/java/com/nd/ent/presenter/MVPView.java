package com.nd.ent.presenter;

/**
 * A view that a Presenter drives.
 */
public interface MVPView {
}
