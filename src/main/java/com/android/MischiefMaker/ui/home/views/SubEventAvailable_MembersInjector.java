/*
 * Fills SubEventAvailable's two factory fields, the general ViewModelFactory and its own
 * SubEventAvailableVMFactory, from providers captured at construction. injectMembers calls each
 * provider's get() once per call and forwards the result to a static setter that assigns the field
 * directly. The same setters can be called alone to set one field with a chosen value.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.SubEventAvailableVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubEventAvailable_MembersInjector implements MembersInjector<SubEventAvailable> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<SubEventAvailableVMFactory> fragViewModelFactoryProvider;

  public SubEventAvailable_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SubEventAvailableVMFactory> fragViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
  }

  public static MembersInjector<SubEventAvailable> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SubEventAvailableVMFactory> fragViewModelFactoryProvider) {
    return new SubEventAvailable_MembersInjector(viewModelFactoryProvider, fragViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SubEventAvailable instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SubEventAvailable instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFragViewModelFactory(SubEventAvailable instance,
      SubEventAvailableVMFactory fragViewModelFactory) {
    instance.fragViewModelFactory = fragViewModelFactory;
  }
}
