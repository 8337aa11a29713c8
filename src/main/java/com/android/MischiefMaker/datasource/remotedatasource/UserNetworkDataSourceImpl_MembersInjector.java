/*
 * Sets the sharedPrefMgr field of an existing UserNetworkDataSourceImpl. injectMembers takes a
 * value from the provider on each call and delegates to the static injectSharedPrefMgr. The
 * matching factory calls that helper directly after construction. A repeated injection overwrites
 * the field with the newer value.
 */
package com.android.MischiefMaker.datasource.remotedatasource;

import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserNetworkDataSourceImpl_MembersInjector implements MembersInjector<UserNetworkDataSourceImpl> {
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public UserNetworkDataSourceImpl_MembersInjector(Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  public static MembersInjector<UserNetworkDataSourceImpl> create(Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new UserNetworkDataSourceImpl_MembersInjector(sharedPrefMgrProvider);
  }

  @Override
  public void injectMembers(UserNetworkDataSourceImpl instance) {
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
  }

  public static void injectSharedPrefMgr(UserNetworkDataSourceImpl instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }
}
