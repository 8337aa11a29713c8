/*
 * Fills a MultiUserLogin object's SharedPrefMgr and MultiUserViewModelFactory fields from Dagger
 * providers. A component builds one injector through create or the constructor, then calls
 * injectMembers on each target. The static inject methods do the field writes themselves, so they
 * can also be used with ready-made values.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.ui.home.factory.MultiUserViewModelFactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiUserLogin_MembersInjector implements MembersInjector<MultiUserLogin> {
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  private final Provider<MultiUserViewModelFactory> factoryProvider;

  public MultiUserLogin_MembersInjector(Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<MultiUserViewModelFactory> factoryProvider) {
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<MultiUserLogin> create(
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<MultiUserViewModelFactory> factoryProvider) {
    return new MultiUserLogin_MembersInjector(sharedPrefMgrProvider, factoryProvider);
  }

  /**
   * Calls get() on both providers every time it runs, so whether targets share objects depends on
   * how the providers are bound. Each get() runs before its value is written, so a null instance
   * throws only after the first provider has already produced a value.
   */
  @Override
  public void injectMembers(MultiUserLogin instance) {
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null argument simply leaves the field null.
   */
  public static void injectSharedPrefMgr(MultiUserLogin instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }

  public static void injectFactory(MultiUserLogin instance, MultiUserViewModelFactory factory) {
    instance.factory = factory;
  }
}
