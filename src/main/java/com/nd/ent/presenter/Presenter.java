/*
 * Presenter bound to one MVPView type and told when its view attaches and detaches.
 */
package com.nd.ent.presenter;

public interface Presenter<T extends MVPView> {

    void onViewAttach(T view);

    void onViewDetach();
}
