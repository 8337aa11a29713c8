/*
 * Produces InvoiceViewModel instances whose only dependency is an EventsRepository. Each time
 * get() runs, it takes the repository from the provider stored at construction and passes it to
 * the constructor through newInvoiceViewModel.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceViewModel_Factory implements Factory<InvoiceViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  public InvoiceViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
  }

  @Override
  public InvoiceViewModel get() {
    // No view model is cached here, so two get() calls give two distinct objects.
    return newInvoiceViewModel(eventsRepositoryProvider.get());
  }

  public static InvoiceViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider) {
    return new InvoiceViewModel_Factory(eventsRepositoryProvider);
  }

  public static InvoiceViewModel newInvoiceViewModel(EventsRepository eventsRepository) {
    return new InvoiceViewModel(eventsRepository);
  }
}
