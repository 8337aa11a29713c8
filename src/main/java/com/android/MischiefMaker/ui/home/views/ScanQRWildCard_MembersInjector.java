/*
 * Sets the ScanQRWildCardVMFactory field, named fragViewModelFactory, on a ScanQRWildCard object.
 * One provider is held from construction, and injectMembers passes its current value to the static
 * injectFragViewModelFactory, which writes the field directly.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.ui.home.factory.ScanQRWildCardVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanQRWildCard_MembersInjector implements MembersInjector<ScanQRWildCard> {
  private final Provider<ScanQRWildCardVMFactory> fragViewModelFactoryProvider;

  public ScanQRWildCard_MembersInjector(
      Provider<ScanQRWildCardVMFactory> fragViewModelFactoryProvider) {
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
  }

  public static MembersInjector<ScanQRWildCard> create(
      Provider<ScanQRWildCardVMFactory> fragViewModelFactoryProvider) {
    return new ScanQRWildCard_MembersInjector(fragViewModelFactoryProvider);
  }

  /**
   * Each call runs get() again, so whether two injected objects share a factory depends on how the
   * provider is bound.
   */
  @Override
  public void injectMembers(ScanQRWildCard instance) {
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
  }

  public static void injectFragViewModelFactory(ScanQRWildCard instance,
      ScanQRWildCardVMFactory fragViewModelFactory) {
    instance.fragViewModelFactory = fragViewModelFactory;
  }
}
