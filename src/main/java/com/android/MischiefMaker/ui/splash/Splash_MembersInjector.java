/*
 * Dagger member injector for the Splash screen: each injectMembers call takes one SharedPrefMgr
 * from the stored provider and passes it, with the instance, to the base activity's injector, so
 * the field it sets is the one declared on the base activity.
 */
package com.android.MischiefMaker.ui.splash;

import com.android.MischiefMaker.base.base_components.BaseActivity_MembersInjector;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Splash_MembersInjector implements MembersInjector<Splash> {
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public Splash_MembersInjector(Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  public static MembersInjector<Splash> create(Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new Splash_MembersInjector(sharedPrefMgrProvider);
  }

  @Override
  public void injectMembers(Splash instance) {
    BaseActivity_MembersInjector.injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
  }
}
