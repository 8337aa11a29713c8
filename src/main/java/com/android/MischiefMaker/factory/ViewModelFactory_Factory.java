/*
 * Dagger factory for ViewModelFactory, which is built from a map from each ViewModel class to a
 * provider of that view model. get fetches the map from its provider and constructs a new
 * ViewModelFactory per call. The map values are providers, so this factory creates no view model
 * itself.
 */
package com.android.MischiefMaker.factory;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsMapProvider;

  public ViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsMapProvider) {
    this.viewModelsMapProvider = viewModelsMapProvider;
  }

  @Override
  public ViewModelFactory get() {
    return new ViewModelFactory(viewModelsMapProvider.get());
  }

  public static ViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsMapProvider) {
    return new ViewModelFactory_Factory(viewModelsMapProvider);
  }

  public static ViewModelFactory newViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelsMap) {
    return new ViewModelFactory(viewModelsMap);
  }
}
