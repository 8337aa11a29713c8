/*
 * Gives an ExpiredEventsFragment a general ViewModelFactory and an ExpiredEventVMFactory. The
 * constructor or create keeps two providers. Each injectMembers call pulls one value from each
 * provider and hands them to static setters that write the fragment fields directly.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.ExpiredEventVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpiredEventsFragment_MembersInjector implements MembersInjector<ExpiredEventsFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Typed to ExpiredEventVMFactory; the fragment field it fills is named fragViewModelFactory.
   */
  private final Provider<ExpiredEventVMFactory> fragViewModelFactoryProvider;

  public ExpiredEventsFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ExpiredEventVMFactory> fragViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
  }

  public static MembersInjector<ExpiredEventsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ExpiredEventVMFactory> fragViewModelFactoryProvider) {
    return new ExpiredEventsFragment_MembersInjector(
        viewModelFactoryProvider, fragViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ExpiredEventsFragment instance) {
    // Repeated calls overwrite both fields with fresh get() results, and nothing stops injecting
    // the same fragment more than once.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ExpiredEventsFragment instance,
      ViewModelFactory viewModelFactory) {
    // The value is assigned unchecked, so a null argument leaves the field null.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFragViewModelFactory(ExpiredEventsFragment instance,
      ExpiredEventVMFactory fragViewModelFactory) {
    instance.fragViewModelFactory = fragViewModelFactory;
  }
}
