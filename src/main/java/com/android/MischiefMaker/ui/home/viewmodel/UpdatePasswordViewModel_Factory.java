/*
 * Builds UpdatePasswordViewModel objects for Dagger from an EventsRepository provider and a Gson
 * provider. create() captures both in a new factory; get() resolves them and forwards them to
 * newUpdatePasswordViewModel, which calls the two-argument constructor.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePasswordViewModel_Factory implements Factory<UpdatePasswordViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public UpdatePasswordViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UpdatePasswordViewModel get() {
    // Each call queries the repository provider and then the Gson provider, and the factory keeps
    // no view model between calls.
    return newUpdatePasswordViewModel(eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static UpdatePasswordViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Gson> gsonProvider) {
    return new UpdatePasswordViewModel_Factory(eventsRepositoryProvider, gsonProvider);
  }

  public static UpdatePasswordViewModel newUpdatePasswordViewModel(EventsRepository eventsRepository, Gson gson) {
    return new UpdatePasswordViewModel(eventsRepository, gson);
  }
}
