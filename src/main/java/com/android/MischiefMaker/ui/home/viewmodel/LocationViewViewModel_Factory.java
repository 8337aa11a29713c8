/*
 * Hands out new LocationViewViewModel objects, which take no dependencies, through one shared
 * factory object.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import dagger.internal.Factory;

public final class LocationViewViewModel_Factory implements Factory<LocationViewViewModel> {
  /**
   * The factory has no fields to configure, so one instance serves every caller of create().
   */
  private static final LocationViewViewModel_Factory INSTANCE = new LocationViewViewModel_Factory();

  @Override
  public LocationViewViewModel get() {
    return newLocationViewViewModel();
  }

  public static LocationViewViewModel_Factory create() {
    return INSTANCE;
  }

  public static LocationViewViewModel newLocationViewViewModel() {
    return new LocationViewViewModel();
  }
}
