/*
 * Provides ViewPokerCardHistoryVM objects, which take no dependencies, so create() always returns
 * one shared factory and get() builds a new view model.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import dagger.internal.Factory;

public final class ViewPokerCardHistoryVM_Factory implements Factory<ViewPokerCardHistoryVM> {
  private static final ViewPokerCardHistoryVM_Factory INSTANCE = new ViewPokerCardHistoryVM_Factory();

  @Override
  public ViewPokerCardHistoryVM get() {
    return newViewPokerCardHistoryVM();
  }

  public static ViewPokerCardHistoryVM_Factory create() {
    return INSTANCE;
  }

  public static ViewPokerCardHistoryVM newViewPokerCardHistoryVM() {
    return new ViewPokerCardHistoryVM();
  }
}
