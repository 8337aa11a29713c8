/*
 * Supplies SubEventCompletedVMFactory instances: get fetches a SubEventCompletedViewModel from
 * viewModelProvider and hands it to the factory constructor, and the static
 * newSubEventCompletedVMFactory does so with a view model passed by the caller.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.SubEventCompletedViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubEventCompletedVMFactory_Factory implements Factory<SubEventCompletedVMFactory> {
  /**
   * Stored unqueried; the view model is fetched only when get runs.
   */
  private final Provider<SubEventCompletedViewModel> viewModelProvider;

  public SubEventCompletedVMFactory_Factory(Provider<SubEventCompletedViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public SubEventCompletedVMFactory get() {
    // Returns a distinct wrapper on each call.
    return new SubEventCompletedVMFactory(viewModelProvider.get());
  }

  public static SubEventCompletedVMFactory_Factory create(Provider<SubEventCompletedViewModel> viewModelProvider) {
    return new SubEventCompletedVMFactory_Factory(viewModelProvider);
  }

  public static SubEventCompletedVMFactory newSubEventCompletedVMFactory(SubEventCompletedViewModel viewModel) {
    return new SubEventCompletedVMFactory(viewModel);
  }
}
