/*
 * Builds SubEventCompletedViewModel objects for Dagger. create() wraps an EventsRepository
 * provider and a Gson provider, and each get() resolves both and forwards them to
 * newSubEventCompletedViewModel, which calls the two-argument constructor.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubEventCompletedViewModel_Factory implements Factory<SubEventCompletedViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public SubEventCompletedViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SubEventCompletedViewModel get() {
    // Arguments are evaluated left to right, so the repository is fetched before Gson; nothing is
    // cached between calls.
    return newSubEventCompletedViewModel(eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static SubEventCompletedViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Gson> gsonProvider) {
    return new SubEventCompletedViewModel_Factory(eventsRepositoryProvider, gsonProvider);
  }

  /**
   * Takes ready instances, so it can construct the view model without any providers.
   */
  public static SubEventCompletedViewModel newSubEventCompletedViewModel(EventsRepository eventsRepository, Gson gson) {
    return new SubEventCompletedViewModel(eventsRepository, gson);
  }
}
