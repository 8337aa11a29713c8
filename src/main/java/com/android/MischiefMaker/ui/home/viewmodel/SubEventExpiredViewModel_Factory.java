/*
 * Creates SubEventExpiredViewModel objects for Dagger from an EventsRepository provider and a Gson
 * provider. create() stores both, and get() resolves them and passes them to
 * newSubEventExpiredViewModel, which calls the constructor.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubEventExpiredViewModel_Factory implements Factory<SubEventExpiredViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public SubEventExpiredViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SubEventExpiredViewModel get() {
    // Both providers are queried on every call, repository first, and a new view model is returned
    // each time.
    return newSubEventExpiredViewModel(eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static SubEventExpiredViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Gson> gsonProvider) {
    return new SubEventExpiredViewModel_Factory(eventsRepositoryProvider, gsonProvider);
  }

  /**
   * Usable on its own when both dependencies are already at hand.
   */
  public static SubEventExpiredViewModel newSubEventExpiredViewModel(EventsRepository eventsRepository, Gson gson) {
    return new SubEventExpiredViewModel(eventsRepository, gson);
  }
}
