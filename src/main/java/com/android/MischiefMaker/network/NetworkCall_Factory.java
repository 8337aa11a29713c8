/*
 * Dagger factory for NetworkCall, which combines the Retrofit ApiInterface, a Gson instance and an
 * InternetConnection. get pulls one value from each of the three providers, in constructor order,
 * and builds a new NetworkCall per call. newNetworkCall does the same with instances already in
 * hand.
 */
package com.android.MischiefMaker.network;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkCall_Factory implements Factory<NetworkCall> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<InternetConnection> internetConnectionProvider;

  public NetworkCall_Factory(Provider<ApiInterface> apiInterfaceProvider,
      Provider<Gson> gsonProvider, Provider<InternetConnection> internetConnectionProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.gsonProvider = gsonProvider;
    this.internetConnectionProvider = internetConnectionProvider;
  }

  @Override
  public NetworkCall get() {
    // A new NetworkCall on each get; sharing depends on how the component scopes or caches this
    // factory.
    return new NetworkCall(apiInterfaceProvider.get(), gsonProvider.get(), internetConnectionProvider.get());
  }

  public static NetworkCall_Factory create(Provider<ApiInterface> apiInterfaceProvider,
      Provider<Gson> gsonProvider, Provider<InternetConnection> internetConnectionProvider) {
    return new NetworkCall_Factory(apiInterfaceProvider, gsonProvider, internetConnectionProvider);
  }

  public static NetworkCall newNetworkCall(ApiInterface apiInterface, Gson gson,
      InternetConnection internetConnection) {
    return new NetworkCall(apiInterface, gson, internetConnection);
  }
}
