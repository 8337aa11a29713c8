/*
 * Supplies ScanQRSuccessVM objects, which need no dependencies, so create() returns one shared
 * factory.
 */
package com.android.MischiefMaker.ui.home.viewmodel;

import dagger.internal.Factory;

public final class ScanQRSuccessVM_Factory implements Factory<ScanQRSuccessVM> {
  /**
   * Holds no state, so a single instance can serve every request.
   */
  private static final ScanQRSuccessVM_Factory INSTANCE = new ScanQRSuccessVM_Factory();

  @Override
  public ScanQRSuccessVM get() {
    return newScanQRSuccessVM();
  }

  public static ScanQRSuccessVM_Factory create() {
    return INSTANCE;
  }

  public static ScanQRSuccessVM newScanQRSuccessVM() {
    return new ScanQRSuccessVM();
  }
}
