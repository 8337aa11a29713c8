/*
 * Supplies ExpiredEventVMFactory objects, each wrapping an ExpiredEventViewModel pulled from the
 * held provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.ExpiredEventViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpiredEventVMFactory_Factory implements Factory<ExpiredEventVMFactory> {
  private final Provider<ExpiredEventViewModel> viewModelProvider;

  public ExpiredEventVMFactory_Factory(Provider<ExpiredEventViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Nothing is cached: each call performs one provider lookup and one construction.
   */
  @Override
  public ExpiredEventVMFactory get() {
    return new ExpiredEventVMFactory(viewModelProvider.get());
  }

  public static ExpiredEventVMFactory_Factory create(
      Provider<ExpiredEventViewModel> viewModelProvider) {
    return new ExpiredEventVMFactory_Factory(viewModelProvider);
  }

  /**
   * Lets a caller that already has the view model build the factory without any provider.
   */
  public static ExpiredEventVMFactory newExpiredEventVMFactory(ExpiredEventViewModel viewModel) {
    return new ExpiredEventVMFactory(viewModel);
  }
}
