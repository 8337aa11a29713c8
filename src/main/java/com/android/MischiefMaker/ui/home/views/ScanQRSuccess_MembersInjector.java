/*
 * Supplies a ScanQRSuccess object with its ScanQRSuccessVMFactory, stored as viewModelFactory, and
 * a general ViewModelFactory, stored as activityViewModelFactory. The component builds the
 * injector once from the two providers. injectMembers then pulls a value from each and routes it
 * through the static inject methods, which only assign fields.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.ScanQRSuccessVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanQRSuccess_MembersInjector implements MembersInjector<ScanQRSuccess> {
  /**
   * Provides the screen-specific factory, even though the target field is called viewModelFactory.
   */
  private final Provider<ScanQRSuccessVMFactory> viewModelFactoryProvider;

  private final Provider<ViewModelFactory> activityViewModelFactoryProvider;

  public ScanQRSuccess_MembersInjector(Provider<ScanQRSuccessVMFactory> viewModelFactoryProvider,
      Provider<ViewModelFactory> activityViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activityViewModelFactoryProvider = activityViewModelFactoryProvider;
  }

  public static MembersInjector<ScanQRSuccess> create(
      Provider<ScanQRSuccessVMFactory> viewModelFactoryProvider,
      Provider<ViewModelFactory> activityViewModelFactoryProvider) {
    return new ScanQRSuccess_MembersInjector(viewModelFactoryProvider, activityViewModelFactoryProvider);
  }

  /**
   * Writes the screen factory before the general one. Both providers are queried anew on every
   * call.
   */
  @Override
  public void injectMembers(ScanQRSuccess instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectActivityViewModelFactory(instance, activityViewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ScanQRSuccess instance,
      ScanQRSuccessVMFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectActivityViewModelFactory(ScanQRSuccess instance,
      ViewModelFactory activityViewModelFactory) {
    instance.activityViewModelFactory = activityViewModelFactory;
  }
}
