/*
 * Fills the injected fields of a CourseServiceManager. It first runs the injector for its enum
 * supertype, then sets the client API field and the note API field from their providers. create
 * builds this injector from those three collaborators. The constructor checks each one with
 * assert, which only fires when assertions are enabled.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseServiceManager_MembersInjector implements MembersInjector<CourseServiceManager> {
  private final MembersInjector<Enum<CourseServiceManager>> supertypeInjector;
  private final Provider<ClientApi> mClientApiProvider;
  private final Provider<CourseNoteApi> mCourseNoteApiProvider;

  public CourseServiceManager_MembersInjector(MembersInjector<Enum<CourseServiceManager>> supertypeInjector, Provider<ClientApi> mClientApiProvider, Provider<CourseNoteApi> mCourseNoteApiProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    assert mCourseNoteApiProvider != null;
    this.mCourseNoteApiProvider = mCourseNoteApiProvider;
  }

  @Override
  public void injectMembers(CourseServiceManager instance) {  
    // A null instance fails at once with a NullPointerException, before any provider is asked for
    // a value.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs first, so everything the supertype injector sets is in place before mClientApi and
    // mCourseNoteApi are assigned.
    supertypeInjector.injectMembers(instance);
    // Each injection asks the providers again; whether they return a shared client or a new one
    // depends on how each provider is bound.
    instance.mClientApi = mClientApiProvider.get();
    instance.mCourseNoteApi = mCourseNoteApiProvider.get();
  }

  public static MembersInjector<CourseServiceManager> create(MembersInjector<Enum<CourseServiceManager>> supertypeInjector, Provider<ClientApi> mClientApiProvider, Provider<CourseNoteApi> mCourseNoteApiProvider) {  
      return new CourseServiceManager_MembersInjector(supertypeInjector, mClientApiProvider, mCourseNoteApiProvider);
  }
}
