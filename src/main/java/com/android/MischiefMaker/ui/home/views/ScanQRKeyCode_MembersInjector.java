/*
 * Sets the ScanQRKeyCodeVMFactory field, named fragViewModelFactory, on a ScanQRKeyCode object.
 * The single provider is stored at construction, and injectMembers passes its value to the static
 * injectFragViewModelFactory, which assigns the field directly.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.ui.home.factory.ScanQRKeyCodeVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanQRKeyCode_MembersInjector implements MembersInjector<ScanQRKeyCode> {
  private final Provider<ScanQRKeyCodeVMFactory> fragViewModelFactoryProvider;

  public ScanQRKeyCode_MembersInjector(
      Provider<ScanQRKeyCodeVMFactory> fragViewModelFactoryProvider) {
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
  }

  public static MembersInjector<ScanQRKeyCode> create(
      Provider<ScanQRKeyCodeVMFactory> fragViewModelFactoryProvider) {
    return new ScanQRKeyCode_MembersInjector(fragViewModelFactoryProvider);
  }

  /**
   * Requests a value on every call, so re-injecting the same object replaces the field with a new
   * provider result.
   */
  @Override
  public void injectMembers(ScanQRKeyCode instance) {
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
  }

  public static void injectFragViewModelFactory(ScanQRKeyCode instance,
      ScanQRKeyCodeVMFactory fragViewModelFactory) {
    instance.fragViewModelFactory = fragViewModelFactory;
  }
}
