/*
 * Supplies SwitchUserVM objects to Dagger. Unlike the event-based factories, it depends on a
 * UserRepository and a SharedPrefMgr rather than on EventsRepository or Gson. create() stores both
 * providers, and each get() resolves them and passes them to newSwitchUserVM, which calls the
 * constructor.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.UserRepository;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwitchUserVM_Factory implements Factory<SwitchUserVM> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public SwitchUserVM_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  @Override
  public SwitchUserVM get() {
    // The user repository is resolved before the preference manager, and every call constructs a
    // separate SwitchUserVM.
    return newSwitchUserVM(userRepositoryProvider.get(), sharedPrefMgrProvider.get());
  }

  public static SwitchUserVM_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new SwitchUserVM_Factory(userRepositoryProvider, sharedPrefMgrProvider);
  }

  public static SwitchUserVM newSwitchUserVM(UserRepository userRepository, SharedPrefMgr sharedPrefMgr) {
    return new SwitchUserVM(userRepository, sharedPrefMgr);
  }
}
