/*
 * Builds SwitchUserVMFactory instances: get obtains a SwitchUserVM from viewModelProvider and
 * passes it to the factory constructor, and newSwitchUserVMFactory does the same for a view model
 * already in hand.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.SwitchUserVM;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwitchUserVMFactory_Factory implements Factory<SwitchUserVMFactory> {
  private final Provider<SwitchUserVM> viewModelProvider;

  public SwitchUserVMFactory_Factory(Provider<SwitchUserVM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public SwitchUserVMFactory get() {
    // The provider is consulted on each call, not at construction.
    return new SwitchUserVMFactory(viewModelProvider.get());
  }

  public static SwitchUserVMFactory_Factory create(Provider<SwitchUserVM> viewModelProvider) {
    return new SwitchUserVMFactory_Factory(viewModelProvider);
  }

  public static SwitchUserVMFactory newSwitchUserVMFactory(SwitchUserVM viewModel) {
    return new SwitchUserVMFactory(viewModel);
  }
}
