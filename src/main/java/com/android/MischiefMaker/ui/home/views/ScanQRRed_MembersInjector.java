/*
 * Gives a ScanQRRed object a SharedPrefMgr and a ScanQRRedVMFactory, the latter stored as
 * viewModelFactory. create only wraps the constructor. injectMembers asks each provider for a
 * value and hands it to the matching static inject method, which writes the field without checks.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.ui.home.factory.ScanQRRedVMFactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanQRRed_MembersInjector implements MembersInjector<ScanQRRed> {
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  /**
   * Yields the screen-specific ScanQRRedVMFactory. This injector has no general ViewModelFactory
   * provider.
   */
  private final Provider<ScanQRRedVMFactory> viewModelFactoryProvider;

  public ScanQRRed_MembersInjector(Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<ScanQRRedVMFactory> viewModelFactoryProvider) {
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ScanQRRed> create(
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<ScanQRRedVMFactory> viewModelFactoryProvider) {
    return new ScanQRRed_MembersInjector(sharedPrefMgrProvider, viewModelFactoryProvider);
  }

  /**
   * Preferences are written first, then the factory. If the factory provider throws, the
   * preferences field is already set.
   */
  @Override
  public void injectMembers(ScanQRRed instance) {
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectSharedPrefMgr(ScanQRRed instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }

  public static void injectViewModelFactory(ScanQRRed instance,
      ScanQRRedVMFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
