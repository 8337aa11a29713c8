/*
 * Creates MultiUserForgotPassworddViewModel instances from a UserRepository provider and a Gson
 * provider kept in final fields. get() resolves both on each call and passes them, repository
 * first, to newMultiUserForgotPassworddViewModel, which calls the constructor. create() builds a
 * factory around the given providers.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.UserRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiUserForgotPassworddViewModel_Factory implements Factory<MultiUserForgotPassworddViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public MultiUserForgotPassworddViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MultiUserForgotPassworddViewModel get() {
    // Nothing is stored between calls, so each call produces a separate view model.
    return newMultiUserForgotPassworddViewModel(userRepositoryProvider.get(), gsonProvider.get());
  }

  public static MultiUserForgotPassworddViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Gson> gsonProvider) {
    return new MultiUserForgotPassworddViewModel_Factory(userRepositoryProvider, gsonProvider);
  }

  public static MultiUserForgotPassworddViewModel newMultiUserForgotPassworddViewModel(UserRepository userRepository,
      Gson gson) {
    return new MultiUserForgotPassworddViewModel(userRepository, gson);
  }
}
