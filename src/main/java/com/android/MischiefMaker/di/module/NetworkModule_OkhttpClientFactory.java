/*
 * Builds an OkHttpClient for the dependency graph. get() first pulls a RequestInterceptor from its
 * provider, then passes it to NetworkModule.okhttpClient and returns the non-null result. Nothing
 * is cached here, so each get() asks the module for a client again.
 */
package com.android.MischiefMaker.di.module;

import com.android.MischiefMaker.network.RequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_OkhttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Resolved only inside get(), not in the constructor, so the interceptor binding only has to be
   * ready when a client is first requested.
   */
  private final Provider<RequestInterceptor> requestInterceptorProvider;

  public NetworkModule_OkhttpClientFactory(NetworkModule module,
      Provider<RequestInterceptor> requestInterceptorProvider) {
    this.module = module;
    this.requestInterceptorProvider = requestInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return proxyOkhttpClient(module, requestInterceptorProvider.get());
  }

  public static NetworkModule_OkhttpClientFactory create(NetworkModule module,
      Provider<RequestInterceptor> requestInterceptorProvider) {
    return new NetworkModule_OkhttpClientFactory(module, requestInterceptorProvider);
  }

  /**
   * Takes an already-resolved interceptor, so a caller can build a client without going through a
   * Provider.
   */
  public static OkHttpClient proxyOkhttpClient(NetworkModule instance,
      RequestInterceptor requestInterceptor) {
    return Preconditions.checkNotNull(instance.okhttpClient(requestInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
