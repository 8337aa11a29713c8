/*
 * Dagger factory that builds a UserLocalDataSource from the MisChiefDatabase its provider returns.
 * get asks the provider and constructs a new data source on every call. newUserLocalDataSource
 * does the same construction for a database already in hand.
 */
package com.android.MischiefMaker.datasource.localdatasource;

import com.android.MischiefMaker.room.MisChiefDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLocalDataSource_Factory implements Factory<UserLocalDataSource> {
  private final Provider<MisChiefDatabase> dbProvider;

  public UserLocalDataSource_Factory(Provider<MisChiefDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UserLocalDataSource get() {
    return new UserLocalDataSource(dbProvider.get());
  }

  public static UserLocalDataSource_Factory create(Provider<MisChiefDatabase> dbProvider) {
    return new UserLocalDataSource_Factory(dbProvider);
  }

  public static UserLocalDataSource newUserLocalDataSource(MisChiefDatabase db) {
    return new UserLocalDataSource(db);
  }
}
