/*
 * Builds and holds the application's object graph. The builder collects eight modules and fills in
 * defaults for all but the context module, then initialize() wires a chain of providers from them.
 * Every provider is wrapped in DoubleCheck, so each object is created lazily on its first request
 * and then reused for the life of this component. On the network side, the database and preference
 * manager feed a request interceptor, which feeds an OkHttp client, then a Retrofit instance, and
 * finally ApiInterface. The accessor methods only forward to these cached providers.
 */
package com.android.MischiefMaker.di.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.inputmethod.InputMethodManager;

import com.android.MischiefMaker.di.module.AppModule;
import com.android.MischiefMaker.di.module.AppModule_ProvideGlideFactory;
import com.android.MischiefMaker.di.module.ContextModule;
import com.android.MischiefMaker.di.module.ContextModule_GiveContextFactory;
import com.android.MischiefMaker.di.module.GsonModule;
import com.android.MischiefMaker.di.module.GsonModule_ProvideGsonFactory;
import com.android.MischiefMaker.di.module.NetworkModule;
import com.android.MischiefMaker.di.module.NetworkModule_OkhttpClientFactory;
import com.android.MischiefMaker.di.module.RetrofitServiceModule;
import com.android.MischiefMaker.di.module.RetrofitServiceModule_GetRetroFitClientFactory;
import com.android.MischiefMaker.di.module.RetrofitServiceModule_ProvideCoroutineCallAdapterFactory;
import com.android.MischiefMaker.di.module.RetrofitServiceModule_ProvideGsonConverterFactory;
import com.android.MischiefMaker.di.module.RetrofitServiceModule_RetrofitFactory;
import com.android.MischiefMaker.di.module.RoomModule;
import com.android.MischiefMaker.di.module.RoomModule_ProvidesDatabaseFactory;
import com.android.MischiefMaker.di.module.StorageModule;
import com.android.MischiefMaker.di.module.StorageModule_ProvideSharedPreferencesFactory;
import com.android.MischiefMaker.di.module.SystemServicesModule;
import com.android.MischiefMaker.di.module.SystemServicesModule_ProvideConnectivityManagerFactory;
import com.android.MischiefMaker.di.module.SystemServicesModule_ProvideInputMedthodManagerFactory;
import com.android.MischiefMaker.di.module.SystemServicesModule_ProvidesLocationManagerFactory;
import com.android.MischiefMaker.network.ApiInterface;
import com.android.MischiefMaker.network.RequestInterceptor;
import com.android.MischiefMaker.network.RequestInterceptor_Factory;
import com.android.MischiefMaker.room.MisChiefDatabase;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr_Factory;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Context supplied by the ContextModule, the one module build() cannot default; the database and
  // all three system-service providers read from it.
  private Provider<Context> giveContextProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<SharedPrefMgr> sharedPrefMgrProvider;

  private Provider<RequestInterceptor> requestInterceptorProvider;

  private Provider<OkHttpClient> okhttpClientProvider;

  private Provider<CoroutineCallAdapterFactory> provideCoroutineCallAdapterProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<GsonConverterFactory> provideGsonConverterProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiInterface> getRetroFitClientProvider;

  private Provider<RequestManager> provideGlideProvider;

  private Provider<MisChiefDatabase> providesDatabaseProvider;

  private Provider<InputMethodManager> provideInputMedthodManagerProvider;

  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  private Provider<LocationManager> providesLocationManagerProvider;

  // Private, so a component exists only through Builder.build(), which passes every module
  // non-null.
  private DaggerAppComponent(RetrofitServiceModule retrofitServiceModuleParam,
      NetworkModule networkModuleParam, RoomModule roomModuleParam,
      ContextModule contextModuleParam, StorageModule storageModuleParam,
      GsonModule gsonModuleParam, AppModule appModuleParam,
      SystemServicesModule systemServicesModuleParam) {
    initialize(retrofitServiceModuleParam, networkModuleParam, roomModuleParam, contextModuleParam, storageModuleParam, gsonModuleParam, appModuleParam, systemServicesModuleParam);

  }

  // Starts an empty builder; a context module must be set before build() succeeds.
  public static Builder builder() {
    return new Builder();
  }

  // Each create() call receives the current value of a provider field, so the order here matters.
  // A provider must be assigned before any line that passes it on, or the factory would be handed
  // null instead of a provider. Nothing is actually built here, since DoubleCheck defers each
  // module method to the first request.
  @SuppressWarnings("unchecked")
  private void initialize(final RetrofitServiceModule retrofitServiceModuleParam,
      final NetworkModule networkModuleParam, final RoomModule roomModuleParam,
      final ContextModule contextModuleParam, final StorageModule storageModuleParam,
      final GsonModule gsonModuleParam, final AppModule appModuleParam,
      final SystemServicesModule systemServicesModuleParam) {
    this.giveContextProvider = DoubleCheck.provider(ContextModule_GiveContextFactory.create(contextModuleParam));
    // Wrapped in DoubleCheck, so the module's database method runs once and every get() yields the
    // same MisChiefDatabase.
    this.providesDatabaseProvider = DoubleCheck.provider(RoomModule_ProvidesDatabaseFactory.create(roomModuleParam, giveContextProvider));
    // Preferences come from StorageModule without the context provider, and SharedPrefMgr wraps
    // the cached preferences provider.
    this.provideSharedPreferencesProvider = DoubleCheck.provider(StorageModule_ProvideSharedPreferencesFactory.create(storageModuleParam));
    this.sharedPrefMgrProvider = DoubleCheck.provider(SharedPrefMgr_Factory.create(provideSharedPreferencesProvider));
    // The interceptor receives the database provider itself rather than a database, so any get()
    // it makes goes through the cached path above.
    this.requestInterceptorProvider = DoubleCheck.provider(RequestInterceptor_Factory.create(providesDatabaseProvider, sharedPrefMgrProvider));
    // The OkHttp client is built around the single cached interceptor.
    this.okhttpClientProvider = DoubleCheck.provider(NetworkModule_OkhttpClientFactory.create(networkModuleParam, requestInterceptorProvider));
    this.provideCoroutineCallAdapterProvider = DoubleCheck.provider(RetrofitServiceModule_ProvideCoroutineCallAdapterFactory.create(retrofitServiceModuleParam));
    this.provideGsonProvider = DoubleCheck.provider(GsonModule_ProvideGsonFactory.create(gsonModuleParam));
    // The converter is built from the same cached Gson that gson() returns.
    this.provideGsonConverterProvider = DoubleCheck.provider(RetrofitServiceModule_ProvideGsonConverterFactory.create(retrofitServiceModuleParam, provideGsonProvider));
    // Retrofit combines the client, call adapter and converter. Requesting it forces all three to
    // be created if they were not already, and through the client, the interceptor, database,
    // preferences and context as well.
    this.retrofitProvider = DoubleCheck.provider(RetrofitServiceModule_RetrofitFactory.create(retrofitServiceModuleParam, okhttpClientProvider, provideCoroutineCallAdapterProvider, provideGsonConverterProvider));
    this.getRetroFitClientProvider = DoubleCheck.provider(RetrofitServiceModule_GetRetroFitClientFactory.create(retrofitServiceModuleParam, retrofitProvider));
    // Glide's RequestManager comes from AppModule alone; no context provider is passed to it here.
    this.provideGlideProvider = DoubleCheck.provider(AppModule_ProvideGlideFactory.create(appModuleParam));
    // The three system-service providers here each read the shared context provider.
    this.provideInputMedthodManagerProvider = DoubleCheck.provider(SystemServicesModule_ProvideInputMedthodManagerFactory.create(systemServicesModuleParam, giveContextProvider));
    this.provideConnectivityManagerProvider = DoubleCheck.provider(SystemServicesModule_ProvideConnectivityManagerFactory.create(systemServicesModuleParam, giveContextProvider));
    this.providesLocationManagerProvider = DoubleCheck.provider(SystemServicesModule_ProvidesLocationManagerFactory.create(systemServicesModuleParam, giveContextProvider));
  }

  @Override
  public ApiInterface getRetrofitClient() {
    // The first call here triggers the whole network chain wired in initialize(); later calls
    // return the same ApiInterface.
    return getRetroFitClientProvider.get();
  }

  @Override
  public Context getContext() {
    // Returns the same Context object that the database and system services were built from.
    return giveContextProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public SharedPrefMgr sharedPrefMngr() {
    // Same manager instance the request interceptor reaches through its provider.
    return sharedPrefMgrProvider.get();
  }

  @Override
  public RequestManager glide() {
    return provideGlideProvider.get();
  }

  // Goes through the cached provider, so each call returns the shared database.
  @Override
  public MisChiefDatabase provideDB() {
    return providesDatabaseProvider.get();
  }

  @Override
  public InputMethodManager getInputMethodManager() {
    return provideInputMedthodManagerProvider.get();
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    return provideConnectivityManagerProvider.get();
  }

  @Override
  public LocationManager providesLocationManager() {
    return providesLocationManagerProvider.get();
  }

  // Collects modules for one component. Each field stays null until its setter is called, and a
  // later call to the same setter replaces the earlier module.
  public static final class Builder {
    private RetrofitServiceModule retrofitServiceModule;

    private NetworkModule networkModule;

    private RoomModule roomModule;

    private ContextModule contextModule;

    private StorageModule storageModule;

    private GsonModule gsonModule;

    private SystemServicesModule systemServicesModule;

    private AppModule appModule;

    private Builder() {
    }

    public Builder retrofitServiceModule(RetrofitServiceModule retrofitServiceModule) {
      // checkNotNull throws NullPointerException on a null module, so passing null cannot select a
      // default; leaving the setter uncalled does that.
      this.retrofitServiceModule = Preconditions.checkNotNull(retrofitServiceModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder roomModule(RoomModule roomModule) {
      this.roomModule = Preconditions.checkNotNull(roomModule);
      return this;
    }

    public Builder gsonModule(GsonModule gsonModule) {
      this.gsonModule = Preconditions.checkNotNull(gsonModule);
      return this;
    }

    public Builder systemServicesModule(SystemServicesModule systemServicesModule) {
      this.systemServicesModule = Preconditions.checkNotNull(systemServicesModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Fills each unset module except ContextModule with a default built by its no-argument
     * constructor, then hands all eight to the private constructor. The defaults are stored back
     * into the builder, so calling build() twice reuses the same module objects. Each component
     * still gets its own fresh DoubleCheck caches, and so its own database, client and Gson.
     */
    public AppComponent build() {
      if(retrofitServiceModule == null) {
        this.retrofitServiceModule = new RetrofitServiceModule();
      }
      if(networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if(roomModule == null) {
        this.roomModule = new RoomModule();
      }
      // ContextModule has no default; if contextModule(...) was never called, this throws
      // IllegalStateException and no component is built.
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      if(storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if(gsonModule == null) {
        this.gsonModule = new GsonModule();
      }
      if(appModule == null) {
        this.appModule = new AppModule();
      }
      if(systemServicesModule == null) {
        this.systemServicesModule = new SystemServicesModule();
      }
      return new DaggerAppComponent(retrofitServiceModule, networkModule, roomModule, contextModule, storageModule, gsonModule, appModule, systemServicesModule);
    }
  }
}
