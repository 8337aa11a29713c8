/*
 * Creates NotificationVMFactory instances around a NotificationVM drawn from the held provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.NotificationVM;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationVMFactory_Factory implements Factory<NotificationVMFactory> {
  private final Provider<NotificationVM> viewModelProvider;

  public NotificationVMFactory_Factory(Provider<NotificationVM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Each call produces a new factory wrapping the view model the provider hands out at that
   * moment.
   */
  @Override
  public NotificationVMFactory get() {
    return new NotificationVMFactory(viewModelProvider.get());
  }

  public static NotificationVMFactory_Factory create(
      Provider<NotificationVM> viewModelProvider) {
    return new NotificationVMFactory_Factory(viewModelProvider);
  }

  /**
   * Skips the provider when the view model is already known.
   */
  public static NotificationVMFactory newNotificationVMFactory(NotificationVM viewModel) {
    return new NotificationVMFactory(viewModel);
  }
}
