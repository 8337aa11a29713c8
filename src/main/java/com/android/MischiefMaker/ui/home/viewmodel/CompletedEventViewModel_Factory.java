/*
 * Supplies CompletedEventViewModel instances through Dagger's Factory interface, drawing an
 * EventsRepository and a Gson from stored providers each time get() runs. The constructor and
 * create() both give a factory bound to the given providers. The static builder method constructs
 * the view model from dependencies the caller already has.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompletedEventViewModel_Factory implements Factory<CompletedEventViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public CompletedEventViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CompletedEventViewModel get() {
    // No instance is cached, so every get() yields a separate view model.
    return newCompletedEventViewModel(eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static CompletedEventViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Gson> gsonProvider) {
    return new CompletedEventViewModel_Factory(eventsRepositoryProvider, gsonProvider);
  }

  public static CompletedEventViewModel newCompletedEventViewModel(EventsRepository eventsRepository, Gson gson) {
    return new CompletedEventViewModel(eventsRepository, gson);
  }
}
