/*
 * Builds ScanQRBlackVMFactory objects around a ScanQRBlackVM obtained through the stored provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.ScanQRBlackVM;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanQRBlackVMFactory_Factory implements Factory<ScanQRBlackVMFactory> {
  private final Provider<ScanQRBlackVM> viewModelProvider;

  public ScanQRBlackVMFactory_Factory(Provider<ScanQRBlackVM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Every call resolves the view model again, so factories share a view model only if the provider
   * returns the same one.
   */
  @Override
  public ScanQRBlackVMFactory get() {
    return new ScanQRBlackVMFactory(viewModelProvider.get());
  }

  public static ScanQRBlackVMFactory_Factory create(Provider<ScanQRBlackVM> viewModelProvider) {
    return new ScanQRBlackVMFactory_Factory(viewModelProvider);
  }

  public static ScanQRBlackVMFactory newScanQRBlackVMFactory(ScanQRBlackVM viewModel) {
    return new ScanQRBlackVMFactory(viewModel);
  }
}
