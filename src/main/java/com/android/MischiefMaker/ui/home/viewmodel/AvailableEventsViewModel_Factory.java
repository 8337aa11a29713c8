/*
 * Builds AvailableEventsViewModel objects for Dagger by pulling a SharedPrefMgr, an
 * EventsRepository and a Gson from three providers kept in fields. Callers either construct the
 * factory directly or use create(), then call get() for each view model they need.
 * newAvailableEventsViewModel lets code that already holds the three dependencies skip the
 * providers.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvailableEventsViewModel_Factory implements Factory<AvailableEventsViewModel> {
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public AvailableEventsViewModel_Factory(Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Gson> gsonProvider) {
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AvailableEventsViewModel get() {
    // Each call asks every provider again and builds a new view model. Java evaluates the
    // arguments left to right, so the providers are queried in the order SharedPrefMgr,
    // EventsRepository, Gson.
    return newAvailableEventsViewModel(sharedPrefMgrProvider.get(), eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static AvailableEventsViewModel_Factory create(
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Gson> gsonProvider) {
    return new AvailableEventsViewModel_Factory(sharedPrefMgrProvider, eventsRepositoryProvider, gsonProvider);
  }

  public static AvailableEventsViewModel newAvailableEventsViewModel(SharedPrefMgr sharedPrefMgr,
      EventsRepository eventsRepository, Gson gson) {
    return new AvailableEventsViewModel(sharedPrefMgr, eventsRepository, gson);
  }
}
