/*
 * Fills the injectable fields of an AuthenticationActivity: injectMembers pulls one value from
 * each of three providers and writes it into the instance. The shared-preferences manager goes
 * through the base activity's injector, while the context and the view-model factory are set
 * directly by the static helpers here. Callers may also use those helpers alone to set a single
 * field.
 */
package com.android.MischiefMaker.ui.auth;

import android.content.Context;

import com.android.MischiefMaker.base.base_components.BaseActivity_MembersInjector;
import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationActivity_MembersInjector
    implements MembersInjector<AuthenticationActivity> {
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ViewModelFactory> viewModeFactoryProvider;

  public AuthenticationActivity_MembersInjector(
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<Context> contextProvider,
      Provider<ViewModelFactory> viewModeFactoryProvider) {
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.contextProvider = contextProvider;
    this.viewModeFactoryProvider = viewModeFactoryProvider;
  }

  public static MembersInjector<AuthenticationActivity> create(
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<Context> contextProvider,
      Provider<ViewModelFactory> viewModeFactoryProvider) {
    return new AuthenticationActivity_MembersInjector(
        sharedPrefMgrProvider, contextProvider, viewModeFactoryProvider);
  }

  @Override
  public void injectMembers(AuthenticationActivity instance) {
    // The inherited field is handed to the base activity's injector rather than assigned here, and
    // it is filled before the two fields declared on this activity.
    BaseActivity_MembersInjector.injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    injectContext(instance, contextProvider.get());
    injectViewModeFactory(instance, viewModeFactoryProvider.get());
  }

  public static void injectContext(AuthenticationActivity instance, Context context) {
    instance.context = context;
  }

  public static void injectViewModeFactory(
      AuthenticationActivity instance, ViewModelFactory viewModeFactory) {
    // Fields are assigned directly from this class, so they must be non-private and reachable from
    // this package.
    instance.viewModeFactory = viewModeFactory;
  }
}
