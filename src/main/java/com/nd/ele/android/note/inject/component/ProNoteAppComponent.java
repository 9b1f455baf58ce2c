/*
 * Declares the singleton-scoped app component whose bindings come from NoteDataLayerModule, adding
 * nothing to NoteAppComponent.
 */
package com.nd.ele.android.note.inject.component;

import com.nd.ele.android.note.inject.module.NoteDataLayerModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = NoteDataLayerModule.class)
public interface ProNoteAppComponent extends NoteAppComponent {
}
