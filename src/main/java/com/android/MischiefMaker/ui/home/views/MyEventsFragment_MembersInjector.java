/*
 * Sets three fields on a MyEventsFragment: the general ViewModelFactory, the SharedPrefMgr and the
 * MyEventsVMFactory stored as fragViewModelFactory. The component passes the providers to create,
 * keeps the injector, and calls injectMembers once per fragment it injects. Field writes go
 * through the static inject methods, which code holding values in hand can also call directly.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.MyEventsVMFactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyEventsFragment_MembersInjector implements MembersInjector<MyEventsFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  /**
   * Provider of the fragment's own MyEventsVMFactory, distinct from the general ViewModelFactory
   * provider above.
   */
  private final Provider<MyEventsVMFactory> fragViewModelFactoryProvider;

  public MyEventsFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<MyEventsVMFactory> fragViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.fragViewModelFactoryProvider = fragViewModelFactoryProvider;
  }

  public static MembersInjector<MyEventsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<MyEventsVMFactory> fragViewModelFactoryProvider) {
    return new MyEventsFragment_MembersInjector(viewModelFactoryProvider, sharedPrefMgrProvider, fragViewModelFactoryProvider);
  }

  /**
   * Pulls one value from each of the three providers per call, in declaration order. A provider
   * that throws leaves the fields after it unset.
   */
  @Override
  public void injectMembers(MyEventsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    injectFragViewModelFactory(instance, fragViewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MyEventsFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSharedPrefMgr(MyEventsFragment instance, SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }

  /**
   * Stores the screen-specific factory under fragViewModelFactory so it does not collide with the
   * viewModelFactory field.
   */
  public static void injectFragViewModelFactory(MyEventsFragment instance,
      MyEventsVMFactory fragViewModelFactory) {
    instance.fragViewModelFactory = fragViewModelFactory;
  }
}
