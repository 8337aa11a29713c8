/*
 * Supplies a LocationFragment with two Android framework objects, LocationManager and
 * ConnectivityManager, plus a general ViewModelFactory and a LocationViewFactory. The four
 * providers are stored once by the constructor or create. On each injectMembers call, every
 * provider is asked for a value, which a matching static setter writes into the fragment. The
 * public setters let a caller place one dependency, for example a test's own LocationManager,
 * without touching the others.
 */
package com.android.MischiefMaker.ui.home.views;

import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.LocationViewFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationFragment_MembersInjector implements MembersInjector<LocationFragment> {
  /**
   * Unlike the other providers here, this one and connectivityManagerProvider yield Android
   * platform types rather than classes of this app.
   */
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<LocationViewFactory> fragViewModelFactoryProvider;

  /**
   * All four parameters differ in generic type, so mixing up their order fails to compile instead
   * of misassigning.
   */
  public LocationFragment_MembersInjector(Provider<LocationManager> locationManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<LocationViewFactory> fragViewModelFactoryProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
  }

  public static MembersInjector<LocationFragment> create(
      Provider<LocationManager> locationManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<LocationViewFactory> fragViewModelFactoryProvider) {
    return new LocationFragment_MembersInjector(
        locationManagerProvider, connectivityManagerProvider, viewModelFactoryProvider, fragViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LocationFragment instance) {
    // The two managers are set before the two factories, each from one get() call. A null instance
    // throws in this first setter after its get() has run.
    injectLocationManager(instance, locationManagerProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
  }

  public static void injectLocationManager(LocationFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectConnectivityManager(LocationFragment instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectViewModelFactory(LocationFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFragViewModelFactory(LocationFragment instance,
      LocationViewFactory fragViewModelFactory) {
    // This is a plain field write, so the field must stay visible to this package.
    instance.fragViewModelFactory = fragViewModelFactory;
  }
}
