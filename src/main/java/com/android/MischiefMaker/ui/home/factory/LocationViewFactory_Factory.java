/*
 * Builds LocationViewFactory instances from a LocationViewViewModel obtained through the held
 * provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.LocationViewViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationViewFactory_Factory implements Factory<LocationViewFactory> {
  private final Provider<LocationViewViewModel> viewModelProvider;

  public LocationViewFactory_Factory(Provider<LocationViewViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * One provider call per request; a new factory wraps the result every time.
   */
  @Override
  public LocationViewFactory get() {
    return new LocationViewFactory(viewModelProvider.get());
  }

  public static LocationViewFactory_Factory create(
      Provider<LocationViewViewModel> viewModelProvider) {
    return new LocationViewFactory_Factory(viewModelProvider);
  }

  /**
   * For callers that already hold the view model and need no provider.
   */
  public static LocationViewFactory newLocationViewFactory(LocationViewViewModel viewModel) {
    return new LocationViewFactory(viewModel);
  }
}
