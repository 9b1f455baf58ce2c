/*
 * Dagger component scoped @Singleton, built from the course module's DataLayerModule, inheriting
 * its injection methods from AppComponent.
 */
package com.nd.ele.android.exp.excos.inject.component;

import com.nd.ele.android.exp.excos.inject.module.DataLayerModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = DataLayerModule.class)
public interface ProAppComponent extends AppComponent {
}
