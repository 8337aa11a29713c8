/*
 * Supplies the Resources object returned by ContextModule.provideResource(), asking the module
 * afresh on every get() call. Construction only stores the module.
 */
package com.android.MischiefMaker.di.module;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvideResourceFactory implements Factory<Resources> {
  private final ContextModule module;

  public ContextModule_ProvideResourceFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return proxyProvideResource(module);
  }

  public static ContextModule_ProvideResourceFactory create(ContextModule module) {
    return new ContextModule_ProvideResourceFactory(module);
  }

  /**
   * Rejects a null return with a NullPointerException and the given message, so callers of get()
   * never receive null.
   */
  public static Resources proxyProvideResource(ContextModule instance) {
    return Preconditions.checkNotNull(instance.provideResource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
