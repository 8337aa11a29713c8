/*
 * Yields ScanQRKeyCodeVMFactory instances, each wrapping a ScanQRKeyCodeVM supplied by the held
 * provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.ScanQRKeyCodeVM;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanQRKeyCodeVMFactory_Factory implements Factory<ScanQRKeyCodeVMFactory> {
  private final Provider<ScanQRKeyCodeVM> viewModelProvider;

  public ScanQRKeyCodeVMFactory_Factory(Provider<ScanQRKeyCodeVM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Each request asks the provider for a view model and returns a new factory wrapping it.
   */
  @Override
  public ScanQRKeyCodeVMFactory get() {
    return new ScanQRKeyCodeVMFactory(viewModelProvider.get());
  }

  public static ScanQRKeyCodeVMFactory_Factory create(
      Provider<ScanQRKeyCodeVM> viewModelProvider) {
    return new ScanQRKeyCodeVMFactory_Factory(viewModelProvider);
  }

  /**
   * Constructs the factory directly from an existing view model, without a provider.
   */
  public static ScanQRKeyCodeVMFactory newScanQRKeyCodeVMFactory(ScanQRKeyCodeVM viewModel) {
    return new ScanQRKeyCodeVMFactory(viewModel);
  }
}
