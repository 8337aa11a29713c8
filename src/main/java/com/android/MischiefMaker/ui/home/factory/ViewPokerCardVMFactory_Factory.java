/*
 * Supplies ViewPokerCardVMFactory objects: get fetches a ViewPokerCardVM from viewModelProvider
 * and passes it to that factory's constructor, which then returns it from each create call;
 * newViewPokerCardVMFactory does this with a view model given directly.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.ViewPokerCardVM;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewPokerCardVMFactory_Factory implements Factory<ViewPokerCardVMFactory> {
  private final Provider<ViewPokerCardVM> viewModelProvider;

  public ViewPokerCardVMFactory_Factory(Provider<ViewPokerCardVM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewPokerCardVMFactory get() {
    // A new wrapper per call.
    return new ViewPokerCardVMFactory(viewModelProvider.get());
  }

  public static ViewPokerCardVMFactory_Factory create(Provider<ViewPokerCardVM> viewModelProvider) {
    return new ViewPokerCardVMFactory_Factory(viewModelProvider);
  }

  public static ViewPokerCardVMFactory newViewPokerCardVMFactory(ViewPokerCardVM viewModel) {
    return new ViewPokerCardVMFactory(viewModel);
  }
}
