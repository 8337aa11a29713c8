/*
 * Sets the single ViewModelFactory field of a PurchaseTicketFragment. The one provider is kept
 * from construction, and injectMembers passes its value to injectViewModelFactory for a direct
 * field write.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseTicketFragment_MembersInjector implements MembersInjector<PurchaseTicketFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PurchaseTicketFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PurchaseTicketFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PurchaseTicketFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * One get() per call, so repeated injection overwrites the field with a freshly requested value.
   */
  @Override
  public void injectMembers(PurchaseTicketFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PurchaseTicketFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
