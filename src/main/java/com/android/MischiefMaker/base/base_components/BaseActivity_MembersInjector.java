/*
 * Fills the sharedPrefMgr field of a BaseActivity for Dagger. injectMembers takes a value from the
 * held provider on each call and hands it to the static injectSharedPrefMgr, which only assigns
 * the field. Callers that already hold a SharedPrefMgr can call that helper directly.
 */
package com.android.MischiefMaker.base.base_components;

import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public BaseActivity_MembersInjector(Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new BaseActivity_MembersInjector(sharedPrefMgrProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
  }

  public static void injectSharedPrefMgr(BaseActivity instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }
}
