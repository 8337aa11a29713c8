/*
 * Dagger factory for AdvertismentRemoteDataSourceImpl, whose constructor takes a NetworkCall and a
 * SharedPrefMgr. get pulls one of each from the two providers and builds a fresh instance per
 * call, with no field injection afterwards. create wraps the providers, and
 * newAdvertismentRemoteDataSourceImpl builds from instances already in hand.
 */
package com.android.MischiefMaker.datasource.remotedatasource;

import com.android.MischiefMaker.network.NetworkCall;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvertismentRemoteDataSourceImpl_Factory implements Factory<AdvertismentRemoteDataSourceImpl> {
  private final Provider<NetworkCall> networkCallProvider;

  private final Provider<SharedPrefMgr> sharedPrefManagerProvider;

  public AdvertismentRemoteDataSourceImpl_Factory(Provider<NetworkCall> networkCallProvider,
      Provider<SharedPrefMgr> sharedPrefManagerProvider) {
    this.networkCallProvider = networkCallProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public AdvertismentRemoteDataSourceImpl get() {
    // Arguments are fetched in constructor order, NetworkCall first and then SharedPrefMgr.
    // Whether those objects are reused across calls is decided by the providers, not here.
    return new AdvertismentRemoteDataSourceImpl(networkCallProvider.get(), sharedPrefManagerProvider.get());
  }

  public static AdvertismentRemoteDataSourceImpl_Factory create(Provider<NetworkCall> networkCallProvider,
      Provider<SharedPrefMgr> sharedPrefManagerProvider) {
    return new AdvertismentRemoteDataSourceImpl_Factory(networkCallProvider, sharedPrefManagerProvider);
  }

  public static AdvertismentRemoteDataSourceImpl newAdvertismentRemoteDataSourceImpl(
      NetworkCall networkCall, SharedPrefMgr sharedPrefManager) {
    return new AdvertismentRemoteDataSourceImpl(networkCall, sharedPrefManager);
  }
}
