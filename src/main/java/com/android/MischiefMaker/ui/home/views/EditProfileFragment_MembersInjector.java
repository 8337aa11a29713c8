/*
 * Injects four dependencies into an EditProfileFragment: a general ViewModelFactory, a
 * SharedPrefMgr, an InternetConnection and an EditProfileFactory. The providers are fixed once by
 * the constructor or create. injectMembers draws one value from each and passes it to a static
 * setter that assigns the fragment's field. The setters stay public so any single field can be set
 * apart from the rest.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.network.InternetConnection;
import com.android.MischiefMaker.ui.home.factory.EditProfileFactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileFragment_MembersInjector implements MembersInjector<EditProfileFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  /**
   * The injector for AvailableEventsFragment names its InternetConnection provider
   * internetProvider; here it is internetConnectionProvider, matching the fragment field
   * internetConnection.
   */
  private final Provider<InternetConnection> internetConnectionProvider;

  private final Provider<EditProfileFactory> fragViewModelFactoryProvider;

  /**
   * All four parameters have distinct generic types, so passing them in the wrong order fails to
   * compile instead of silently misassigning.
   */
  public EditProfileFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<InternetConnection> internetConnectionProvider,
      Provider<EditProfileFactory> fragViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.internetConnectionProvider = internetConnectionProvider;
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
  }

  public static MembersInjector<EditProfileFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<InternetConnection> internetConnectionProvider,
      Provider<EditProfileFactory> fragViewModelFactoryProvider) {
    return new EditProfileFragment_MembersInjector(
        viewModelFactoryProvider, sharedPrefMgrProvider, internetConnectionProvider, fragViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditProfileFragment instance) {
    // Fields are set in constructor parameter order, and each provider is queried exactly once per
    // call. A null instance fails in the first setter, after its get() has already run.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    injectInternetConnection(instance, internetConnectionProvider.get());
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EditProfileFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSharedPrefMgr(EditProfileFragment instance,
      SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }

  public static void injectInternetConnection(EditProfileFragment instance,
      InternetConnection internetConnection) {
    // This writes into a field the fragment must keep visible to this package.
    instance.internetConnection = internetConnection;
  }

  public static void injectFragViewModelFactory(EditProfileFragment instance,
      EditProfileFactory fragViewModelFactory) {
    instance.fragViewModelFactory = fragViewModelFactory;
  }
}
