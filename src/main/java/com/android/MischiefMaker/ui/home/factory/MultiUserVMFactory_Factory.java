/*
 * Creates MultiUserVMFactory instances; each wraps a MultiUserForgotPassworddViewModel that the
 * held provider returns.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.MultiUserForgotPassworddViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiUserVMFactory_Factory implements Factory<MultiUserVMFactory> {
  private final Provider<MultiUserForgotPassworddViewModel> viewModelProvider;

  public MultiUserVMFactory_Factory(
      Provider<MultiUserForgotPassworddViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * The provider is asked at call time, not at construction, so each call may see a different view
   * model.
   */
  @Override
  public MultiUserVMFactory get() {
    return new MultiUserVMFactory(viewModelProvider.get());
  }

  public static MultiUserVMFactory_Factory create(
      Provider<MultiUserForgotPassworddViewModel> viewModelProvider) {
    return new MultiUserVMFactory_Factory(viewModelProvider);
  }

  /**
   * Constructs the factory from an already available view model, without a provider.
   */
  public static MultiUserVMFactory newMultiUserVMFactory(
      MultiUserForgotPassworddViewModel viewModel) {
    return new MultiUserVMFactory(viewModel);
  }
}
