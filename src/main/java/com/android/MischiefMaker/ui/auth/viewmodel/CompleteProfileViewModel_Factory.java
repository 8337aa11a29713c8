/*
 * Creates CompleteProfileViewModel objects for Dagger from four providers: user and events
 * repositories, a Gson instance and a shared-preferences manager. get resolves each provider in
 * that order and hands the four values to newCompleteProfileViewModel, which calls the view
 * model's constructor. create is the static entry that wraps the providers into a factory.
 */
package com.android.MischiefMaker.ui.auth.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.android.MischiefMaker.datasource.repository.UserRepository;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteProfileViewModel_Factory implements Factory<CompleteProfileViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public CompleteProfileViewModel_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  @Override
  public CompleteProfileViewModel get() {
    // Every call constructs a new view model, while its dependencies are whatever the providers
    // return, so several view models may share one repository if those providers are scoped.
    return newCompleteProfileViewModel(
        userRepositoryProvider.get(),
        eventsRepositoryProvider.get(),
        gsonProvider.get(),
        sharedPrefMgrProvider.get());
  }

  public static CompleteProfileViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new CompleteProfileViewModel_Factory(
        userRepositoryProvider, eventsRepositoryProvider, gsonProvider, sharedPrefMgrProvider);
  }

  /**
   * Static so callers holding ready instances can build the view model without wrapping them in
   * providers.
   */
  public static CompleteProfileViewModel newCompleteProfileViewModel(
      UserRepository userRepository,
      EventsRepository eventsRepository,
      Gson gson,
      SharedPrefMgr sharedPrefMgr) {
    return new CompleteProfileViewModel(userRepository, eventsRepository, gson, sharedPrefMgr);
  }
}
