/*
 * Equips an InvoiceFragment with an InvoiceVMFactory and an MMEphemeralKeyProvider. Both providers
 * are stored at construction. injectMembers draws one value from each and hands it to static
 * setters that write the fragment fields directly.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.stripe.MMEphemeralKeyProvider;
import com.android.MischiefMaker.ui.home.factory.InvoiceVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceFragment_MembersInjector implements MembersInjector<InvoiceFragment> {
  private final Provider<InvoiceVMFactory> factoryProvider;

  /**
   * This field holds the Provider wrapper, while the fragment field of the same name,
   * emperialProvider, receives the MMEphemeralKeyProvider that get() returns.
   */
  private final Provider<MMEphemeralKeyProvider> emperialProvider;

  public InvoiceFragment_MembersInjector(Provider<InvoiceVMFactory> factoryProvider,
      Provider<MMEphemeralKeyProvider> emperialProvider) {
    this.factoryProvider = factoryProvider;
    this.emperialProvider = emperialProvider;
  }

  public static MembersInjector<InvoiceFragment> create(
      Provider<InvoiceVMFactory> factoryProvider,
      Provider<MMEphemeralKeyProvider> emperialProvider) {
    return new InvoiceFragment_MembersInjector(factoryProvider, emperialProvider);
  }

  @Override
  public void injectMembers(InvoiceFragment instance) {
    injectFactory(instance, factoryProvider.get());
    // The key provider is injected after the factory; each get() runs once per call.
    injectEmperialProvider(instance, emperialProvider.get());
  }

  public static void injectFactory(InvoiceFragment instance, InvoiceVMFactory factory) {
    instance.factory = factory;
  }

  public static void injectEmperialProvider(InvoiceFragment instance,
      MMEphemeralKeyProvider emperialProvider) {
    instance.emperialProvider = emperialProvider;
  }
}
