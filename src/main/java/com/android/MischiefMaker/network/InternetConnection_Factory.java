/*
 * Dagger factory that builds a new InternetConnection from the ConnectivityManager its provider
 * returns, once per get call. newInternetConnection does the same for a manager already in hand,
 * and create wraps the provider.
 */
package com.android.MischiefMaker.network;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternetConnection_Factory implements Factory<InternetConnection> {
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public InternetConnection_Factory(Provider<ConnectivityManager> connectivityManagerProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public InternetConnection get() {
    return new InternetConnection(connectivityManagerProvider.get());
  }

  public static InternetConnection_Factory create(Provider<ConnectivityManager> connectivityManagerProvider) {
    return new InternetConnection_Factory(connectivityManagerProvider);
  }

  public static InternetConnection newInternetConnection(ConnectivityManager connectivityManager) {
    return new InternetConnection(connectivityManager);
  }
}
