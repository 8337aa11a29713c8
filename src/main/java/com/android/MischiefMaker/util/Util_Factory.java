/*
 * Stateless Dagger factory kept as one shared instance; each get() or newUtil() call builds a new
 * Util.
 */
package com.android.MischiefMaker.util;

import dagger.internal.Factory;

public final class Util_Factory implements Factory<Util> {
  private static final Util_Factory INSTANCE = new Util_Factory();

  @Override
  public Util get() {
    return new Util();
  }

  public static Util_Factory create() {
    return INSTANCE;
  }

  public static Util newUtil() {
    return new Util();
  }
}
