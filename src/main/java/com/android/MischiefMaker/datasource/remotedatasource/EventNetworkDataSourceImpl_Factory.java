/*
 * Dagger factory that builds an EventNetworkDataSourceImpl in two steps. The constructor receives
 * only a NetworkCall, and the SharedPrefMgr is then written into the instance's field through
 * EventNetworkDataSourceImpl_MembersInjector. Each get produces a new instance.
 */
package com.android.MischiefMaker.datasource.remotedatasource;

import com.android.MischiefMaker.network.NetworkCall;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventNetworkDataSourceImpl_Factory implements Factory<EventNetworkDataSourceImpl> {
  private final Provider<NetworkCall> networkCallProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public EventNetworkDataSourceImpl_Factory(Provider<NetworkCall> networkCallProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.networkCallProvider = networkCallProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  @Override
  public EventNetworkDataSourceImpl get() {
    EventNetworkDataSourceImpl instance = newEventNetworkDataSourceImpl(networkCallProvider.get());
    // The field is assigned only after the constructor returns, so the data source's constructor
    // and initializers cannot see sharedPrefMgr yet.
    EventNetworkDataSourceImpl_MembersInjector.injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    return instance;
  }

  public static EventNetworkDataSourceImpl_Factory create(Provider<NetworkCall> networkCallProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new EventNetworkDataSourceImpl_Factory(networkCallProvider, sharedPrefMgrProvider);
  }

  /**
   * Builds without field injection, so the caller must set sharedPrefMgr itself, for example with
   * injectSharedPrefMgr.
   */
  public static EventNetworkDataSourceImpl newEventNetworkDataSourceImpl(NetworkCall networkCall) {
    return new EventNetworkDataSourceImpl(networkCall);
  }
}
