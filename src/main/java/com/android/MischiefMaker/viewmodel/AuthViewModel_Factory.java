/*
 * Creates an AuthViewModel in two steps: the constructor receives the user repository, AuthuiModel
 * and internet connection, then the sharedPrefMgr field is set through
 * AuthViewModel_MembersInjector. Because the field is assigned after the constructor returns, code
 * running inside the constructor sees sharedPrefMgr as null. Each get call builds a new view model
 * from the four providers held here.
 */
package com.android.MischiefMaker.viewmodel;

import com.android.MischiefMaker.datasource.repository.UserRepository;
import com.android.MischiefMaker.model.auth.AuthuiModel;
import com.android.MischiefMaker.network.InternetConnection;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AuthuiModel> authuiModelProvider;

  private final Provider<InternetConnection> internetConnectionProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public AuthViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<AuthuiModel> authuiModelProvider,
      Provider<InternetConnection> internetConnectionProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.authuiModelProvider = authuiModelProvider;
    this.internetConnectionProvider = internetConnectionProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  @Override
  public AuthViewModel get() {
    // Providers are read in argument order (user repository, AuthuiModel, then internet
    // connection); sharedPrefMgr is requested only once construction has succeeded, so a throwing
    // provider or constructor leaves it unrequested.
    AuthViewModel instance = newAuthViewModel(userRepositoryProvider.get(), authuiModelProvider.get(), internetConnectionProvider.get());
    AuthViewModel_MembersInjector.injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    return instance;
  }

  public static AuthViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<AuthuiModel> authuiModelProvider,
      Provider<InternetConnection> internetConnectionProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new AuthViewModel_Factory(userRepositoryProvider, authuiModelProvider, internetConnectionProvider, sharedPrefMgrProvider);
  }

  /**
   * Static so callers that already hold the dependencies can construct without providers; it does
   * no field injection, so sharedPrefMgr stays unset until injectSharedPrefMgr is called.
   */
  public static AuthViewModel newAuthViewModel(UserRepository userRepository,
      AuthuiModel authuiModel, InternetConnection internetConnection) {
    return new AuthViewModel(userRepository, authuiModel, internetConnection);
  }
}
