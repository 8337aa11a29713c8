/*
 * Sets the factory field of an InfoDialogFragment to an InfoDialogVMFactory. The provider comes in
 * once through the constructor or create and is asked for a value on every injectMembers call.
 * That value goes through a static setter usable on its own.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.ui.home.factory.InfoDialogVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoDialogFragment_MembersInjector implements MembersInjector<InfoDialogFragment> {
  private final Provider<InfoDialogVMFactory> factoryProvider;

  public InfoDialogFragment_MembersInjector(Provider<InfoDialogVMFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<InfoDialogFragment> create(
      Provider<InfoDialogVMFactory> factoryProvider) {
    return new InfoDialogFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(InfoDialogFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(InfoDialogFragment instance, InfoDialogVMFactory factory) {
    // This is a direct field write, so the field must remain visible to this package.
    instance.factory = factory;
  }
}
