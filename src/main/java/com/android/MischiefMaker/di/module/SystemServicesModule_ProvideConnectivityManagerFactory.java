/*
 * Supplies the ConnectivityManager by resolving a Context from its provider on each get() call and
 * passing it to SystemServicesModule.provideConnectivityManager. The constructor and create() only
 * store the module and provider, so no system service is looked up until get() runs.
 */
package com.android.MischiefMaker.di.module;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemServicesModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final SystemServicesModule module;

  /**
   * Kept as a Provider so the Context is obtained at request time and not when the factory is
   * wired.
   */
  private final Provider<Context> contextProvider;

  public SystemServicesModule_ProvideConnectivityManagerFactory(SystemServicesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return proxyProvideConnectivityManager(module, contextProvider.get());
  }

  public static SystemServicesModule_ProvideConnectivityManagerFactory create(
      SystemServicesModule module, Provider<Context> contextProvider) {
    return new SystemServicesModule_ProvideConnectivityManagerFactory(module, contextProvider);
  }

  /**
   * If the module returns null for the service, this throws a NullPointerException with the
   * message, so injection fails early.
   */
  public static ConnectivityManager proxyProvideConnectivityManager(SystemServicesModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideConnectivityManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
