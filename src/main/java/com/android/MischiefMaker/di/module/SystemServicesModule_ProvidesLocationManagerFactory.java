/*
 * Supplies a LocationManager through SystemServicesModule, resolving a Context on every get() call
 * and passing it to providesLocationManager. It mirrors
 * ScreenModules_ProvidesLocationManagerFactory for the same type, so a component should install
 * only one of the two modules' bindings.
 */
package com.android.MischiefMaker.di.module;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemServicesModule_ProvidesLocationManagerFactory implements Factory<LocationManager> {
  private final SystemServicesModule module;

  /**
   * Provider rather than value: the Context is obtained inside get(), at request time.
   */
  private final Provider<Context> contextProvider;

  public SystemServicesModule_ProvidesLocationManagerFactory(SystemServicesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    return proxyProvidesLocationManager(module, contextProvider.get());
  }

  public static SystemServicesModule_ProvidesLocationManagerFactory create(
      SystemServicesModule module, Provider<Context> contextProvider) {
    return new SystemServicesModule_ProvidesLocationManagerFactory(module, contextProvider);
  }

  /**
   * A null return from the module stops here with a NullPointerException and this message rather
   * than being injected.
   */
  public static LocationManager proxyProvidesLocationManager(SystemServicesModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.providesLocationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
