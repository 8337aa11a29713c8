/*
 * Supplies ScanQRKeyCodeVM objects to Dagger. create() wraps an EventsRepository provider and a
 * Gson provider, and get() resolves both and passes them to newScanQRKeyCodeVM, which invokes the
 * two-argument constructor.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanQRKeyCodeVM_Factory implements Factory<ScanQRKeyCodeVM> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public ScanQRKeyCodeVM_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ScanQRKeyCodeVM get() {
    // Both providers are consulted again on each call, repository first, and a new ScanQRKeyCodeVM
    // is returned every time.
    return newScanQRKeyCodeVM(eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static ScanQRKeyCodeVM_Factory create(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    return new ScanQRKeyCodeVM_Factory(eventsRepositoryProvider, gsonProvider);
  }

  public static ScanQRKeyCodeVM newScanQRKeyCodeVM(EventsRepository eventsRepository, Gson gson) {
    return new ScanQRKeyCodeVM(eventsRepository, gson);
  }
}
