/*
 * Supplies MyEventsViewModel instances built from an EventsRepository, a Gson and a SharedPrefMgr,
 * each taken from a provider fixed at construction. get() resolves the three on each call and
 * forwards them through newMyEventsViewModel to the constructor in that order. create() yields a
 * new factory over the same providers, and newMyEventsViewModel serves callers that already hold
 * the dependencies.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyEventsViewModel_Factory implements Factory<MyEventsViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public MyEventsViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider, Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  @Override
  public MyEventsViewModel get() {
    // Providers are consulted left to right, and a new view model is returned each time.
    return newMyEventsViewModel(eventsRepositoryProvider.get(), gsonProvider.get(), sharedPrefMgrProvider.get());
  }

  public static MyEventsViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Gson> gsonProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new MyEventsViewModel_Factory(eventsRepositoryProvider, gsonProvider, sharedPrefMgrProvider);
  }

  public static MyEventsViewModel newMyEventsViewModel(EventsRepository eventsRepository, Gson gson,
      SharedPrefMgr sharedPrefMgr) {
    return new MyEventsViewModel(eventsRepository, gson, sharedPrefMgr);
  }
}
