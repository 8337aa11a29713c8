/*
 * Produces UserRepositoryImpl instances for Dagger, combining a network data source, a local data
 * source and a Gson instance, each drawn from its own provider. get() resolves all three providers
 * on every call and builds a new repository, create() wraps providers into a factory, and
 * newUserRepositoryImpl() builds a repository from ready objects.
 */
package com.android.MischiefMaker.datasource.repository;

import com.android.MischiefMaker.datasource.localdatasource.UserLocalDataSource;
import com.android.MischiefMaker.datasource.remotedatasource.UserNetworkDataSource;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  private final Provider<UserNetworkDataSource> userNetworkDataSourceProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<Gson> gsonProvider;

  public UserRepositoryImpl_Factory(Provider<UserNetworkDataSource> userNetworkDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider, Provider<Gson> gsonProvider) {
    this.userNetworkDataSourceProvider = userNetworkDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // Providers are resolved in constructor order: network, then local, then Gson. Whether
    // repeated calls share these objects depends on each provider's binding, not on this factory.
    return new UserRepositoryImpl(userNetworkDataSourceProvider.get(), userLocalDataSourceProvider.get(), gsonProvider.get());
  }

  public static UserRepositoryImpl_Factory create(
      Provider<UserNetworkDataSource> userNetworkDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider, Provider<Gson> gsonProvider) {
    return new UserRepositoryImpl_Factory(userNetworkDataSourceProvider, userLocalDataSourceProvider, gsonProvider);
  }

  public static UserRepositoryImpl newUserRepositoryImpl(
      UserNetworkDataSource userNetworkDataSource, UserLocalDataSource userLocalDataSource,
      Gson gson) {
    return new UserRepositoryImpl(userNetworkDataSource, userLocalDataSource, gson);
  }
}
