/*
 * Sets the PDFViewerVMFactory field of a PDFViewer from a single provider. injectMembers takes one
 * value and passes it to injectFactory, which assigns the field directly.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.ui.home.factory.PDFViewerVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PDFViewer_MembersInjector implements MembersInjector<PDFViewer> {
  private final Provider<PDFViewerVMFactory> factoryProvider;

  public PDFViewer_MembersInjector(Provider<PDFViewerVMFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<PDFViewer> create(Provider<PDFViewerVMFactory> factoryProvider) {
    return new PDFViewer_MembersInjector(factoryProvider);
  }

  /**
   * Calls get() once per injection, so each injected viewer gets whatever the provider yields at
   * that moment.
   */
  @Override
  public void injectMembers(PDFViewer instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(PDFViewer instance, PDFViewerVMFactory factory) {
    instance.factory = factory;
  }
}
