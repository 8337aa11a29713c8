/*
 * Supplies the CoroutineCallAdapterFactory that RetrofitServiceModule_RetrofitFactory feeds into
 * the Retrofit builder. It has no inputs besides the module, so every get() call simply forwards
 * to provideCoroutineCallAdapter().
 */
package com.android.MischiefMaker.di.module;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitServiceModule_ProvideCoroutineCallAdapterFactory implements Factory<CoroutineCallAdapterFactory> {
  private final RetrofitServiceModule module;

  public RetrofitServiceModule_ProvideCoroutineCallAdapterFactory(RetrofitServiceModule module) {
    this.module = module;
  }

  @Override
  public CoroutineCallAdapterFactory get() {
    return proxyProvideCoroutineCallAdapter(module);
  }

  public static RetrofitServiceModule_ProvideCoroutineCallAdapterFactory create(
      RetrofitServiceModule module) {
    return new RetrofitServiceModule_ProvideCoroutineCallAdapterFactory(module);
  }

  /**
   * Static form of get(), usable with just a module instance. It throws a NullPointerException
   * with the message if the module returns null.
   */
  public static CoroutineCallAdapterFactory proxyProvideCoroutineCallAdapter(
      RetrofitServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideCoroutineCallAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
