package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the ViewModelFactory field of a KeyCodePopup. The provider kept from construction is
 * read on each injectMembers call, and the result is assigned through a static setter that can
 * also be called directly.
 */
public final class KeyCodePopup_MembersInjector implements MembersInjector<KeyCodePopup> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public KeyCodePopup_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<KeyCodePopup> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new KeyCodePopup_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(KeyCodePopup instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(KeyCodePopup instance,
      ViewModelFactory viewModelFactory) {
    // The field must be reachable from this package; a null argument is stored as is.
    instance.viewModelFactory = viewModelFactory;
  }
}
