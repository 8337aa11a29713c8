/*
 * Fills the three dependency fields of a SelectedCardWithAnimation object. injectMembers asks each
 * stored Provider for a value and hands it to the matching static setter, which writes it straight
 * into the target's field. The providers are fixed at construction, so one injector can serve many
 * instances. Each call still fetches fresh values from the providers, and whether those values are
 * shared objects depends on how each provider was bound. The static setters also let a caller set
 * one field by hand without any provider.
 */
package com.android.MischiefMaker.ui.home.views;

import com.android.MischiefMaker.factory.ViewModelFactory;
import com.android.MischiefMaker.ui.home.factory.SelectedCardWithAnimationVMFactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectedCardWithAnimation_MembersInjector implements MembersInjector<SelectedCardWithAnimation> {
  private final Provider<ViewModelFactory> activityViewModelFactoryProvider;

  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  private final Provider<SelectedCardWithAnimationVMFactory> viewModelFactoryProvider;

  public SelectedCardWithAnimation_MembersInjector(
      Provider<ViewModelFactory> activityViewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<SelectedCardWithAnimationVMFactory> viewModelFactoryProvider) {
    this.activityViewModelFactoryProvider = activityViewModelFactoryProvider;
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SelectedCardWithAnimation> create(
      Provider<ViewModelFactory> activityViewModelFactoryProvider,
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<SelectedCardWithAnimationVMFactory> viewModelFactoryProvider) {
    return new SelectedCardWithAnimation_MembersInjector(activityViewModelFactoryProvider, sharedPrefMgrProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectedCardWithAnimation instance) {
    injectActivityViewModelFactory(instance, activityViewModelFactoryProvider.get());
    injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectActivityViewModelFactory(SelectedCardWithAnimation instance,
      ViewModelFactory activityViewModelFactory) {
    instance.activityViewModelFactory = activityViewModelFactory;
  }

  public static void injectSharedPrefMgr(SelectedCardWithAnimation instance,
      SharedPrefMgr sharedPrefMgr) {
    instance.sharedPrefMgr = sharedPrefMgr;
  }

  public static void injectViewModelFactory(SelectedCardWithAnimation instance,
      SelectedCardWithAnimationVMFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
