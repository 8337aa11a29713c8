/*
 * Builds a SharedPrefMgr by calling its no-argument constructor and then assigning its preferences
 * field through SharedPrefMgr_MembersInjector, so the constructor always runs before that field is
 * set.
 */
package com.android.MischiefMaker.util.sharedPrefrences;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPrefMgr_Factory implements Factory<SharedPrefMgr> {
  private final Provider<SharedPreferences> preferencesProvider;

  public SharedPrefMgr_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SharedPrefMgr get() {
    // Each call constructs a new SharedPrefMgr; whether the SharedPreferences it receives is
    // shared between instances depends only on the provider passed in.
    SharedPrefMgr instance = newSharedPrefMgr();
    SharedPrefMgr_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static SharedPrefMgr_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new SharedPrefMgr_Factory(preferencesProvider);
  }

  public static SharedPrefMgr newSharedPrefMgr() {
    return new SharedPrefMgr();
  }
}
