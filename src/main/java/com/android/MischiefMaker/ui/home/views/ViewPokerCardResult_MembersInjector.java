/*
 * Sets ViewPokerCardResult's viewModelFactory field to a ViewPokerCardResultVMFactory. The
 * provider is kept from construction, and each injectMembers call asks it for a value and passes
 * that to the static setter, which assigns it without any check.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.ui.home.factory.ViewPokerCardResultVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewPokerCardResult_MembersInjector implements MembersInjector<ViewPokerCardResult> {
  private final Provider<ViewPokerCardResultVMFactory> viewModelFactoryProvider;

  public ViewPokerCardResult_MembersInjector(
      Provider<ViewPokerCardResultVMFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ViewPokerCardResult> create(
      Provider<ViewPokerCardResultVMFactory> viewModelFactoryProvider) {
    return new ViewPokerCardResult_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ViewPokerCardResult instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Usable without the provider, to put a chosen factory, or null, into the field of an existing
   * instance.
   */
  public static void injectViewModelFactory(ViewPokerCardResult instance,
      ViewPokerCardResultVMFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
