/*
 * Supplies MultiUserLoginViewModel objects built from a UserRepository, a SharedPrefMgr and an
 * InternetConnection, each held behind a provider. get() resolves all three on every call and
 * forwards them to newMultiUserLoginViewModel, which invokes the constructor in the order
 * repository, preferences manager, connection. create() returns a new factory over the same
 * providers.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.UserRepository;
import com.android.MischiefMaker.network.InternetConnection;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiUserLoginViewModel_Factory implements Factory<MultiUserLoginViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  private final Provider<InternetConnection> internetConnectionProvider;

  public MultiUserLoginViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<InternetConnection> internetConnectionProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.internetConnectionProvider = internetConnectionProvider;
  }

  @Override
  public MultiUserLoginViewModel get() {
    // Each call queries the providers left to right and constructs a new view model. If any
    // provider is null, a NullPointerException is thrown here rather than when the factory is
    // built.
    return newMultiUserLoginViewModel(userRepositoryProvider.get(), sharedPrefMgrProvider.get(), internetConnectionProvider.get());
  }

  public static MultiUserLoginViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<InternetConnection> internetConnectionProvider) {
    return new MultiUserLoginViewModel_Factory(userRepositoryProvider, sharedPrefMgrProvider, internetConnectionProvider);
  }

  public static MultiUserLoginViewModel newMultiUserLoginViewModel(UserRepository userRepository,
      SharedPrefMgr sharedPrefMgr, InternetConnection internetConnection) {
    return new MultiUserLoginViewModel(userRepository, sharedPrefMgr, internetConnection);
  }
}
