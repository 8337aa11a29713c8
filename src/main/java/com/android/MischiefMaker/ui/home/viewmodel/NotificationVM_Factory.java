/*
 * Builds NotificationVM objects for Dagger's injection graph. create() wraps an EventsRepository
 * provider and a Gson provider in a factory, and each get() takes one value from each provider and
 * passes them to newNotificationVM, which calls the constructor directly.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import com.android.MischiefMaker.datasource.repository.EventsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationVM_Factory implements Factory<NotificationVM> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public NotificationVM_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public NotificationVM get() {
    // Arguments are evaluated left to right, so the repository provider is asked before the Gson
    // provider, and every call returns a fresh view model rather than a cached one.
    return newNotificationVM(eventsRepositoryProvider.get(), gsonProvider.get());
  }

  public static NotificationVM_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider, Provider<Gson> gsonProvider) {
    return new NotificationVM_Factory(eventsRepositoryProvider, gsonProvider);
  }

  public static NotificationVM newNotificationVM(EventsRepository eventsRepository, Gson gson) {
    return new NotificationVM(eventsRepository, gson);
  }
}
