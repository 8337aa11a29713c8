/*
 * Builds MyEventsVMFactory objects, each holding a MyEventsViewModel obtained from the stored
 * provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.MyEventsViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyEventsVMFactory_Factory implements Factory<MyEventsVMFactory> {
  private final Provider<MyEventsViewModel> viewModelProvider;

  public MyEventsVMFactory_Factory(Provider<MyEventsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * A provider lookup and a new factory on each call; no instance is kept.
   */
  @Override
  public MyEventsVMFactory get() {
    return new MyEventsVMFactory(viewModelProvider.get());
  }

  public static MyEventsVMFactory_Factory create(
      Provider<MyEventsViewModel> viewModelProvider) {
    return new MyEventsVMFactory_Factory(viewModelProvider);
  }

  public static MyEventsVMFactory newMyEventsVMFactory(MyEventsViewModel viewModel) {
    return new MyEventsVMFactory(viewModel);
  }
}
