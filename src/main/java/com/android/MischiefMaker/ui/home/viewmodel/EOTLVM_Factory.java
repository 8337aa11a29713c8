/*
 * Creates EOTLVM instances for Dagger by resolving an EventsRepository and a Gson from providers
 * at each get() call. It passes them, in that order, to the EOTLVM constructor through newEOTLVM.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EOTLVM_Factory implements Factory<EOTLVM> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public EOTLVM_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public EOTLVM get() {
    // A new EOTLVM comes back on every call, and nothing is kept between calls.
    return newEOTLVM(eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static EOTLVM_Factory create(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    return new EOTLVM_Factory(eventsRepositoryProvider, gsonProvider);
  }

  public static EOTLVM newEOTLVM(EventsRepository eventsRepository, Gson gson) {
    return new EOTLVM(eventsRepository, gson);
  }
}
