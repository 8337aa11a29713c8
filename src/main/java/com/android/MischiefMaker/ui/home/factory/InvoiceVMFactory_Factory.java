/*
 * Creates InvoiceVMFactory instances wrapping an InvoiceViewModel that the held provider supplies.
 */
package com.android.MischiefMaker.ui.home.factory;

import com.android.MischiefMaker.ui.home.viewmodel.InvoiceViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceVMFactory_Factory implements Factory<InvoiceVMFactory> {
  private final Provider<InvoiceViewModel> viewModelProvider;

  public InvoiceVMFactory_Factory(Provider<InvoiceViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * The view model is resolved lazily at each call rather than once at construction, and every
   * call returns a new factory.
   */
  @Override
  public InvoiceVMFactory get() {
    return new InvoiceVMFactory(viewModelProvider.get());
  }

  public static InvoiceVMFactory_Factory create(Provider<InvoiceViewModel> viewModelProvider) {
    return new InvoiceVMFactory_Factory(viewModelProvider);
  }

  public static InvoiceVMFactory newInvoiceVMFactory(InvoiceViewModel viewModel) {
    return new InvoiceVMFactory(viewModel);
  }
}
