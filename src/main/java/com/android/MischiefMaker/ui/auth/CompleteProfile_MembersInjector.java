/*
 * Injects a CompleteProfile screen: injectMembers takes a shared-preferences manager and a
 * CompleteProfileVMFactory from its two providers. It passes the first to the base activity's
 * injector and stores the second in the instance's factory field.
 */
package com.android.MischiefMaker.ui.auth;

import com.android.MischiefMaker.base.base_components.BaseActivity_MembersInjector;
import com.android.MischiefMaker.ui.auth.viewmodel_factory.CompleteProfileVMFactory;
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompleteProfile_MembersInjector implements MembersInjector<CompleteProfile> {
  private final Provider<SharedPrefMgr> sharedPrefMgrProvider;

  private final Provider<CompleteProfileVMFactory> factoryProvider;

  public CompleteProfile_MembersInjector(
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<CompleteProfileVMFactory> factoryProvider) {
    this.sharedPrefMgrProvider = sharedPrefMgrProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<CompleteProfile> create(
      Provider<SharedPrefMgr> sharedPrefMgrProvider,
      Provider<CompleteProfileVMFactory> factoryProvider) {
    return new CompleteProfile_MembersInjector(sharedPrefMgrProvider, factoryProvider);
  }

  @Override
  public void injectMembers(CompleteProfile instance) {
    // Each injection calls get on the provider, so repeated injections may receive new objects
    // unless the providers are scoped.
    BaseActivity_MembersInjector.injectSharedPrefMgr(instance, sharedPrefMgrProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(CompleteProfile instance, CompleteProfileVMFactory factory) {
    // Plain field write, so any value given, null included, replaces the previous one.
    instance.factory = factory;
  }
}
