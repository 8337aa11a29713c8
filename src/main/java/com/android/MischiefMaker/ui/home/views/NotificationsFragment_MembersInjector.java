/*
 * Gives a NotificationsFragment two factories, the general ViewModelFactory and a
 * NotificationVMFactory, taken from Dagger providers. create only wraps the constructor.
 * injectMembers requests a value from each provider and hands it to the matching static inject
 * method, which writes the fragment's field.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.NotificationVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<NotificationVMFactory> factoryProvider;

  public NotificationsFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<NotificationVMFactory> factoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<NotificationsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<NotificationVMFactory> factoryProvider) {
    return new NotificationsFragment_MembersInjector(viewModelFactoryProvider, factoryProvider);
  }

  /**
   * Gets both values fresh on every call, so injecting the same fragment twice overwrites both
   * fields with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(NotificationsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectViewModelFactory(NotificationsFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The NotificationVMFactory goes into the field named factory. The general one goes into
   * viewModelFactory.
   */
  public static void injectFactory(NotificationsFragment instance,
      NotificationVMFactory factory) {
    instance.factory = factory;
  }
}
