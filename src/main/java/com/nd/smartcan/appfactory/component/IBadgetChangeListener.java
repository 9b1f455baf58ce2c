/*
 * Receives a page name together with its new badge status.
 */
package com.nd.smartcan.appfactory.component;

public interface IBadgetChangeListener {

    void onChange(String pageName, BadgetStatus status);
}
