/*
 * Sets ShareFragment's viewModelFactory field. injectMembers takes a value from the one Provider
 * held since construction and passes it to the static setter, which assigns it directly, so the
 * field must be visible within this package.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareFragment_MembersInjector implements MembersInjector<ShareFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ShareFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ShareFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ShareFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ShareFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ShareFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
