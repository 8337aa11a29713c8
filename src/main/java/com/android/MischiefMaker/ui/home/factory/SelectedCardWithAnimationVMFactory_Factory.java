/*
 * Supplies SelectedCardWithAnimationVMFactory instances: get obtains a SelectedCardWithAnimationVM
 * from viewModelProvider at call time and passes it to the factory's constructor, while the static
 * newSelectedCardWithAnimationVMFactory builds one from a view model the caller already holds,
 * with no provider involved.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.SelectedCardWithAnimationVM;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectedCardWithAnimationVMFactory_Factory implements Factory<SelectedCardWithAnimationVMFactory> {
  /**
   * Kept and queried lazily; constructing this class fetches no view model.
   */
  private final Provider<SelectedCardWithAnimationVM> viewModelProvider;

  public SelectedCardWithAnimationVMFactory_Factory(Provider<SelectedCardWithAnimationVM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public SelectedCardWithAnimationVMFactory get() {
    // Every call makes a fresh wrapper.
    return new SelectedCardWithAnimationVMFactory(viewModelProvider.get());
  }

  public static SelectedCardWithAnimationVMFactory_Factory create(Provider<SelectedCardWithAnimationVM> viewModelProvider) {
    return new SelectedCardWithAnimationVMFactory_Factory(viewModelProvider);
  }

  public static SelectedCardWithAnimationVMFactory newSelectedCardWithAnimationVMFactory(SelectedCardWithAnimationVM viewModel) {
    return new SelectedCardWithAnimationVMFactory(viewModel);
  }
}
