/*
 * Injects a ForgotPassword screen with a view-model factory and an internet-connection helper.
 * injectMembers pulls one value from each provider and writes it through the matching static
 * helper. Unlike the auth activity injectors, there is no base-class step, so this injector sets
 * just these two fields.
 */
package com.android.MischiefMaker.ui.auth.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.network.InternetConnection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPassword_MembersInjector implements MembersInjector<ForgotPassword> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<InternetConnection> internetConnectionProvider;

  public ForgotPassword_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<InternetConnection> internetConnectionProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.internetConnectionProvider = internetConnectionProvider;
  }

  public static MembersInjector<ForgotPassword> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<InternetConnection> internetConnectionProvider) {
    return new ForgotPassword_MembersInjector(viewModelFactoryProvider, internetConnectionProvider);
  }

  @Override
  public void injectMembers(ForgotPassword instance) {
    // The view-model factory is set before the connection helper, and each is fetched from its
    // provider at injection time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInternetConnection(instance, internetConnectionProvider.get());
  }

  public static void injectViewModelFactory(
      ForgotPassword instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Like the other helper, a direct write to a field that must be visible from this package.
   */
  public static void injectInternetConnection(
      ForgotPassword instance, InternetConnection internetConnection) {
    instance.internetConnection = internetConnection;
  }
}
