/*
 * Injects a ProfileFragment's general ViewModelFactory and SharedPrefMgr from two Dagger
 * providers. create and the constructor only store the providers. injectMembers fetches one value
 * from each and calls the matching static inject method, which writes the fragment's
 * package-visible field.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public ProfileFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new ProfileFragment_MembersInjector(viewModelFactoryProvider, sharedPrefMgrProvider);
  }

  /**
   * Runs both get() calls every time, so a second injection replaces both fields. Whether the
   * objects are shared across fragments depends on the provider bindings.
   */
  @Override
  public void injectMembers(ProfileFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
  }

  public static void injectViewModelFactory(ProfileFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Assigns the preferences manager as given. Nothing here reads or writes any preference.
   */
  public static void injectSharedPrefMgr(ProfileFragment instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }
}
