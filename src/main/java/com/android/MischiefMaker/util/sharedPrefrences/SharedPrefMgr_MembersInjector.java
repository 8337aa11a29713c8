/*
 * Assigns a SharedPreferences to the preferences field of an already built SharedPrefMgr. It does
 * this either from a held provider through injectMembers, or directly through the static
 * injectPreferences, which SharedPrefMgr_Factory calls right after construction.
 */
package com.android.MischiefMaker.util.sharedPrefrences;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SharedPrefMgr_MembersInjector implements MembersInjector<SharedPrefMgr> {
  private final Provider<SharedPreferences> preferencesProvider;

  public SharedPrefMgr_MembersInjector(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SharedPrefMgr> create(
      Provider<SharedPreferences> preferencesProvider) {
    return new SharedPrefMgr_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(SharedPrefMgr instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Writes the field directly, so preferences must stay visible within this package; a null
   * instance throws NullPointerException and any earlier value is overwritten.
   */
  public static void injectPreferences(SharedPrefMgr instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
