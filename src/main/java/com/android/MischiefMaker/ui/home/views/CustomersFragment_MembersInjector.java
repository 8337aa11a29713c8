/*
 * Gives a CustomersFragment its ViewModelFactory and CustomersVMFactory. Two providers are stored
 * at construction. injectMembers reads each one and routes the value to a static setter that
 * writes the fragment field of the same name.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.CustomersVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomersFragment_MembersInjector implements MembersInjector<CustomersFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<CustomersVMFactory> fragViewModelFactoryProvider;

  /**
   * Neither provider is checked for null here. A null provider only fails later, with a
   * NullPointerException when injectMembers calls get() on it.
   */
  public CustomersFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<CustomersVMFactory> fragViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
  }

  public static MembersInjector<CustomersFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<CustomersVMFactory> fragViewModelFactoryProvider) {
    return new CustomersFragment_MembersInjector(
        viewModelFactoryProvider, fragViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CustomersFragment instance) {
    // The general factory is set before the screen-specific one; each provider is read once per
    // call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CustomersFragment instance,
      ViewModelFactory viewModelFactory) {
    // The field must be reachable from this package for this assignment to compile.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFragViewModelFactory(CustomersFragment instance,
      CustomersVMFactory fragViewModelFactory) {
    instance.fragViewModelFactory = fragViewModelFactory;
  }
}
