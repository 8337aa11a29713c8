/*
 * Gives ViewPokerCardHistory its ViewPokerCardHistoryVMFactory: injectMembers takes one value from
 * the stored provider, and the static setter writes it into the viewModelFactory field. Unlike
 * several screens in this package, this one receives no general ViewModelFactory, only its own
 * factory type.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.ui.home.factory.ViewPokerCardHistoryVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewPokerCardHistory_MembersInjector implements MembersInjector<ViewPokerCardHistory> {
  private final Provider<ViewPokerCardHistoryVMFactory> viewModelFactoryProvider;

  public ViewPokerCardHistory_MembersInjector(
      Provider<ViewPokerCardHistoryVMFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ViewPokerCardHistory> create(
      Provider<ViewPokerCardHistoryVMFactory> viewModelFactoryProvider) {
    return new ViewPokerCardHistory_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ViewPokerCardHistory instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ViewPokerCardHistory instance,
      ViewPokerCardHistoryVMFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
