/*
 * Produces ScanQRWildCardVMFactory objects: get fetches a ScanQRWildCardVM from the held provider
 * and constructs a factory around it, while the static create and newScanQRWildCardVMFactory build
 * this class from a provider or the target from a view model.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.ScanQRWildCardVM;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanQRWildCardVMFactory_Factory implements Factory<ScanQRWildCardVMFactory> {
  private final Provider<ScanQRWildCardVM> viewModelProvider;

  public ScanQRWildCardVMFactory_Factory(Provider<ScanQRWildCardVM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ScanQRWildCardVMFactory get() {
    // Each call returns a distinct wrapper object.
    return new ScanQRWildCardVMFactory(viewModelProvider.get());
  }

  public static ScanQRWildCardVMFactory_Factory create(Provider<ScanQRWildCardVM> viewModelProvider) {
    return new ScanQRWildCardVMFactory_Factory(viewModelProvider);
  }

  public static ScanQRWildCardVMFactory newScanQRWildCardVMFactory(ScanQRWildCardVM viewModel) {
    return new ScanQRWildCardVMFactory(viewModel);
  }
}
