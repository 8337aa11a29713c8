/*
 * Supplies a Glide RequestManager by asking the stored AppModule for one each time get() is
 * called. The constructor and create() only keep the module, so no RequestManager exists until the
 * first get(), and nothing here caches the result.
 */
package com.android.MischiefMaker.di.module;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGlideFactory implements Factory<RequestManager> {
  private final AppModule module;

  public AppModule_ProvideGlideFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RequestManager get() {
    return proxyProvideGlide(module);
  }

  public static AppModule_ProvideGlideFactory create(AppModule module) {
    return new AppModule_ProvideGlideFactory(module);
  }

  public static RequestManager proxyProvideGlide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideGlide(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
