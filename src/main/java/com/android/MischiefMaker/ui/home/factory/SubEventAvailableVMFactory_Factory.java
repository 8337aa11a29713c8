/*
 * Creates SubEventAvailableVMFactory objects: get asks viewModelProvider for a
 * SubEventAvailableViewModel and wraps it in a new factory, create builds this class from a
 * provider, and newSubEventAvailableVMFactory skips the provider by taking the view model itself.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.SubEventAvailableViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubEventAvailableVMFactory_Factory implements Factory<SubEventAvailableVMFactory> {
  private final Provider<SubEventAvailableViewModel> viewModelProvider;

  public SubEventAvailableVMFactory_Factory(Provider<SubEventAvailableViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public SubEventAvailableVMFactory get() {
    // One new wrapper per call; the provider decides whether the inner view model is shared.
    return new SubEventAvailableVMFactory(viewModelProvider.get());
  }

  public static SubEventAvailableVMFactory_Factory create(Provider<SubEventAvailableViewModel> viewModelProvider) {
    return new SubEventAvailableVMFactory_Factory(viewModelProvider);
  }

  public static SubEventAvailableVMFactory newSubEventAvailableVMFactory(SubEventAvailableViewModel viewModel) {
    return new SubEventAvailableVMFactory(viewModel);
  }
}
