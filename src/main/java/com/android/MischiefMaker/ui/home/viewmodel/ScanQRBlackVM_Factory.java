/*
 * Produces ScanQRBlackVM objects for Dagger from three providers: an EventsRepository, a Gson and
 * a SharedPrefMgr. create() stores them in a new factory, and each get() resolves all three and
 * passes them in constructor order to newScanQRBlackVM. newScanQRBlackVM can also be called
 * directly with ready instances, bypassing the providers.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanQRBlackVM_Factory implements Factory<ScanQRBlackVM> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Unlike the two-dependency scan factories, this one also hands the view model a SharedPrefMgr.
   */
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public ScanQRBlackVM_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider, Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  @Override
  public ScanQRBlackVM get() {
    // Providers are resolved left to right (repository, Gson, then preferences) on every call, so
    // each call builds a separate view model.
    return newScanQRBlackVM(eventsRepositoryProvider.get(), gsonProvider.get(), sharedPrefMgrProvider.get());
  }

  public static ScanQRBlackVM_Factory create(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider, Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new ScanQRBlackVM_Factory(eventsRepositoryProvider, gsonProvider, sharedPrefMgrProvider);
  }

  public static ScanQRBlackVM newScanQRBlackVM(EventsRepository eventsRepository, Gson gson,
      SharedPrefMgr sharedPrefMgr) {
    return new ScanQRBlackVM(eventsRepository, gson, sharedPrefMgr);
  }
}
