/*
 * Adds an onChange overload that also carries a map of extra parameters.
 */
package com.nd.smartcan.appfactory.component;

import java.util.Map;

public interface IBadgetChangeExtendListener extends IBadgetChangeListener {

    void onChange(String pageName, BadgetStatus status, Map<String, Object> params);
}
