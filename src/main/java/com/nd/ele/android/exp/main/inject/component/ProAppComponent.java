/*
 * Dagger component scoped @Singleton, built from the main module's DataLayerModule, inheriting its
 * injection methods from AppComponent.
 */
package com.nd.ele.android.exp.main.inject.component;

import com.nd.ele.android.exp.main.inject.module.DataLayerModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = DataLayerModule.class)
public interface ProAppComponent extends AppComponent {
}
