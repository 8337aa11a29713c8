/*
 * Supplies a GsonConverterFactory built from a Gson instance. get() obtains Gson from its provider
 * and passes it to RetrofitServiceModule.provideGsonConverter. The result is one of the three
 * inputs RetrofitServiceModule_RetrofitFactory pulls on every get().
 */
package com.android.MischiefMaker.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitServiceModule_ProvideGsonConverterFactory implements Factory<GsonConverterFactory> {
  private final RetrofitServiceModule module;

  /**
   * Gson comes from elsewhere in the graph. It is only fetched when a converter is requested.
   */
  private final Provider<Gson> gsonProvider;

  public RetrofitServiceModule_ProvideGsonConverterFactory(RetrofitServiceModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return proxyProvideGsonConverter(module, gsonProvider.get());
  }

  public static RetrofitServiceModule_ProvideGsonConverterFactory create(
      RetrofitServiceModule module, Provider<Gson> gsonProvider) {
    return new RetrofitServiceModule_ProvideGsonConverterFactory(module, gsonProvider);
  }

  /**
   * Lets a caller supply its own Gson directly while keeping the same non-null guarantee as get().
   */
  public static GsonConverterFactory proxyProvideGsonConverter(RetrofitServiceModule instance,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideGsonConverter(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
