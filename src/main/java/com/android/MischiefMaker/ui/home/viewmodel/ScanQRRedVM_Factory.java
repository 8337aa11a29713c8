/*
 * Builds ScanQRRedVM objects for Dagger from an EventsRepository provider and a Gson provider.
 * create() captures both, and get() resolves them and forwards the results to newScanQRRedVM,
 * which calls the constructor.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanQRRedVM_Factory implements Factory<ScanQRRedVM> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public ScanQRRedVM_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ScanQRRedVM get() {
    // The repository is resolved before Gson, and no instance is cached, so every call makes a new
    // ScanQRRedVM.
    return newScanQRRedVM(eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static ScanQRRedVM_Factory create(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    return new ScanQRRedVM_Factory(eventsRepositoryProvider, gsonProvider);
  }

  public static ScanQRRedVM newScanQRRedVM(EventsRepository eventsRepository, Gson gson) {
    return new ScanQRRedVM(eventsRepository, gson);
  }
}
