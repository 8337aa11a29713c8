/*
 * Supplies GPSSettingsViewModel instances by drawing a UserRepository, a Gson and a SharedPrefMgr
 * from providers stored at construction. get() resolves the three on each call and forwards them
 * to newGPSSettingsViewModel, which invokes the constructor in the same order: repository, Gson,
 * then preferences manager. create() builds the factory from the same three providers.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.UserRepository;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GPSSettingsViewModel_Factory implements Factory<GPSSettingsViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public GPSSettingsViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Gson> gsonProvider, Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  @Override
  public GPSSettingsViewModel get() {
    // Providers are queried left to right on every call, and a separate view model is returned
    // each time; the factory itself keeps no view model.
    return newGPSSettingsViewModel(userRepositoryProvider.get(), gsonProvider.get(), sharedPrefMgrProvider.get());
  }

  public static GPSSettingsViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Gson> gsonProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new GPSSettingsViewModel_Factory(userRepositoryProvider, gsonProvider, sharedPrefMgrProvider);
  }

  public static GPSSettingsViewModel newGPSSettingsViewModel(UserRepository userRepository, Gson gson,
      SharedPrefMgr sharedPrefMgr) {
    return new GPSSettingsViewModel(userRepository, gson, sharedPrefMgr);
  }
}
