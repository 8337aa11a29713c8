/*
 * Supplies ViewPokerCard with a ViewPokerCardVMFactory through its viewModelFactory field. create
 * and the constructor only keep the provider; injectMembers asks it for a value each time, and the
 * static setter assigns that value directly.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.ui.home.factory.ViewPokerCardVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewPokerCard_MembersInjector implements MembersInjector<ViewPokerCard> {
  private final Provider<ViewPokerCardVMFactory> viewModelFactoryProvider;

  public ViewPokerCard_MembersInjector(Provider<ViewPokerCardVMFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ViewPokerCard> create(
      Provider<ViewPokerCardVMFactory> viewModelFactoryProvider) {
    return new ViewPokerCard_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ViewPokerCard instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ViewPokerCard instance,
      ViewPokerCardVMFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
