/*
 * Produces CompleteProfileVMFactory objects, each wrapping one CompleteProfileViewModel taken from
 * a provider; get fetches the view model and passes it to the static helper that calls the
 * constructor.
 */
package com.android.MischiefMaker.ui.auth.viewmodel_factory;

import com.android.MischiefMaker.ui.auth.viewmodel.CompleteProfileViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteProfileVMFactory_Factory implements Factory<CompleteProfileVMFactory> {
  private final Provider<CompleteProfileViewModel> viewModelProvider;

  public CompleteProfileVMFactory_Factory(Provider<CompleteProfileViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public CompleteProfileVMFactory get() {
    // The view model is obtained from its provider per call, so each wrapper receives whatever
    // instance that provider yields at that moment.
    return newCompleteProfileVMFactory(viewModelProvider.get());
  }

  public static CompleteProfileVMFactory_Factory create(
      Provider<CompleteProfileViewModel> viewModelProvider) {
    return new CompleteProfileVMFactory_Factory(viewModelProvider);
  }

  public static CompleteProfileVMFactory newCompleteProfileVMFactory(
      CompleteProfileViewModel viewModel) {
    return new CompleteProfileVMFactory(viewModel);
  }
}
