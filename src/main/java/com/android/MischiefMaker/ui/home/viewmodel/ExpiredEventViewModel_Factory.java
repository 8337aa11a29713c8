/*
 * Builds ExpiredEventViewModel objects by resolving stored EventsRepository and Gson providers
 * whenever get() is called. Both values go to the view model constructor via
 * newExpiredEventViewModel. create() and the public constructor both yield a factory bound to the
 * given providers.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpiredEventViewModel_Factory implements Factory<ExpiredEventViewModel> {
  /**
   * The provider fields are final, so a factory stays tied to the providers it was built with.
   */
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public ExpiredEventViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ExpiredEventViewModel get() {
    // Every call constructs a new view model, and none is reused.
    return newExpiredEventViewModel(eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static ExpiredEventViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Gson> gsonProvider) {
    return new ExpiredEventViewModel_Factory(eventsRepositoryProvider, gsonProvider);
  }

  public static ExpiredEventViewModel newExpiredEventViewModel(EventsRepository eventsRepository, Gson gson) {
    return new ExpiredEventViewModel(eventsRepository, gson);
  }
}
