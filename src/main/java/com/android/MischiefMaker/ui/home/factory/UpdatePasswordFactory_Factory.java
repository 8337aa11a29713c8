/*
 * Makes UpdatePasswordFactory objects: get fetches an UpdatePasswordViewModel from
 * viewModelProvider and constructs the factory around it, while the static
 * newUpdatePasswordFactory takes the view model directly, bypassing any provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.UpdatePasswordViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePasswordFactory_Factory implements Factory<UpdatePasswordFactory> {
  private final Provider<UpdatePasswordViewModel> viewModelProvider;

  public UpdatePasswordFactory_Factory(Provider<UpdatePasswordViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public UpdatePasswordFactory get() {
    // Each call yields a separate UpdatePasswordFactory wrapping whatever the provider returns
    // then.
    return new UpdatePasswordFactory(viewModelProvider.get());
  }

  public static UpdatePasswordFactory_Factory create(Provider<UpdatePasswordViewModel> viewModelProvider) {
    return new UpdatePasswordFactory_Factory(viewModelProvider);
  }

  public static UpdatePasswordFactory newUpdatePasswordFactory(UpdatePasswordViewModel viewModel) {
    return new UpdatePasswordFactory(viewModel);
  }
}
