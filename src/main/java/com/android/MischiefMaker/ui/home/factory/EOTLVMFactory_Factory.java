/*
 * Creates EOTLVMFactory objects around an EOTLVM drawn from the held provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.EOTLVM;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EOTLVMFactory_Factory implements Factory<EOTLVMFactory> {
  private final Provider<EOTLVM> viewModelProvider;

  public EOTLVMFactory_Factory(Provider<EOTLVM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Every call asks the provider again and returns a new factory, so no instance is cached here.
   */
  @Override
  public EOTLVMFactory get() {
    return new EOTLVMFactory(viewModelProvider.get());
  }

  public static EOTLVMFactory_Factory create(Provider<EOTLVM> viewModelProvider) {
    return new EOTLVMFactory_Factory(viewModelProvider);
  }

  public static EOTLVMFactory newEOTLVMFactory(EOTLVM viewModel) {
    return new EOTLVMFactory(viewModel);
  }
}
