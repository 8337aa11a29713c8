/*
 * Produces AdvertismentRepositoryImpl instances for Dagger from a provider of
 * AdvertismentRemoteDataSourceImpl. get() asks that provider for a data source and constructs a
 * new repository with it on every call, while create() and newAdvertismentRepositoryImpl() build
 * the factory or the repository directly.
 */
package com.android.MischiefMaker.datasource.repository;

import com.android.MischiefMaker.datasource.remotedatasource.AdvertismentRemoteDataSourceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdvertismentRepositoryImpl_Factory implements Factory<AdvertismentRepositoryImpl> {
  private final Provider<AdvertismentRemoteDataSourceImpl> remoteProvider;

  public AdvertismentRepositoryImpl_Factory(Provider<AdvertismentRemoteDataSourceImpl> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public AdvertismentRepositoryImpl get() {
    return new AdvertismentRepositoryImpl(remoteProvider.get());
  }

  public static AdvertismentRepositoryImpl_Factory create(
      Provider<AdvertismentRemoteDataSourceImpl> remoteProvider) {
    return new AdvertismentRepositoryImpl_Factory(remoteProvider);
  }

  // Static path for callers that already hold a data source; it bypasses the provider entirely.
  public static AdvertismentRepositoryImpl newAdvertismentRepositoryImpl(
      AdvertismentRemoteDataSourceImpl remote) {
    return new AdvertismentRepositoryImpl(remote);
  }
}
