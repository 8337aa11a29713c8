/*
 * Produces SubEventExpiredVMFactory objects: get draws a SubEventExpiredViewModel from the held
 * provider and wraps it in a new factory, while newSubEventExpiredVMFactory wraps a view model the
 * caller supplies.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.SubEventExpiredViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubEventExpiredVMFactory_Factory implements Factory<SubEventExpiredVMFactory> {
  private final Provider<SubEventExpiredViewModel> viewModelProvider;

  public SubEventExpiredVMFactory_Factory(Provider<SubEventExpiredViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public SubEventExpiredVMFactory get() {
    // A fresh factory per call; whether the wrapped view model is shared follows from the
    // provider.
    return new SubEventExpiredVMFactory(viewModelProvider.get());
  }

  public static SubEventExpiredVMFactory_Factory create(Provider<SubEventExpiredViewModel> viewModelProvider) {
    return new SubEventExpiredVMFactory_Factory(viewModelProvider);
  }

  public static SubEventExpiredVMFactory newSubEventExpiredVMFactory(SubEventExpiredViewModel viewModel) {
    return new SubEventExpiredVMFactory(viewModel);
  }
}
