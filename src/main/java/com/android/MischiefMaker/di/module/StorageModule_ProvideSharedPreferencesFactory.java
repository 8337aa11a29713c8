/*
 * Supplies SharedPreferences from StorageModule.provideSharedPreferences(). The factory needs no
 * inputs other than the module, so each get() call is a direct, null-checked delegation.
 */
package com.android.MischiefMaker.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final StorageModule module;

  public StorageModule_ProvideSharedPreferencesFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return proxyProvideSharedPreferences(module);
  }

  public static StorageModule_ProvideSharedPreferencesFactory create(StorageModule module) {
    return new StorageModule_ProvideSharedPreferencesFactory(module);
  }

  /**
   * Shares the null check with get(): if the module returns null, this throws a
   * NullPointerException with the message instead of returning.
   */
  public static SharedPreferences proxyProvideSharedPreferences(StorageModule instance) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
