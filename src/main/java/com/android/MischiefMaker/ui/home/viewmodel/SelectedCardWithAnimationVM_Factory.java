/*
 * Provides SelectedCardWithAnimationVM objects to Dagger; since the view model takes no
 * constructor arguments, create() hands out one shared factory.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import dagger.internal.Factory;

public final class SelectedCardWithAnimationVM_Factory implements Factory<SelectedCardWithAnimationVM> {
  /**
   * With no fields to differ, one instance is enough; get() still builds a new view model on each
   * call.
   */
  private static final SelectedCardWithAnimationVM_Factory INSTANCE = new SelectedCardWithAnimationVM_Factory();

  @Override
  public SelectedCardWithAnimationVM get() {
    return newSelectedCardWithAnimationVM();
  }

  public static SelectedCardWithAnimationVM_Factory create() {
    return INSTANCE;
  }

  public static SelectedCardWithAnimationVM newSelectedCardWithAnimationVM() {
    return new SelectedCardWithAnimationVM();
  }
}
