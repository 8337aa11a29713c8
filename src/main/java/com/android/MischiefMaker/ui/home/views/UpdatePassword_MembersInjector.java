/*
 * Fills UpdatePassword's three dependencies: the general ViewModelFactory, an InternetConnection
 * and an UpdatePasswordFactory stored in fragViewModelFactory. The constructor or create captures
 * the providers, and they are asked for values only when injectMembers runs. Each value then goes
 * to a static setter that assigns the field directly. Because values are fetched per call, whether
 * two UpdatePassword objects share one InternetConnection depends on how that provider is bound.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.network.InternetConnection;
import com.android.MischiefMaker.ui.home.factory.UpdatePasswordFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatePassword_MembersInjector implements MembersInjector<UpdatePassword> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<InternetConnection> internetConnectionProvider;

  private final Provider<UpdatePasswordFactory> fragViewModelFactoryProvider;

  public UpdatePassword_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<InternetConnection> internetConnectionProvider,
      Provider<UpdatePasswordFactory> fragViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.internetConnectionProvider = internetConnectionProvider;
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
  }

  public static MembersInjector<UpdatePassword> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<InternetConnection> internetConnectionProvider,
      Provider<UpdatePasswordFactory> fragViewModelFactoryProvider) {
    return new UpdatePassword_MembersInjector(viewModelFactoryProvider, internetConnectionProvider, fragViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UpdatePassword instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInternetConnection(instance, internetConnectionProvider.get());
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(UpdatePassword instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Accepts any InternetConnection, which lets a caller set this one field with a chosen object.
   */
  public static void injectInternetConnection(UpdatePassword instance,
      InternetConnection internetConnection) {
    instance.internetConnection = internetConnection;
  }

  public static void injectFragViewModelFactory(UpdatePassword instance,
      UpdatePasswordFactory fragViewModelFactory) {
    instance.fragViewModelFactory = fragViewModelFactory;
  }
}
