/*
 * Injects a SignUp screen with a shared-preferences manager, an internet-connection helper and a
 * view-model factory. injectMembers resolves the three providers in that order and assigns each
 * value to the instance through a static helper. Those helpers can also be called alone to set one
 * field.
 */
package com.android.MischiefMaker.ui.auth.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.network.InternetConnection;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUp_MembersInjector implements MembersInjector<SignUp> {
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  private final Provider<InternetConnection> internetConnectionProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SignUp_MembersInjector(
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<InternetConnection> internetConnectionProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.internetConnectionProvider = internetConnectionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SignUp> create(
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<InternetConnection> internetConnectionProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SignUp_MembersInjector(
        sharedPrefMgrProvider, internetConnectionProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SignUp instance) {
    // All three lookups happen at injection time, so the fields stay unset until injectMembers
    // runs on the instance.
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    injectInternetConnection(instance, internetConnectionProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigned directly on SignUp, not through the base activity's injector used by the auth
   * activities.
   */
  public static void injectSharedPrefMgr(SignUp instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }

  public static void injectInternetConnection(
      SignUp instance, InternetConnection internetConnection) {
    instance.internetConnection = internetConnection;
  }

  /**
   * Any value, null included, overwrites the field with no checks.
   */
  public static void injectViewModelFactory(SignUp instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
