/*
 * Supplies ViewPokerCardResultVM objects; with no constructor arguments, create() returns one
 * shared factory and get() makes a new view model on every call.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import dagger.internal.Factory;

public final class ViewPokerCardResultVM_Factory implements Factory<ViewPokerCardResultVM> {
  private static final ViewPokerCardResultVM_Factory INSTANCE = new ViewPokerCardResultVM_Factory();

  @Override
  public ViewPokerCardResultVM get() {
    return newViewPokerCardResultVM();
  }

  public static ViewPokerCardResultVM_Factory create() {
    return INSTANCE;
  }

  public static ViewPokerCardResultVM newViewPokerCardResultVM() {
    return new ViewPokerCardResultVM();
  }
}
