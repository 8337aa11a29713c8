/*
 * Produces CustomersVMFactory instances, each holding a CustomersViewModel obtained from the
 * stored provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.CustomersViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomersVMFactory_Factory implements Factory<CustomersVMFactory> {
  private final Provider<CustomersViewModel> viewModelProvider;

  public CustomersVMFactory_Factory(Provider<CustomersViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * One provider lookup and one new factory per call; nothing is cached here.
   */
  @Override
  public CustomersVMFactory get() {
    return new CustomersVMFactory(viewModelProvider.get());
  }

  public static CustomersVMFactory_Factory create(
      Provider<CustomersViewModel> viewModelProvider) {
    return new CustomersVMFactory_Factory(viewModelProvider);
  }

  /**
   * Takes the view model directly, for callers outside the provider path.
   */
  public static CustomersVMFactory newCustomersVMFactory(CustomersViewModel viewModel) {
    return new CustomersVMFactory(viewModel);
  }
}
