/*
 * Produces EventsRepositoryImpl instances for Dagger from one EventNetworkDataSource provider.
 * get() resolves the provider and builds a new repository on each call, create() builds the
 * factory from a provider, and newEventsRepositoryImpl() skips the provider when a data source is
 * already at hand.
 */
package com.android.MischiefMaker.datasource.repository;

import com.android.MischiefMaker.datasource.remotedatasource.EventNetworkDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventsRepositoryImpl_Factory implements Factory<EventsRepositoryImpl> {
  private final Provider<EventNetworkDataSource> eventsNetworkDataSourceProvider;

  public EventsRepositoryImpl_Factory(
      Provider<EventNetworkDataSource> eventsNetworkDataSourceProvider) {
    this.eventsNetworkDataSourceProvider = eventsNetworkDataSourceProvider;
  }

  @Override
  public EventsRepositoryImpl get() {
    // Keeps no cache, so two get() calls give two separate repositories.
    return new EventsRepositoryImpl(eventsNetworkDataSourceProvider.get());
  }

  public static EventsRepositoryImpl_Factory create(
      Provider<EventNetworkDataSource> eventsNetworkDataSourceProvider) {
    return new EventsRepositoryImpl_Factory(eventsNetworkDataSourceProvider);
  }

  public static EventsRepositoryImpl newEventsRepositoryImpl(
      EventNetworkDataSource eventsNetworkDataSource) {
    return new EventsRepositoryImpl(eventsNetworkDataSource);
  }
}
