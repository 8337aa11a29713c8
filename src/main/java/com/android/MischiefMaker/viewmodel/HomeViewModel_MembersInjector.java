/*
 * Sets the sharedPrefMgr field of an already built HomeViewModel. The value comes either from a
 * held provider via injectMembers, or from a given value via the static injectSharedPrefMgr, which
 * HomeViewModel_Factory calls after construction.
 */
package com.android.MischiefMaker.viewmodel;

import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeViewModel_MembersInjector implements MembersInjector<HomeViewModel> {
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public HomeViewModel_MembersInjector(Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  public static MembersInjector<HomeViewModel> create(
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new HomeViewModel_MembersInjector(sharedPrefMgrProvider);
  }

  @Override
  public void injectMembers(HomeViewModel instance) {
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
  }

  /**
   * Direct field write, so sharedPrefMgr must remain accessible from this package; any value
   * already in the field is overwritten.
   */
  public static void injectSharedPrefMgr(HomeViewModel instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }
}
