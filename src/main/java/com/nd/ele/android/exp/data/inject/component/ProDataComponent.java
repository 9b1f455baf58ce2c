/*
 * Declares the Singleton component over DataClientModule that Dagger generates as
 * DaggerProDataComponent.
 */
package com.nd.ele.android.exp.data.inject.component;

import com.nd.ele.android.exp.data.inject.module.DataClientModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = DataClientModule.class)
public interface ProDataComponent extends DataComponent {
}
