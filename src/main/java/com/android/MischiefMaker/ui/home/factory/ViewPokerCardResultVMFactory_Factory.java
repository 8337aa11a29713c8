/*
 * Creates ViewPokerCardResultVMFactory objects: get takes a ViewPokerCardResultVM from the held
 * provider and wraps it in a fresh factory, create builds this class from a provider, and
 * newViewPokerCardResultVMFactory wraps a caller-supplied view model directly.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.ViewPokerCardResultVM;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewPokerCardResultVMFactory_Factory implements Factory<ViewPokerCardResultVMFactory> {
  /**
   * Only stored here; nothing is fetched until get is called.
   */
  private final Provider<ViewPokerCardResultVM> viewModelProvider;

  public ViewPokerCardResultVMFactory_Factory(Provider<ViewPokerCardResultVM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewPokerCardResultVMFactory get() {
    // One wrapper per call.
    return new ViewPokerCardResultVMFactory(viewModelProvider.get());
  }

  public static ViewPokerCardResultVMFactory_Factory create(Provider<ViewPokerCardResultVM> viewModelProvider) {
    return new ViewPokerCardResultVMFactory_Factory(viewModelProvider);
  }

  public static ViewPokerCardResultVMFactory newViewPokerCardResultVMFactory(ViewPokerCardResultVM viewModel) {
    return new ViewPokerCardResultVMFactory(viewModel);
  }
}
