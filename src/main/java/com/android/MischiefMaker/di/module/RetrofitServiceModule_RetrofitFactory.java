/*
 * Assembles the Retrofit instance from three separately provided parts: an OkHttpClient, a
 * coroutine call adapter and a Gson converter. get() resolves all three and passes them to
 * RetrofitServiceModule.retrofit, then rejects a null result. No instance is kept, so each get()
 * rebuilds unless the upstream providers or the caller cache.
 * RetrofitServiceModule_GetRetroFitClientFactory consumes this output to create the API interface.
 */
package com.android.MischiefMaker.di.module;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitServiceModule_RetrofitFactory implements Factory<Retrofit> {
  private final RetrofitServiceModule module;

  /**
   * Typically backed by NetworkModule_OkhttpClientFactory, so resolving it also pulls the
   * RequestInterceptor.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Source of the coroutine adapter; its factory depends only on the module.
   */
  private final Provider<CoroutineCallAdapterFactory> callAdapterFactoryProvider;

  /**
   * Source of the converter; resolving it first resolves Gson.
   */
  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public RetrofitServiceModule_RetrofitFactory(RetrofitServiceModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CoroutineCallAdapterFactory> callAdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates the arguments left to right, so the client is resolved first, then the call
    // adapter, then the converter. If one provider throws, the later ones are never called.
    return proxyRetrofit(module, okHttpClientProvider.get(), callAdapterFactoryProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static RetrofitServiceModule_RetrofitFactory create(RetrofitServiceModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CoroutineCallAdapterFactory> callAdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new RetrofitServiceModule_RetrofitFactory(module, okHttpClientProvider, callAdapterFactoryProvider, gsonConverterFactoryProvider);
  }

  /**
   * Static entry point taking ready-made parts, bypassing the Provider fields entirely.
   */
  public static Retrofit proxyRetrofit(RetrofitServiceModule instance, OkHttpClient okHttpClient,
      CoroutineCallAdapterFactory callAdapterFactory, GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNull(instance.retrofit(okHttpClient, callAdapterFactory, gsonConverterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
