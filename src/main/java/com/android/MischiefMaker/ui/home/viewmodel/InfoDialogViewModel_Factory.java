/*
 * Creates InfoDialogViewModel objects from a single EventsRepository provider. get() resolves it
 * and passes the repository to newInfoDialogViewModel, which calls the constructor, and create()
 * wraps a provider in a new factory.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InfoDialogViewModel_Factory implements Factory<InfoDialogViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  public InfoDialogViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
  }

  @Override
  public InfoDialogViewModel get() {
    // The provider is consulted on every call, and each call returns a new view model.
    return newInfoDialogViewModel(eventsRepositoryProvider.get());
  }

  public static InfoDialogViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider) {
    return new InfoDialogViewModel_Factory(eventsRepositoryProvider);
  }

  public static InfoDialogViewModel newInfoDialogViewModel(EventsRepository eventsRepository) {
    return new InfoDialogViewModel(eventsRepository);
  }
}
