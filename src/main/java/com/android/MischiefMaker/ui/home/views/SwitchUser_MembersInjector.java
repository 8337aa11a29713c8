/*
 * Supplies SwitchUser with its SwitchUserVMFactory and SharedPrefMgr. injectMembers calls get() on
 * each stored provider and passes the values to two static setters that assign the fields
 * directly, factory first and preferences second.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.ui.home.factory.SwitchUserVMFactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchUser_MembersInjector implements MembersInjector<SwitchUser> {
  private final Provider<SwitchUserVMFactory> factoryProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public SwitchUser_MembersInjector(Provider<SwitchUserVMFactory> factoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.factoryProvider = factoryProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  public static MembersInjector<SwitchUser> create(Provider<SwitchUserVMFactory> factoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new SwitchUser_MembersInjector(factoryProvider, sharedPrefMgrProvider);
  }

  @Override
  public void injectMembers(SwitchUser instance) {
    // If the factory provider throws, sharedPrefMgr is not touched.
    injectFactory(instance, factoryProvider.get());
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
  }

  /**
   * Writes the target field named factory, and nothing here checks for null, so passing null
   * leaves the field null.
   */
  public static void injectFactory(SwitchUser instance, SwitchUserVMFactory factory) {
    instance.factory = factory;
  }

  public static void injectSharedPrefMgr(SwitchUser instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }
}
