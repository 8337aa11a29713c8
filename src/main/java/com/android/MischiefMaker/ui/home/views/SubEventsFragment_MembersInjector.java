/*
 * Sets up SubEventsFragment with three dependencies: the general ViewModelFactory, the
 * SharedPrefMgr and a MyEventsDetailsVMfactory held in the field fragViewModelFactory. The
 * providers are stored once and queried on every injectMembers call. Each value goes through a
 * static setter that writes the matching field, so the target's fields must be reachable from this
 * package.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.MyEventsDetailsVMfactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubEventsFragment_MembersInjector implements MembersInjector<SubEventsFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  private final Provider<MyEventsDetailsVMfactory> fragViewModelFactoryProvider;

  public SubEventsFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<MyEventsDetailsVMfactory> fragViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
  }

  public static MembersInjector<SubEventsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<MyEventsDetailsVMfactory> fragViewModelFactoryProvider) {
    return new SubEventsFragment_MembersInjector(viewModelFactoryProvider, sharedPrefMgrProvider, fragViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SubEventsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SubEventsFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Can be called alone, for example to give an existing fragment a different SharedPrefMgr
   * without touching its two factory fields.
   */
  public static void injectSharedPrefMgr(SubEventsFragment instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }

  public static void injectFragViewModelFactory(SubEventsFragment instance,
      MyEventsDetailsVMfactory fragViewModelFactory) {
    instance.fragViewModelFactory = fragViewModelFactory;
  }
}
