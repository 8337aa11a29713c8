/*
 * Fills WebViewFragment's fragViewModelFactory with a WebViewVMFactory and its sharedPrefMgr with
 * a SharedPrefMgr. The two providers are stored at construction and queried on each injectMembers
 * call. Each value is handed to a static setter that writes the field directly.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.ui.home.factory.WebViewVMFactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewFragment_MembersInjector implements MembersInjector<WebViewFragment> {
  private final Provider<WebViewVMFactory> fragViewModelFactoryProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public WebViewFragment_MembersInjector(Provider<WebViewVMFactory> fragViewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  public static MembersInjector<WebViewFragment> create(
      Provider<WebViewVMFactory> fragViewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new WebViewFragment_MembersInjector(fragViewModelFactoryProvider, sharedPrefMgrProvider);
  }

  @Override
  public void injectMembers(WebViewFragment instance) {
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
  }

  public static void injectFragViewModelFactory(WebViewFragment instance,
      WebViewVMFactory fragViewModelFactory) {
    instance.fragViewModelFactory = fragViewModelFactory;
  }

  /**
   * Writes only sharedPrefMgr, leaving the factory field alone.
   */
  public static void injectSharedPrefMgr(WebViewFragment instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }
}
