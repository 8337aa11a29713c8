/*
 * Builds GPSSettingsVMFactory instances from a GPSSettingsViewModel supplied by the stored
 * provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.GPSSettingsViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GPSSettingsVMFactory_Factory implements Factory<GPSSettingsVMFactory> {
  private final Provider<GPSSettingsViewModel> viewModelProvider;

  public GPSSettingsVMFactory_Factory(Provider<GPSSettingsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * A new factory results from every call, wrapping the view model the provider returns at that
   * moment.
   */
  @Override
  public GPSSettingsVMFactory get() {
    return new GPSSettingsVMFactory(viewModelProvider.get());
  }

  public static GPSSettingsVMFactory_Factory create(
      Provider<GPSSettingsViewModel> viewModelProvider) {
    return new GPSSettingsVMFactory_Factory(viewModelProvider);
  }

  /**
   * Direct construction path that bypasses the provider entirely.
   */
  public static GPSSettingsVMFactory newGPSSettingsVMFactory(GPSSettingsViewModel viewModel) {
    return new GPSSettingsVMFactory(viewModel);
  }
}
