/*
 * Provides ScanQRRedVMFactory objects: get pulls a ScanQRRedVM from viewModelProvider and wraps it
 * in a new factory, while newScanQRRedVMFactory wraps a view model passed in directly.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.ScanQRRedVM;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanQRRedVMFactory_Factory implements Factory<ScanQRRedVMFactory> {
  private final Provider<ScanQRRedVM> viewModelProvider;

  public ScanQRRedVMFactory_Factory(Provider<ScanQRRedVM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ScanQRRedVMFactory get() {
    // A new wrapper per call; whether its view model is shared depends on viewModelProvider.
    return new ScanQRRedVMFactory(viewModelProvider.get());
  }

  public static ScanQRRedVMFactory_Factory create(Provider<ScanQRRedVM> viewModelProvider) {
    return new ScanQRRedVMFactory_Factory(viewModelProvider);
  }

  public static ScanQRRedVMFactory newScanQRRedVMFactory(ScanQRRedVM viewModel) {
    return new ScanQRRedVMFactory(viewModel);
  }
}
