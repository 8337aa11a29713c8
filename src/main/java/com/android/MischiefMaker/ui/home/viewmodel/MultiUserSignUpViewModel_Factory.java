/*
 * Builds MultiUserSignUpViewModel instances from four providers: UserRepository,
 * InternetConnection, SharedPrefMgr and Gson. get() resolves them all on each call and passes
 * them, in that order, through newMultiUserSignUpViewModel to the view model constructor. The
 * constructor, create() and newMultiUserSignUpViewModel take their parameters in this same order,
 * and get() passes them in it too.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.UserRepository;
import com.android.MischiefMaker.network.InternetConnection;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiUserSignUpViewModel_Factory implements Factory<MultiUserSignUpViewModel> {
  /**
   * All four provider fields are final, so a factory stays bound to the providers it was built
   * with.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<InternetConnection> internetConnectionProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  private final Provider<Gson> gsonProvider;

  public MultiUserSignUpViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<InternetConnection> internetConnectionProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider, Provider<Gson> gsonProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.internetConnectionProvider = internetConnectionProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MultiUserSignUpViewModel get() {
    // Provider lookups run left to right and supply the arguments for a new view model, and the
    // factory keeps no reference to it afterwards.
    return newMultiUserSignUpViewModel(userRepositoryProvider.get(), internetConnectionProvider.get(), sharedPrefMgrProvider.get(), gsonProvider.get());
  }

  public static MultiUserSignUpViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InternetConnection> internetConnectionProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider, Provider<Gson> gsonProvider) {
    return new MultiUserSignUpViewModel_Factory(userRepositoryProvider, internetConnectionProvider, sharedPrefMgrProvider, gsonProvider);
  }

  public static MultiUserSignUpViewModel newMultiUserSignUpViewModel(UserRepository userRepository,
      InternetConnection internetConnection, SharedPrefMgr sharedPrefMgr, Gson gson) {
    return new MultiUserSignUpViewModel(userRepository, internetConnection, sharedPrefMgr, gson);
  }
}
