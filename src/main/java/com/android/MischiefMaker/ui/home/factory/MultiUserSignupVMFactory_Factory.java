/*
 * Yields MultiUserSignupVMFactory objects, each wrapping a MultiUserSignUpViewModel pulled from
 * the stored provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.MultiUserSignUpViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiUserSignupVMFactory_Factory implements Factory<MultiUserSignupVMFactory> {
  private final Provider<MultiUserSignUpViewModel> viewModelProvider;

  public MultiUserSignupVMFactory_Factory(Provider<MultiUserSignUpViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Fetches a view model from the provider on every call and builds a new factory around it, so
   * nothing is reused here.
   */
  @Override
  public MultiUserSignupVMFactory get() {
    return new MultiUserSignupVMFactory(viewModelProvider.get());
  }

  public static MultiUserSignupVMFactory_Factory create(
      Provider<MultiUserSignUpViewModel> viewModelProvider) {
    return new MultiUserSignupVMFactory_Factory(viewModelProvider);
  }

  /**
   * Builds the factory straight from a view model the caller supplies.
   */
  public static MultiUserSignupVMFactory newMultiUserSignupVMFactory(
      MultiUserSignUpViewModel viewModel) {
    return new MultiUserSignupVMFactory(viewModel);
  }
}
