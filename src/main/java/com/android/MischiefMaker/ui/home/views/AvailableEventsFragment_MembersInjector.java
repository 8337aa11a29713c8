/*
 * Fills the four injectable fields of an AvailableEventsFragment through Dagger's MembersInjector
 * contract. The constructor or create stores four javax.inject providers once. Each later
 * injectMembers call asks every provider for a value and hands it to a matching static setter,
 * which writes straight into the fragment's field. Those setters can also be called on their own,
 * for example to place one dependency in a test without the others.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.network.InternetConnection;
import com.android.MischiefMaker.ui.home.factory.AvailableEventsFactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvailableEventsFragment_MembersInjector implements MembersInjector<AvailableEventsFragment> {
  /**
   * Providers are kept rather than values, so each injectMembers call fetches its own result from
   * get() instead of reusing one captured at construction.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<InternetConnection> internetProvider;

  private final Provider<AvailableEventsFactory> fragViewModelFactoryProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  public AvailableEventsFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<InternetConnection> internetProvider,
      Provider<AvailableEventsFactory> fragViewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.internetProvider = internetProvider;
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
  }

  public static MembersInjector<AvailableEventsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<InternetConnection> internetProvider,
      Provider<AvailableEventsFactory> fragViewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider) {
    return new AvailableEventsFragment_MembersInjector(
        viewModelFactoryProvider, internetProvider, fragViewModelFactoryProvider, sharedPrefMgrProvider);
  }

  @Override
  public void injectMembers(AvailableEventsFragment instance) {
    // Each provider is queried exactly once per call, in constructor parameter order. If instance
    // is null, get() still runs and the setter then throws NullPointerException.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInternet(instance, internetProvider.get());
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
  }

  public static void injectViewModelFactory(AvailableEventsFragment instance,
      ViewModelFactory viewModelFactory) {
    // This is a plain field write, so the fragment's field must stay visible to this package;
    // making it private would stop this line compiling.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectInternet(AvailableEventsFragment instance, InternetConnection internet) {
    instance.internet = internet;
  }

  public static void injectFragViewModelFactory(AvailableEventsFragment instance,
      AvailableEventsFactory fragViewModelFactory) {
    instance.fragViewModelFactory = fragViewModelFactory;
  }

  public static void injectSharedPrefMgr(AvailableEventsFragment instance,
      SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }
}
