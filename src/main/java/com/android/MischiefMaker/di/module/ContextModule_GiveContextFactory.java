/*
 * Supplies a Context by handing each get() call to the stored ContextModule's giveContext(). The
 * static proxy method lets a caller that holds only the module reach the same null-checked path
 * without building a factory.
 */
package com.android.MischiefMaker.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_GiveContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ContextModule_GiveContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return proxyGiveContext(module);
  }

  public static ContextModule_GiveContextFactory create(ContextModule module) {
    return new ContextModule_GiveContextFactory(module);
  }

  /**
   * A null from giveContext() is not passed on: checkNotNull throws a NullPointerException
   * carrying this message.
   */
  public static Context proxyGiveContext(ContextModule instance) {
    return Preconditions.checkNotNull(instance.giveContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
