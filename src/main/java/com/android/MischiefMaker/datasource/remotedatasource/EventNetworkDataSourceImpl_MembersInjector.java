/*
 * Sets the sharedPrefMgr field of an existing EventNetworkDataSourceImpl. injectMembers takes a
 * value from the provider on each call and delegates to the static injectSharedPrefMgr. The
 * matching factory also calls that helper directly right after construction. Injecting twice
 * simply overwrites the field with the newer value.
 */
package com.android.MischiefMaker.datasource.remotedatasource;

import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventNetworkDataSourceImpl_MembersInjector implements MembersInjector<EventNetworkDataSourceImpl> {
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public EventNetworkDataSourceImpl_MembersInjector(Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  public static MembersInjector<EventNetworkDataSourceImpl> create(Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new EventNetworkDataSourceImpl_MembersInjector(sharedPrefMgrProvider);
  }

  @Override
  public void injectMembers(EventNetworkDataSourceImpl instance) {
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
  }

  public static void injectSharedPrefMgr(EventNetworkDataSourceImpl instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }
}
