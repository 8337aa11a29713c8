/*
 * Builds LeaderBoardVM objects from a SharedPrefMgr, an EventsRepository and a Gson, each drawn
 * from a provider kept in a final field. get() resolves the three on every call and passes them,
 * preferences manager first, to newLeaderBoardVM, which calls the constructor. create() returns a
 * new factory over the same providers.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeaderBoardVM_Factory implements Factory<LeaderBoardVM> {
  /**
   * Holds the SharedPrefMgr provider; the constructor, create() and newLeaderBoardVM all take this
   * provider, or the value it yields, as their first argument.
   */
  private final Provider<SharedPrefMgr> sharefPredMgrProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public LeaderBoardVM_Factory(Provider<SharedPrefMgr> sharefPredMgrProvider,
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Gson> gsonProvider) {
    this.sharefPredMgrProvider = sharefPredMgrProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LeaderBoardVM get() {
    return newLeaderBoardVM(sharefPredMgrProvider.get(), eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static LeaderBoardVM_Factory create(Provider<SharedPrefMgr> sharefPredMgrProvider,
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Gson> gsonProvider) {
    return new LeaderBoardVM_Factory(sharefPredMgrProvider, eventsRepositoryProvider, gsonProvider);
  }

  public static LeaderBoardVM newLeaderBoardVM(SharedPrefMgr sharefPredMgr,
      EventsRepository eventsRepository, Gson gson) {
    return new LeaderBoardVM(sharefPredMgr, eventsRepository, gson);
  }
}
