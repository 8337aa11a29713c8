/*
 * Supplies MultiUserViewModelFactory objects, each built around a MultiUserLoginViewModel taken
 * from the stored provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.MultiUserLoginViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiUserViewModelFactory_Factory implements Factory<MultiUserViewModelFactory> {
  private final Provider<MultiUserLoginViewModel> viewModelProvider;

  public MultiUserViewModelFactory_Factory(
      Provider<MultiUserLoginViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Each call returns a new factory; whether the login view model is shared rests on the provider.
   */
  @Override
  public MultiUserViewModelFactory get() {
    return new MultiUserViewModelFactory(viewModelProvider.get());
  }

  public static MultiUserViewModelFactory_Factory create(
      Provider<MultiUserLoginViewModel> viewModelProvider) {
    return new MultiUserViewModelFactory_Factory(viewModelProvider);
  }

  /**
   * Bypasses the provider for callers holding the view model already.
   */
  public static MultiUserViewModelFactory newMultiUserViewModelFactory(
      MultiUserLoginViewModel viewModel) {
    return new MultiUserViewModelFactory(viewModel);
  }
}
