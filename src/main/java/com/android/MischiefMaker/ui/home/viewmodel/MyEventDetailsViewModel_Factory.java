/*
 * Produces MyEventDetailsViewModel objects by resolving an EventsRepository provider and a Gson
 * provider on each get() call. Both values go, repository first, to the constructor via
 * newMyEventDetailsViewModel. create() and the public constructor give the same kind of factory.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyEventDetailsViewModel_Factory implements Factory<MyEventDetailsViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public MyEventDetailsViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MyEventDetailsViewModel get() {
    // No view model is reused, so every call returns a newly constructed one.
    return newMyEventDetailsViewModel(eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static MyEventDetailsViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Gson> gsonProvider) {
    return new MyEventDetailsViewModel_Factory(eventsRepositoryProvider, gsonProvider);
  }

  public static MyEventDetailsViewModel newMyEventDetailsViewModel(EventsRepository eventsRepository, Gson gson) {
    return new MyEventDetailsViewModel(eventsRepository, gson);
  }
}
