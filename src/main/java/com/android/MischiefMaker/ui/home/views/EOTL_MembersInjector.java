/*
 * Supplies an EOTL instance with its EOTLVMFactory and SharedPrefMgr via the MembersInjector
 * contract. Providers are stored at construction and queried on each injectMembers call. The
 * results pass to static setters that write the fields directly.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.ui.home.factory.EOTLVMFactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EOTL_MembersInjector implements MembersInjector<EOTL> {
  /**
   * Yields EOTLVMFactory, not the ViewModelFactory type that other injectors use, and fills the
   * EOTL field named viewModelFactory.
   */
  private final Provider<EOTLVMFactory> viewModelFactoryProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public EOTL_MembersInjector(Provider<EOTLVMFactory> viewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  public static MembersInjector<EOTL> create(
      Provider<EOTLVMFactory> viewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new EOTL_MembersInjector(viewModelFactoryProvider, sharedPrefMgrProvider);
  }

  @Override
  public void injectMembers(EOTL instance) {
    // The factory is placed first and the preferences manager second, each from a fresh get()
    // call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
  }

  public static void injectViewModelFactory(EOTL instance, EOTLVMFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSharedPrefMgr(EOTL instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }
}
