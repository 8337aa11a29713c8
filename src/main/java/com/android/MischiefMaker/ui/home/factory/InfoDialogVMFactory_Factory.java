/*
 * Produces InfoDialogVMFactory objects, each holding an InfoDialogViewModel taken from the stored
 * provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.InfoDialogViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InfoDialogVMFactory_Factory implements Factory<InfoDialogVMFactory> {
  private final Provider<InfoDialogViewModel> viewModelProvider;

  public InfoDialogVMFactory_Factory(Provider<InfoDialogViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Each request triggers one provider lookup, so repeated calls give distinct factories.
   */
  @Override
  public InfoDialogVMFactory get() {
    return new InfoDialogVMFactory(viewModelProvider.get());
  }

  public static InfoDialogVMFactory_Factory create(
      Provider<InfoDialogViewModel> viewModelProvider) {
    return new InfoDialogVMFactory_Factory(viewModelProvider);
  }

  /**
   * Accepts an existing view model instead of resolving one through a provider.
   */
  public static InfoDialogVMFactory newInfoDialogVMFactory(InfoDialogViewModel viewModel) {
    return new InfoDialogVMFactory(viewModel);
  }
}
