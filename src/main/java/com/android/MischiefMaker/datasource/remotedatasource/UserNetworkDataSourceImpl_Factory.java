/*
 * Dagger factory for UserNetworkDataSourceImpl, which receives a SharedPrefMgr twice: once as a
 * constructor argument and once into its injected field. get builds the instance from a
 * NetworkCall and a SharedPrefMgr. It then writes a second value from the same provider into the
 * field through UserNetworkDataSourceImpl_MembersInjector.
 */
package com.android.MischiefMaker.datasource.remotedatasource;

import com.android.MischiefMaker.network.NetworkCall;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserNetworkDataSourceImpl_Factory implements Factory<UserNetworkDataSourceImpl> {
  private final Provider<NetworkCall> networkCallProvider;

  private final Provider<SharedPrefMgr> sharedPrefManagerProvider;

  public UserNetworkDataSourceImpl_Factory(Provider<NetworkCall> networkCallProvider,
      Provider<SharedPrefMgr> sharedPrefManagerProvider) {
    this.networkCallProvider = networkCallProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public UserNetworkDataSourceImpl get() {
    // The SharedPrefMgr provider is asked twice per get. The constructor argument and the field
    // hold the same object only when that provider returns one instance each time.
    UserNetworkDataSourceImpl instance = newUserNetworkDataSourceImpl(networkCallProvider.get(), sharedPrefManagerProvider.get());
    // The component passes one SharedPrefMgr binding; it also feeds the @Inject field.
    UserNetworkDataSourceImpl_MembersInjector.injectSharedPrefMgr(instance, sharedPrefManagerProvider.get());
    return instance;
  }

  public static UserNetworkDataSourceImpl_Factory create(Provider<NetworkCall> networkCallProvider,
      Provider<SharedPrefMgr> sharedPrefManagerProvider) {
    return new UserNetworkDataSourceImpl_Factory(networkCallProvider, sharedPrefManagerProvider);
  }

  /**
   * Constructor-only path: the injected field stays unset until injectSharedPrefMgr is called.
   */
  public static UserNetworkDataSourceImpl newUserNetworkDataSourceImpl(NetworkCall networkCall,
      SharedPrefMgr sharedPrefManager) {
    return new UserNetworkDataSourceImpl(networkCall, sharedPrefManager);
  }
}
