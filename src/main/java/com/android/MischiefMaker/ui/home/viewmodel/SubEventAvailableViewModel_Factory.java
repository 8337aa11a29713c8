/*
 * Supplies SubEventAvailableViewModel objects to Dagger from an EventsRepository provider and a
 * Gson provider. create() captures both providers in a new factory; get() resolves them and passes
 * them to newSubEventAvailableViewModel, which calls the constructor.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubEventAvailableViewModel_Factory implements Factory<SubEventAvailableViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public SubEventAvailableViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SubEventAvailableViewModel get() {
    // The repository provider is asked first, then Gson, and every call returns a distinct view
    // model.
    return newSubEventAvailableViewModel(eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static SubEventAvailableViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Gson> gsonProvider) {
    return new SubEventAvailableViewModel_Factory(eventsRepositoryProvider, gsonProvider);
  }

  /**
   * Callers that already hold both objects can use this directly and skip the providers.
   */
  public static SubEventAvailableViewModel newSubEventAvailableViewModel(EventsRepository eventsRepository, Gson gson) {
    return new SubEventAvailableViewModel(eventsRepository, gson);
  }
}
