/*
 * Supplies LeaderBoardVMFactory objects, each built around a LeaderBoardVM from the stored
 * provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.LeaderBoardVM;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeaderBoardVMFactory_Factory implements Factory<LeaderBoardVMFactory> {
  private final Provider<LeaderBoardVM> viewModelProvider;

  public LeaderBoardVMFactory_Factory(Provider<LeaderBoardVM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Resolves the view model on each call, so sharing between factories follows the provider's own
   * behaviour.
   */
  @Override
  public LeaderBoardVMFactory get() {
    return new LeaderBoardVMFactory(viewModelProvider.get());
  }

  public static LeaderBoardVMFactory_Factory create(Provider<LeaderBoardVM> viewModelProvider) {
    return new LeaderBoardVMFactory_Factory(viewModelProvider);
  }

  public static LeaderBoardVMFactory newLeaderBoardVMFactory(LeaderBoardVM viewModel) {
    return new LeaderBoardVMFactory(viewModel);
  }
}
