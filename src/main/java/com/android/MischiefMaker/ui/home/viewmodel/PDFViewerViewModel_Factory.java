/*
 * Supplies PDFViewerViewModel objects to Dagger from a single EventsRepository provider. create()
 * stores that provider in a new factory, and get() resolves it and hands the result to
 * newPDFViewerViewModel, which calls the constructor.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PDFViewerViewModel_Factory implements Factory<PDFViewerViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  public PDFViewerViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
  }

  @Override
  public PDFViewerViewModel get() {
    // The provider is queried on every call, so the factory keeps no view model of its own and
    // each call builds a new one.
    return newPDFViewerViewModel(eventsRepositoryProvider.get());
  }

  public static PDFViewerViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider) {
    return new PDFViewerViewModel_Factory(eventsRepositoryProvider);
  }

  public static PDFViewerViewModel newPDFViewerViewModel(EventsRepository eventsRepository) {
    return new PDFViewerViewModel(eventsRepository);
  }
}
