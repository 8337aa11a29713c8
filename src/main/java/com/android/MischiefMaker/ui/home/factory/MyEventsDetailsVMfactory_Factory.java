/*
 * Produces MyEventsDetailsVMfactory instances from a MyEventDetailsViewModel supplied by the held
 * provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.MyEventDetailsViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyEventsDetailsVMfactory_Factory implements Factory<MyEventsDetailsVMfactory> {
  private final Provider<MyEventDetailsViewModel> viewModelProvider;

  public MyEventsDetailsVMfactory_Factory(Provider<MyEventDetailsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Resolves the view model anew on every request and wraps it in a fresh factory, so factories
   * are never reused here.
   */
  @Override
  public MyEventsDetailsVMfactory get() {
    return new MyEventsDetailsVMfactory(viewModelProvider.get());
  }

  public static MyEventsDetailsVMfactory_Factory create(
      Provider<MyEventDetailsViewModel> viewModelProvider) {
    return new MyEventsDetailsVMfactory_Factory(viewModelProvider);
  }

  /**
   * Direct construction from a caller-supplied view model.
   */
  public static MyEventsDetailsVMfactory newMyEventsDetailsVMfactory(
      MyEventDetailsViewModel viewModel) {
    return new MyEventsDetailsVMfactory(viewModel);
  }
}
