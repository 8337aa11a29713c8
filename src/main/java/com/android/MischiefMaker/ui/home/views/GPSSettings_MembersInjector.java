/*
 * Gives a GPSSettings instance its GPSSettingsVMFactory. The provider stored at construction is
 * read on each injectMembers call, and the result is written through a static setter into the
 * field named factory.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.ui.home.factory.GPSSettingsVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GPSSettings_MembersInjector implements MembersInjector<GPSSettings> {
  private final Provider<GPSSettingsVMFactory> factoryProvider;

  public GPSSettings_MembersInjector(Provider<GPSSettingsVMFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<GPSSettings> create(
      Provider<GPSSettingsVMFactory> factoryProvider) {
    return new GPSSettings_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(GPSSettings instance) {
    // get() runs once per call, so every injection stores whatever the provider returns then.
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(GPSSettings instance, GPSSettingsVMFactory factory) {
    instance.factory = factory;
  }
}
