/*
 * Builds ScanQRSuccessVMFactory instances on demand: get asks viewModelProvider for a
 * ScanQRSuccessVM and passes it to the factory constructor, and the static
 * newScanQRSuccessVMFactory does the same with a caller-supplied view model.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.ScanQRSuccessVM;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanQRSuccessVMFactory_Factory implements Factory<ScanQRSuccessVMFactory> {
  private final Provider<ScanQRSuccessVM> viewModelProvider;

  public ScanQRSuccessVMFactory_Factory(Provider<ScanQRSuccessVM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ScanQRSuccessVMFactory get() {
    // The provider is queried at each call, not when this object is built.
    return new ScanQRSuccessVMFactory(viewModelProvider.get());
  }

  public static ScanQRSuccessVMFactory_Factory create(Provider<ScanQRSuccessVM> viewModelProvider) {
    return new ScanQRSuccessVMFactory_Factory(viewModelProvider);
  }

  public static ScanQRSuccessVMFactory newScanQRSuccessVMFactory(ScanQRSuccessVM viewModel) {
    return new ScanQRSuccessVMFactory(viewModel);
  }
}
