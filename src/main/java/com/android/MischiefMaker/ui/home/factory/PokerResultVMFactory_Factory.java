/*
 * Produces PokerResultVMFactory instances, each built from a PokerResultVM that the held provider
 * returns.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.PokerResultVM;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PokerResultVMFactory_Factory implements Factory<PokerResultVMFactory> {
  private final Provider<PokerResultVM> viewModelProvider;

  public PokerResultVMFactory_Factory(Provider<PokerResultVM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Calls the provider once per request and wraps its result in a new factory; nothing is cached.
   */
  @Override
  public PokerResultVMFactory get() {
    return new PokerResultVMFactory(viewModelProvider.get());
  }

  public static PokerResultVMFactory_Factory create(Provider<PokerResultVM> viewModelProvider) {
    return new PokerResultVMFactory_Factory(viewModelProvider);
  }

  public static PokerResultVMFactory newPokerResultVMFactory(PokerResultVM viewModel) {
    return new PokerResultVMFactory(viewModel);
  }
}
