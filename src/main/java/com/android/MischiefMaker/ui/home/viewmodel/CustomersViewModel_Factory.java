/*
 * Produces CustomersViewModel objects on demand: get() resolves the EventsRepository and Gson
 * providers held in fields and passes both to newCustomersViewModel, which calls the view model
 * constructor. create() wraps the two providers in a new factory.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomersViewModel_Factory implements Factory<CustomersViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public CustomersViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    // Providers are stored without checks, so a null one fails with a NullPointerException only
    // when get() dereferences it, not here.
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CustomersViewModel get() {
    return newCustomersViewModel(eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static CustomersViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Gson> gsonProvider) {
    return new CustomersViewModel_Factory(eventsRepositoryProvider, gsonProvider);
  }

  public static CustomersViewModel newCustomersViewModel(EventsRepository eventsRepository, Gson gson) {
    return new CustomersViewModel(eventsRepository, gson);
  }
}
