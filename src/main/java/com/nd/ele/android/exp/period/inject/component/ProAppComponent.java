/*
 * Dagger component scoped @Singleton, built from the period module's DataLayerModule, inheriting
 * its injection methods from AppComponent.
 */
package com.nd.ele.android.exp.period.inject.component;

import com.nd.ele.android.exp.period.inject.module.DataLayerModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = DataLayerModule.class)
public interface ProAppComponent extends AppComponent {
}
