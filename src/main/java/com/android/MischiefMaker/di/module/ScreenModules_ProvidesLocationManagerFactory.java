/*
 * Supplies a LocationManager through ScreenModules. Each get() call resolves a Context and hands
 * it to providesLocationManager. SystemServicesModule_ProvidesLocationManagerFactory produces the
 * same type from a different module, and which one a consumer receives depends on the component
 * that installs the module.
 */
package com.android.MischiefMaker.di.module;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreenModules_ProvidesLocationManagerFactory implements Factory<LocationManager> {
  private final ScreenModules module;

  /**
   * Resolved lazily in get(); the constructor only keeps the provider.
   */
  private final Provider<Context> contextProvider;

  public ScreenModules_ProvidesLocationManagerFactory(ScreenModules module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    return proxyProvidesLocationManager(module, contextProvider.get());
  }

  public static ScreenModules_ProvidesLocationManagerFactory create(ScreenModules module,
      Provider<Context> contextProvider) {
    return new ScreenModules_ProvidesLocationManagerFactory(module, contextProvider);
  }

  /**
   * Static path for callers that already have a Context. A null from the module is turned into a
   * NullPointerException.
   */
  public static LocationManager proxyProvidesLocationManager(ScreenModules instance,
      Context context) {
    return Preconditions.checkNotNull(instance.providesLocationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
