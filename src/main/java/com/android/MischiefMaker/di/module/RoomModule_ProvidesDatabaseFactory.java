/*
 * Supplies the MisChiefDatabase by resolving a Context from its provider inside get() and passing
 * it to RoomModule.providesDatabase. Nothing is cached in this class, so whether the app shares
 * one database instance depends on the module or on how this factory is scoped.
 */
package com.android.MischiefMaker.di.module;

import android.content.Context;

import com.android.MischiefMaker.room.MisChiefDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesDatabaseFactory implements Factory<MisChiefDatabase> {
  private final RoomModule module;

  /**
   * Fetched per get() call rather than stored, so the Context is only demanded when a database is
   * requested.
   */
  private final Provider<Context> contextProvider;

  public RoomModule_ProvidesDatabaseFactory(RoomModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MisChiefDatabase get() {
    return proxyProvidesDatabase(module, contextProvider.get());
  }

  public static RoomModule_ProvidesDatabaseFactory create(RoomModule module,
      Provider<Context> contextProvider) {
    return new RoomModule_ProvidesDatabaseFactory(module, contextProvider);
  }

  /**
   * Wraps the module call so that a null database surfaces at once as a NullPointerException with
   * this message.
   */
  public static MisChiefDatabase proxyProvidesDatabase(RoomModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
