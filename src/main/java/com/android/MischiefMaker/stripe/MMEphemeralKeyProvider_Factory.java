/*
 * Builds MMEphemeralKeyProvider instances for Dagger: the factory holds a Provider of
 * UserRepository and, on each get, pulls a repository from it and passes it to the static
 * constructor helper.
 */
package com.android.MischiefMaker.stripe;

import com.android.MischiefMaker.datasource.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MMEphemeralKeyProvider_Factory implements Factory<MMEphemeralKeyProvider> {
  private final Provider<UserRepository> userRepositoryProvider;

  public MMEphemeralKeyProvider_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MMEphemeralKeyProvider get() {
    // Each call asks the provider afresh, so whether the repository is shared depends on how that
    // provider is scoped.
    return newMMEphemeralKeyProvider(userRepositoryProvider.get());
  }

  public static MMEphemeralKeyProvider_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new MMEphemeralKeyProvider_Factory(userRepositoryProvider);
  }

  public static MMEphemeralKeyProvider newMMEphemeralKeyProvider(UserRepository userRepository) {
    return new MMEphemeralKeyProvider(userRepository);
  }
}
