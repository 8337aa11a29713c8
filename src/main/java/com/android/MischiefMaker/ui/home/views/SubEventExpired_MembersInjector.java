/*
 * Gives SubEventExpired its two factory references. injectMembers reads the general
 * ViewModelFactory provider first and the SubEventExpiredVMFactory provider second. It passes each
 * value to a static setter that assigns the target's field with no checks, so a null from a
 * provider becomes a null field.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.SubEventExpiredVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubEventExpired_MembersInjector implements MembersInjector<SubEventExpired> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<SubEventExpiredVMFactory> fragViewModelFactoryProvider;

  public SubEventExpired_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SubEventExpiredVMFactory> fragViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
  }

  /**
   * Only wraps the providers in a new injector, so a provider that fails is not noticed until
   * injectMembers calls its get().
   */
  public static MembersInjector<SubEventExpired> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SubEventExpiredVMFactory> fragViewModelFactoryProvider) {
    return new SubEventExpired_MembersInjector(viewModelFactoryProvider, fragViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SubEventExpired instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SubEventExpired instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFragViewModelFactory(SubEventExpired instance,
      SubEventExpiredVMFactory fragViewModelFactory) {
    instance.fragViewModelFactory = fragViewModelFactory;
  }
}
