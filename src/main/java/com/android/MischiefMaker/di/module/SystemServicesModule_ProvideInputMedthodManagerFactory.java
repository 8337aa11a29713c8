/*
 * Supplies the InputMethodManager via SystemServicesModule.provideInputMedthodManager, resolving a
 * Context inside each get() call before delegating. The module and provider are only stored at
 * construction, and nothing is cached between calls, so repeated requests ask the module again.
 */
package com.android.MischiefMaker.di.module;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemServicesModule_ProvideInputMedthodManagerFactory implements Factory<InputMethodManager> {
  private final SystemServicesModule module;

  /**
   * Looked up only when an InputMethodManager is requested, not when this factory is created.
   */
  private final Provider<Context> contextProvider;

  public SystemServicesModule_ProvideInputMedthodManagerFactory(SystemServicesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InputMethodManager get() {
    return proxyProvideInputMedthodManager(module, contextProvider.get());
  }

  public static SystemServicesModule_ProvideInputMedthodManagerFactory create(
      SystemServicesModule module, Provider<Context> contextProvider) {
    return new SystemServicesModule_ProvideInputMedthodManagerFactory(module, contextProvider);
  }

  /**
   * Static variant that takes the Context directly. A null result becomes a NullPointerException
   * carrying the message, so consumers never see null.
   */
  public static InputMethodManager proxyProvideInputMedthodManager(SystemServicesModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideInputMedthodManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
