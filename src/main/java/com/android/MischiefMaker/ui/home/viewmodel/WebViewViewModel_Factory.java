/*
 * Produces WebViewViewModel objects for Dagger from three providers: a UserRepository, a Gson and
 * a SharedPrefMgr. create() stores them in a new factory, and get() resolves all three and passes
 * them in constructor order to newWebViewViewModel. That static method can also be called directly
 * with ready instances.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.UserRepository;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public WebViewViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Gson> gsonProvider, Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  @Override
  public WebViewViewModel get() {
    // Providers are resolved left to right, user repository, then Gson, then preferences, on every
    // call, and each call yields a new view model.
    return newWebViewViewModel(userRepositoryProvider.get(), gsonProvider.get(), sharedPrefMgrProvider.get());
  }

  public static WebViewViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<Gson> gsonProvider, Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new WebViewViewModel_Factory(userRepositoryProvider, gsonProvider, sharedPrefMgrProvider);
  }

  public static WebViewViewModel newWebViewViewModel(UserRepository userRepository, Gson gson,
      SharedPrefMgr sharedPrefMgr) {
    return new WebViewViewModel(userRepository, gson, sharedPrefMgr);
  }
}
