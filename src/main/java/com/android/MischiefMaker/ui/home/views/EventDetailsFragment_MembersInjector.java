/*
 * Injects the single ViewModelFactory field of an EventDetailsFragment. The provider saved at
 * construction is read on every injectMembers call, and its value is stored through a static
 * setter that callers may also invoke directly.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventDetailsFragment_MembersInjector implements MembersInjector<EventDetailsFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public EventDetailsFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EventDetailsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new EventDetailsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EventDetailsFragment instance) {
    // A null instance throws NullPointerException inside the setter after get() has already run.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EventDetailsFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
