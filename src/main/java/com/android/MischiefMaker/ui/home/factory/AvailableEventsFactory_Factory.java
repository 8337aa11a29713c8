/*
 * Supplies AvailableEventsFactory instances, each built around an AvailableEventsViewModel taken
 * from the held provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.AvailableEventsViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvailableEventsFactory_Factory implements Factory<AvailableEventsFactory> {
  private final Provider<AvailableEventsViewModel> viewModelProvider;

  public AvailableEventsFactory_Factory(Provider<AvailableEventsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Asks the provider for a view model on every call and wraps it in a new factory, so whether
   * view models are shared depends on the provider.
   */
  @Override
  public AvailableEventsFactory get() {
    return new AvailableEventsFactory(viewModelProvider.get());
  }

  public static AvailableEventsFactory_Factory create(
      Provider<AvailableEventsViewModel> viewModelProvider) {
    return new AvailableEventsFactory_Factory(viewModelProvider);
  }

  public static AvailableEventsFactory newAvailableEventsFactory(
      AvailableEventsViewModel viewModel) {
    return new AvailableEventsFactory(viewModel);
  }
}
