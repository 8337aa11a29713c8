/*
 * Supplies ViewPokerCardHistoryVMFactory instances: get asks viewModelProvider for a
 * ViewPokerCardHistoryVM at call time and wraps it in a new factory; the static create builds this
 * class from a provider, and newViewPokerCardHistoryVMFactory builds the target from a view model.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.ViewPokerCardHistoryVM;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewPokerCardHistoryVMFactory_Factory implements Factory<ViewPokerCardHistoryVMFactory> {
  private final Provider<ViewPokerCardHistoryVM> viewModelProvider;

  public ViewPokerCardHistoryVMFactory_Factory(Provider<ViewPokerCardHistoryVM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewPokerCardHistoryVMFactory get() {
    // Returns a new wrapper on every call.
    return new ViewPokerCardHistoryVMFactory(viewModelProvider.get());
  }

  public static ViewPokerCardHistoryVMFactory_Factory create(Provider<ViewPokerCardHistoryVM> viewModelProvider) {
    return new ViewPokerCardHistoryVMFactory_Factory(viewModelProvider);
  }

  public static ViewPokerCardHistoryVMFactory newViewPokerCardHistoryVMFactory(ViewPokerCardHistoryVM viewModel) {
    return new ViewPokerCardHistoryVMFactory(viewModel);
  }
}
