/*
 * Sets three fields on a ScanQRBlack object: a SharedPrefMgr, a ScanQRBlackVMFactory stored as
 * viewModelFactory, and a general ViewModelFactory stored as activityViewModelFactory. The naming
 * is reversed from some sibling injectors, where viewModelFactory holds the general type. The
 * component hands the providers to create, then calls injectMembers on each instance. The static
 * inject methods perform the writes.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.ScanQRBlackVMFactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanQRBlack_MembersInjector implements MembersInjector<ScanQRBlack> {
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  /**
   * Despite the name, this provider yields the screen-specific ScanQRBlackVMFactory, not the
   * general ViewModelFactory.
   */
  private final Provider<ScanQRBlackVMFactory> viewModelFactoryProvider;

  /**
   * Provider of the general ViewModelFactory, written into the target's activityViewModelFactory
   * field.
   */
  private final Provider<ViewModelFactory> activityViewModelFactoryProvider;

  public ScanQRBlack_MembersInjector(Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<ScanQRBlackVMFactory> viewModelFactoryProvider,
      Provider<ViewModelFactory> activityViewModelFactoryProvider) {
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activityViewModelFactoryProvider = activityViewModelFactoryProvider;
  }

  public static MembersInjector<ScanQRBlack> create(
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<ScanQRBlackVMFactory> viewModelFactoryProvider,
      Provider<ViewModelFactory> activityViewModelFactoryProvider) {
    return new ScanQRBlack_MembersInjector(sharedPrefMgrProvider, viewModelFactoryProvider, activityViewModelFactoryProvider);
  }

  /**
   * Fetches and writes preferences, then the screen factory, then the general factory. A failure
   * in a later provider leaves the earlier fields set.
   */
  @Override
  public void injectMembers(ScanQRBlack instance) {
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectActivityViewModelFactory(instance, activityViewModelFactoryProvider.get());
  }

  public static void injectSharedPrefMgr(ScanQRBlack instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }

  public static void injectViewModelFactory(ScanQRBlack instance,
      ScanQRBlackVMFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectActivityViewModelFactory(ScanQRBlack instance,
      ViewModelFactory activityViewModelFactory) {
    instance.activityViewModelFactory = activityViewModelFactory;
  }
}
