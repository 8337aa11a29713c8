/*
 * Builds WebViewVMFactory instances: get obtains a WebViewViewModel from viewModelProvider and
 * passes it to the WebViewVMFactory constructor, whose create then returns it; newWebViewVMFactory
 * takes the view model directly.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.WebViewViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewVMFactory_Factory implements Factory<WebViewVMFactory> {
  private final Provider<WebViewViewModel> viewModelProvider;

  public WebViewVMFactory_Factory(Provider<WebViewViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public WebViewVMFactory get() {
    // The provider is queried on each call, and each call yields a new wrapper.
    return new WebViewVMFactory(viewModelProvider.get());
  }

  public static WebViewVMFactory_Factory create(Provider<WebViewViewModel> viewModelProvider) {
    return new WebViewVMFactory_Factory(viewModelProvider);
  }

  public static WebViewVMFactory newWebViewVMFactory(WebViewViewModel viewModel) {
    return new WebViewVMFactory(viewModel);
  }
}
