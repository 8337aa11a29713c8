/*
 * Creates PokerResultVM objects for Dagger from two providers, an EventsRepository and a Gson.
 * create() captures both in a new factory, and get() resolves them and forwards them to
 * newPokerResultVM, which calls the constructor.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PokerResultVM_Factory implements Factory<PokerResultVM> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public PokerResultVM_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PokerResultVM get() {
    // The repository is fetched before Gson because Java evaluates arguments left to right; each
    // call yields a new PokerResultVM.
    return newPokerResultVM(eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static PokerResultVM_Factory create(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    return new PokerResultVM_Factory(eventsRepositoryProvider, gsonProvider);
  }

  public static PokerResultVM newPokerResultVM(EventsRepository eventsRepository, Gson gson) {
    return new PokerResultVM(eventsRepository, gson);
  }
}
