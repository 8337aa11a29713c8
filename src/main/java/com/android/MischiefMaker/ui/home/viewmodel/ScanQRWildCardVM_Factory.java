/*
 * Creates ScanQRWildCardVM objects for Dagger. create() stores an EventsRepository provider and a
 * Gson provider in a new factory, and get() resolves both and hands them to newScanQRWildCardVM,
 * which calls the two-argument constructor.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanQRWildCardVM_Factory implements Factory<ScanQRWildCardVM> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public ScanQRWildCardVM_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ScanQRWildCardVM get() {
    // Each call queries both providers, repository first, and builds a new view model instead of
    // reusing one.
    return newScanQRWildCardVM(eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static ScanQRWildCardVM_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Gson> gsonProvider) {
    return new ScanQRWildCardVM_Factory(eventsRepositoryProvider, gsonProvider);
  }

  public static ScanQRWildCardVM newScanQRWildCardVM(EventsRepository eventsRepository, Gson gson) {
    return new ScanQRWildCardVM(eventsRepository, gson);
  }
}
