/*
 * Gives a LeaderBoardFragment both a general ViewModelFactory and a LeaderBoardVMFactory. The
 * constructor or create fixes the two providers. Each injectMembers call reads them and routes the
 * values to static setters that assign the fragment fields.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.LeaderBoardVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeaderBoardFragment_MembersInjector implements MembersInjector<LeaderBoardFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Typed to LeaderBoardVMFactory, and it fills the fragment field named factory rather than
   * fragViewModelFactory.
   */
  private final Provider<LeaderBoardVMFactory> factoryProvider;

  public LeaderBoardFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<LeaderBoardVMFactory> factoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<LeaderBoardFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<LeaderBoardVMFactory> factoryProvider) {
    return new LeaderBoardFragment_MembersInjector(viewModelFactoryProvider, factoryProvider);
  }

  @Override
  public void injectMembers(LeaderBoardFragment instance) {
    // The general factory is set first and the screen-specific one second; each provider is read
    // once per call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectViewModelFactory(LeaderBoardFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFactory(LeaderBoardFragment instance, LeaderBoardVMFactory factory) {
    // This assigns without checks, so a null factory stays null in the fragment.
    instance.factory = factory;
  }
}
