/*
 * Assigns SubEventCompleted its general ViewModelFactory and its SubEventCompletedVMFactory. The
 * constructor and create only keep the two providers, and nothing is fetched until injectMembers
 * runs. It then calls get() on each provider and hands the values to the static setters that write
 * the fields directly.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.SubEventCompletedVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubEventCompleted_MembersInjector implements MembersInjector<SubEventCompleted> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<SubEventCompletedVMFactory> fragViewModelFactoryProvider;

  public SubEventCompleted_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SubEventCompletedVMFactory> fragViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
  }

  public static MembersInjector<SubEventCompleted> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SubEventCompletedVMFactory> fragViewModelFactoryProvider) {
    return new SubEventCompleted_MembersInjector(viewModelFactoryProvider, fragViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SubEventCompleted instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SubEventCompleted instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFragViewModelFactory(SubEventCompleted instance,
      SubEventCompletedVMFactory fragViewModelFactory) {
    instance.fragViewModelFactory = fragViewModelFactory;
  }
}
