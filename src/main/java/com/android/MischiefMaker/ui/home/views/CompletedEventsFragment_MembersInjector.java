/*
 * Assigns the two view-model factories of a CompletedEventsFragment under Dagger's MembersInjector
 * contract. Providers arrive once through the constructor or create and are read again on every
 * injectMembers call. Their results go to two static setters that assign the fragment's fields
 * directly.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.CompletedEventVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompletedEventsFragment_MembersInjector implements MembersInjector<CompletedEventsFragment> {
  /**
   * Yields the ViewModelFactory type that other injectors in this package also use, while
   * fragViewModelFactoryProvider yields the screen-specific CompletedEventVMFactory.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<CompletedEventVMFactory> fragViewModelFactoryProvider;

  public CompletedEventsFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<CompletedEventVMFactory> fragViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
  }

  public static MembersInjector<CompletedEventsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<CompletedEventVMFactory> fragViewModelFactoryProvider) {
    return new CompletedEventsFragment_MembersInjector(
        viewModelFactoryProvider, fragViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CompletedEventsFragment instance) {
    // Injecting the same fragment twice replaces both fields with whatever get() returns at that
    // moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CompletedEventsFragment instance,
      ViewModelFactory viewModelFactory) {
    // The field is set with no checks, so a null argument leaves it null.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFragViewModelFactory(CompletedEventsFragment instance,
      CompletedEventVMFactory fragViewModelFactory) {
    instance.fragViewModelFactory = fragViewModelFactory;
  }
}
