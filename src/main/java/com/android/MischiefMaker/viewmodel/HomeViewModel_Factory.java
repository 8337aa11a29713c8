/*
 * Creates a HomeViewModel in two steps: the constructor takes the events, user and
 * AdvertismentRepository instances, then the sharedPrefMgr field is set through
 * HomeViewModel_MembersInjector. Since that assignment follows the constructor, the constructor
 * itself cannot rely on sharedPrefMgr. Each get call yields a new view model assembled from the
 * four providers held here.
 */
package com.android.MischiefMaker.viewmodel;

import com.android.MischiefMaker.datasource.repository.AdvertismentRepository;
import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.android.MischiefMaker.datasource.repository.UserRepository;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AdvertismentRepository> adsRepoProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public HomeViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdvertismentRepository> adsRepoProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.adsRepoProvider = adsRepoProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are read in constructor-argument order (events, user, then ads repository); if any
    // get throws, no view model is returned and sharedPrefMgr is never requested.
    HomeViewModel instance = newHomeViewModel(eventsRepositoryProvider.get(), userRepositoryProvider.get(), adsRepoProvider.get());
    HomeViewModel_MembersInjector.injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    return instance;
  }

  public static HomeViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdvertismentRepository> adsRepoProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new HomeViewModel_Factory(eventsRepositoryProvider, userRepositoryProvider, adsRepoProvider, sharedPrefMgrProvider);
  }

  /**
   * Constructs only; a caller using this directly must set sharedPrefMgr itself, for example
   * through HomeViewModel_MembersInjector.injectSharedPrefMgr.
   */
  public static HomeViewModel newHomeViewModel(EventsRepository eventsRepository,
      UserRepository userRepository, AdvertismentRepository adsRepo) {
    return new HomeViewModel(eventsRepository, userRepository, adsRepo);
  }
}
