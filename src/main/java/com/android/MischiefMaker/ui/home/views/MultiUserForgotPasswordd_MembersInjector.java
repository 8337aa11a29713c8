/*
 * Injects the factory field of a MultiUserForgotPasswordd with a MultiUserVMFactory. The provider
 * is stored once by the constructor or create. It is read on every injectMembers call, and the
 * result passes through a static setter that may also be called on its own.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.ui.home.factory.MultiUserVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiUserForgotPasswordd_MembersInjector implements MembersInjector<MultiUserForgotPasswordd> {
  private final Provider<MultiUserVMFactory> factoryProvider;

  public MultiUserForgotPasswordd_MembersInjector(Provider<MultiUserVMFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<MultiUserForgotPasswordd> create(
      Provider<MultiUserVMFactory> factoryProvider) {
    return new MultiUserForgotPasswordd_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(MultiUserForgotPasswordd instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(MultiUserForgotPasswordd instance, MultiUserVMFactory factory) {
    // A null instance throws NullPointerException here; a null factory is stored unchanged.
    instance.factory = factory;
  }
}
