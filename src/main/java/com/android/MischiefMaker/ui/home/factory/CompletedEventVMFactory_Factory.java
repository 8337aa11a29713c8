/*
 * Builds CompletedEventVMFactory objects, each wrapping a CompletedEventViewModel that the stored
 * provider supplies.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.CompletedEventViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompletedEventVMFactory_Factory implements Factory<CompletedEventVMFactory> {
  private final Provider<CompletedEventViewModel> viewModelProvider;

  public CompletedEventVMFactory_Factory(Provider<CompletedEventViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Each call makes a fresh factory; the view model comes from viewModelProvider.get() at that
   * moment.
   */
  @Override
  public CompletedEventVMFactory get() {
    return new CompletedEventVMFactory(viewModelProvider.get());
  }

  public static CompletedEventVMFactory_Factory create(
      Provider<CompletedEventViewModel> viewModelProvider) {
    return new CompletedEventVMFactory_Factory(viewModelProvider);
  }

  /**
   * Skips the provider when the caller already holds the view model.
   */
  public static CompletedEventVMFactory newCompletedEventVMFactory(
      CompletedEventViewModel viewModel) {
    return new CompletedEventVMFactory(viewModel);
  }
}
