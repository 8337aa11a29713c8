/*
 * Produces the ApiInterface service. get() resolves a Retrofit from its provider and hands it to
 * RetrofitServiceModule.getRetroFitClient. Because of this chain, asking for the API also triggers
 * construction of the Retrofit instance, and with it the HTTP client and converters that instance
 * needs.
 */
package com.android.MischiefMaker.di.module;

import com.android.MischiefMaker.network.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitServiceModule_GetRetroFitClientFactory implements Factory<ApiInterface> {
  private final RetrofitServiceModule module;

  /**
   * Read lazily in get(), so Retrofit is not built while the factory itself is being wired.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitServiceModule_GetRetroFitClientFactory(RetrofitServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiInterface get() {
    return proxyGetRetroFitClient(module, retrofitProvider.get());
  }

  public static RetrofitServiceModule_GetRetroFitClientFactory create(RetrofitServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceModule_GetRetroFitClientFactory(module, retrofitProvider);
  }

  /**
   * A null service from the module becomes a NullPointerException here instead of reaching
   * injected fields.
   */
  public static ApiInterface proxyGetRetroFitClient(RetrofitServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getRetroFitClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
