/*
 * Sets the four dependency fields of a MultiUserSignUp object: the shared preferences manager, the
 * internet connection, the general ViewModelFactory and the screen-specific
 * MultiUserSignupVMFactory. Providers are captured once at construction and asked for values only
 * when injectMembers runs. Each static inject method writes one field directly, so the target's
 * fields must be visible from this package.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.network.InternetConnection;
import com.android.MischiefMaker.ui.home.factory.MultiUserSignupVMFactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiUserSignUp_MembersInjector implements MembersInjector<MultiUserSignUp> {
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  private final Provider<InternetConnection> internetConnectionProvider;

  /**
   * Supplies the general ViewModelFactory, a different type from the MultiUserSignupVMFactory
   * below. Both are kept because the target has a separate field for each.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<MultiUserSignupVMFactory> factoryProvider;

  public MultiUserSignUp_MembersInjector(Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<InternetConnection> internetConnectionProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MultiUserSignupVMFactory> factoryProvider) {
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.internetConnectionProvider = internetConnectionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Static entry point that does nothing beyond the constructor, so the component can obtain the
   * injector through the MembersInjector interface.
   */
  public static MembersInjector<MultiUserSignUp> create(
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<InternetConnection> internetConnectionProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MultiUserSignupVMFactory> factoryProvider) {
    return new MultiUserSignUp_MembersInjector(sharedPrefMgrProvider, internetConnectionProvider, viewModelFactoryProvider, factoryProvider);
  }

  /**
   * Writes the fields in a fixed order: preferences, connection, general factory, then screen
   * factory. If a provider throws, for example the third, the first two fields are already set and
   * the rest stay unset.
   */
  @Override
  public void injectMembers(MultiUserSignUp instance) {
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    injectInternetConnection(instance, internetConnectionProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectSharedPrefMgr(MultiUserSignUp instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }

  /**
   * Only assigns the field. Nothing here checks connectivity or calls the InternetConnection
   * object.
   */
  public static void injectInternetConnection(MultiUserSignUp instance,
      InternetConnection internetConnection) {
    instance.internetConnection = internetConnection;
  }

  public static void injectViewModelFactory(MultiUserSignUp instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Writes the screen-specific factory into the field named factory, separate from
   * viewModelFactory.
   */
  public static void injectFactory(MultiUserSignUp instance, MultiUserSignupVMFactory factory) {
    instance.factory = factory;
  }
}
