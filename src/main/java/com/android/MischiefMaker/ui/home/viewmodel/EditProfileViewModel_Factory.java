/*
 * Assembles EditProfileViewModel objects from four providers: EventsRepository, SharedPrefMgr,
 * Gson and UserRepository. get() resolves all four on each call and passes them through
 * newEditProfileViewModel to the view model constructor. The constructor, create() and
 * newEditProfileViewModel all take their parameters in that order, and the argument list in get()
 * follows it. newEditProfileViewModel serves callers that already hold the dependencies.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.android.MischiefMaker.datasource.repository.UserRepository;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public EditProfileViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider, Provider<Gson> gsonProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.gsonProvider = gsonProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public EditProfileViewModel get() {
    // Arguments are evaluated left to right, so the events repository, preferences manager, Gson
    // and user repository are requested from their providers in that order. Each call produces a
    // new view model.
    return newEditProfileViewModel(eventsRepositoryProvider.get(), sharedPrefMgrProvider.get(), gsonProvider.get(), userRepositoryProvider.get());
  }

  public static EditProfileViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider, Provider<Gson> gsonProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new EditProfileViewModel_Factory(eventsRepositoryProvider, sharedPrefMgrProvider, gsonProvider, userRepositoryProvider);
  }

  public static EditProfileViewModel newEditProfileViewModel(EventsRepository eventsRepository,
      SharedPrefMgr sharedPrefMgr, Gson gson, UserRepository userRepository) {
    return new EditProfileViewModel(eventsRepository, sharedPrefMgr, gson, userRepository);
  }
}
