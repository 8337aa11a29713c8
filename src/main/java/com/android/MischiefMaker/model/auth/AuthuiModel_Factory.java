/*
 * Dagger factory that builds a new AuthuiModel on every get, from the Context its provider
 * returns. newAuthuiModel does the same for a Context already in hand, and create wraps the
 * provider.
 */
package com.android.MischiefMaker.model.auth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthuiModel_Factory implements Factory<AuthuiModel> {
  private final Provider<Context> contextProvider;

  public AuthuiModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthuiModel get() {
    return new AuthuiModel(contextProvider.get());
  }

  public static AuthuiModel_Factory create(Provider<Context> contextProvider) {
    return new AuthuiModel_Factory(contextProvider);
  }

  public static AuthuiModel newAuthuiModel(Context context) {
    return new AuthuiModel(context);
  }
}
