/*
 * Injects a Login screen with four dependencies: a Gson instance, a shared-preferences manager, a
 * view-model factory and an internet-connection helper. injectMembers fetches each from its
 * provider and stores it through a static helper, in the order listed. Unlike the injectors that
 * delegate the preference manager to the base activity's injector, this one assigns Login's own
 * sharedPrefMgr field directly.
 */
package com.android.MischiefMaker.ui.auth.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.network.InternetConnection;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Login_MembersInjector implements MembersInjector<Login> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<InternetConnection> internetConnectionProvider;

  public Login_MembersInjector(
      Provider<Gson> gsonProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<InternetConnection> internetConnectionProvider) {
    this.gsonProvider = gsonProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.internetConnectionProvider = internetConnectionProvider;
  }

  public static MembersInjector<Login> create(
      Provider<Gson> gsonProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<InternetConnection> internetConnectionProvider) {
    return new Login_MembersInjector(
        gsonProvider, sharedPrefMgrProvider, viewModelFactoryProvider, internetConnectionProvider);
  }

  @Override
  public void injectMembers(Login instance) {
    // Each provider is consulted once per injection, so injecting the same Login twice replaces
    // all four fields with fresh lookups.
    injectGson(instance, gsonProvider.get());
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInternetConnection(instance, internetConnectionProvider.get());
  }

  public static void injectGson(Login instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Writes the field as reached through Login itself, with no base-class injector involved.
   */
  public static void injectSharedPrefMgr(Login instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }

  public static void injectViewModelFactory(Login instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Public static so a caller can set this single field without the other three providers.
   */
  public static void injectInternetConnection(
      Login instance, InternetConnection internetConnection) {
    instance.internetConnection = internetConnection;
  }
}
