/*
 * Declares the singleton-scoped data component whose bindings come from NoteDataClientModule,
 * adding nothing to NoteDataComponent.
 */
package com.nd.ele.android.note.inject.component;

import com.nd.ele.android.note.inject.module.NoteDataClientModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = NoteDataClientModule.class)
public interface ProNoteDataComponent extends NoteDataComponent {
}
