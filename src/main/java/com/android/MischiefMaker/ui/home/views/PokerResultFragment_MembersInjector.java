/*
 * Supplies a PokerResultFragment with a general ViewModelFactory and its own PokerResultVMFactory,
 * stored as fragViewModelFactory. The component constructs the injector with both providers,
 * usually through create. Later, each injectMembers call fetches one value from each provider and
 * routes it through the static inject methods, which only assign fields.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.PokerResultVMFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PokerResultFragment_MembersInjector implements MembersInjector<PokerResultFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Provider for the fragment-specific PokerResultVMFactory, a separate type from the general
   * factory provider above.
   */
  private final Provider<PokerResultVMFactory> fragViewModelFactoryProvider;

  public PokerResultFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PokerResultVMFactory> fragViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
  }

  public static MembersInjector<PokerResultFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PokerResultVMFactory> fragViewModelFactoryProvider) {
    return new PokerResultFragment_MembersInjector(viewModelFactoryProvider, fragViewModelFactoryProvider);
  }

  /**
   * The general factory is assigned before the fragment-specific one. If the first provider
   * throws, neither field is set.
   */
  @Override
  public void injectMembers(PokerResultFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PokerResultFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Plain field write with no validation. A null argument leaves fragViewModelFactory null.
   */
  public static void injectFragViewModelFactory(PokerResultFragment instance,
      PokerResultVMFactory fragViewModelFactory) {
    instance.fragViewModelFactory = fragViewModelFactory;
  }
}
