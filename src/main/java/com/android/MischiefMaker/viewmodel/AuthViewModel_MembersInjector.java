/*
 * Sets the sharedPrefMgr field of an already built AuthViewModel. The value comes either from a
 * held provider via injectMembers, or from a given value via the static injectSharedPrefMgr, which
 * AuthViewModel_Factory calls after construction.
 */
package com.android.MischiefMaker.viewmodel;

import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthViewModel_MembersInjector implements MembersInjector<AuthViewModel> {
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public AuthViewModel_MembersInjector(Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  public static MembersInjector<AuthViewModel> create(
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new AuthViewModel_MembersInjector(sharedPrefMgrProvider);
  }

  @Override
  public void injectMembers(AuthViewModel instance) {
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
  }

  /**
   * Direct field write, so sharedPrefMgr must remain accessible from this package; any value
   * already in the field is overwritten.
   */
  public static void injectSharedPrefMgr(AuthViewModel instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }
}
