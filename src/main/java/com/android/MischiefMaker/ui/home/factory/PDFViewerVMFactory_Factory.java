/*
 * Supplies PDFViewerVMFactory objects, each wrapping a PDFViewerViewModel from the stored
 * provider.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.PDFViewerViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PDFViewerVMFactory_Factory implements Factory<PDFViewerVMFactory> {
  private final Provider<PDFViewerViewModel> viewModelProvider;

  public PDFViewerVMFactory_Factory(Provider<PDFViewerViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * The view model is fetched on each call, so two calls yield two factories.
   */
  @Override
  public PDFViewerVMFactory get() {
    return new PDFViewerVMFactory(viewModelProvider.get());
  }

  public static PDFViewerVMFactory_Factory create(
      Provider<PDFViewerViewModel> viewModelProvider) {
    return new PDFViewerVMFactory_Factory(viewModelProvider);
  }

  /**
   * Builds the factory from a view model passed in, with no provider involved.
   */
  public static PDFViewerVMFactory newPDFViewerVMFactory(PDFViewerViewModel viewModel) {
    return new PDFViewerVMFactory(viewModel);
  }
}
