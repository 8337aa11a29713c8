/*
 * Yields EditProfileFactory instances, each built from an EditProfileViewModel that the stored
 * provider returns.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.EditProfileViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileFactory_Factory implements Factory<EditProfileFactory> {
  private final Provider<EditProfileViewModel> viewModelProvider;

  public EditProfileFactory_Factory(Provider<EditProfileViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * The provider is consulted on each call, so the factory gets whatever view model the provider
   * hands out at that time.
   */
  @Override
  public EditProfileFactory get() {
    return new EditProfileFactory(viewModelProvider.get());
  }

  public static EditProfileFactory_Factory create(
      Provider<EditProfileViewModel> viewModelProvider) {
    return new EditProfileFactory_Factory(viewModelProvider);
  }

  public static EditProfileFactory newEditProfileFactory(EditProfileViewModel viewModel) {
    return new EditProfileFactory(viewModel);
  }
}
