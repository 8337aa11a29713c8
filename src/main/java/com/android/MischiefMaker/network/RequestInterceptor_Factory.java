/*
 * Dagger factory for RequestInterceptor, built from the MisChiefDatabase and the SharedPrefMgr its
 * two providers return. get fetches both in constructor order and creates a new interceptor each
 * time. NetworkModule receives this interceptor to add to its OkHttpClient, and
 * newRequestInterceptor builds one from instances already in hand.
 */
package com.android.MischiefMaker.network;

import com.android.MischiefMaker.room.MisChiefDatabase;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestInterceptor_Factory implements Factory<RequestInterceptor> {
  private final Provider<MisChiefDatabase> dbProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public RequestInterceptor_Factory(Provider<MisChiefDatabase> dbProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.dbProvider = dbProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  @Override
  public RequestInterceptor get() {
    return new RequestInterceptor(dbProvider.get(), sharedPrefMgrProvider.get());
  }

  public static RequestInterceptor_Factory create(Provider<MisChiefDatabase> dbProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new RequestInterceptor_Factory(dbProvider, sharedPrefMgrProvider);
  }

  public static RequestInterceptor newRequestInterceptor(MisChiefDatabase db,
      SharedPrefMgr sharedPrefMgr) {
    return new RequestInterceptor(db, sharedPrefMgr);
  }
}
