/*
 * Fills the injected fields of a HomeActivity: the shared preference manager held by the base
 * activity and the view model factory declared on HomeActivity. Both values come from providers
 * stored at construction, and injectMembers asks each provider for a value on every call.
 */
package com.android.MischiefMaker.ui.home;

import com.android.MischiefMaker.base.base_components.BaseActivity_MembersInjector;
import com.android.MischiefMaker.factory.HomeViewModelFactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  private final Provider<HomeViewModelFactory> viewModeFactoryProvider;

  public HomeActivity_MembersInjector(Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<HomeViewModelFactory> viewModeFactoryProvider) {
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.viewModeFactoryProvider = viewModeFactoryProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<HomeViewModelFactory> viewModeFactoryProvider) {
    return new HomeActivity_MembersInjector(sharedPrefMgrProvider, viewModeFactoryProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // The preference manager belongs to the base activity, so the base injector assigns it; it is
    // set before the view model factory.
    BaseActivity_MembersInjector.injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    injectViewModeFactory(instance, viewModeFactoryProvider.get());
  }

  /**
   * Static, so a caller that already has a factory can assign it without a provider; it writes the
   * field directly.
   */
  public static void injectViewModeFactory(HomeActivity instance,
      HomeViewModelFactory viewModeFactory) {
    instance.viewModeFactory = viewModeFactory;
  }
}
