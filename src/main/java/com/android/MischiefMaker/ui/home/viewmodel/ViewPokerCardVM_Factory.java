/*
 * Provides ViewPokerCardVM objects, which need no dependencies, so create() returns the single
 * shared factory and get() constructs a new view model.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import dagger.internal.Factory;

public final class ViewPokerCardVM_Factory implements Factory<ViewPokerCardVM> {
  private static final ViewPokerCardVM_Factory INSTANCE = new ViewPokerCardVM_Factory();

  @Override
  public ViewPokerCardVM get() {
    return newViewPokerCardVM();
  }

  public static ViewPokerCardVM_Factory create() {
    return INSTANCE;
  }

  public static ViewPokerCardVM newViewPokerCardVM() {
    return new ViewPokerCardVM();
  }
}
