/*
 * Dagger singleton component building the AppComponent graph from DataLayerModule's bindings.
 */
package com.nd.ele.collection.view.inject.component;

import com.nd.ele.collection.view.inject.module.DataLayerModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = DataLayerModule.class)
public interface ProAppComponent extends AppComponent {
}
