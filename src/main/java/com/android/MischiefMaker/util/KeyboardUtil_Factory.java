/*
 * Dagger factory for KeyboardUtil: get() asks the stored provider for an InputMethodManager on
 * every call and builds a new KeyboardUtil from it, while newKeyboardUtil builds one from a
 * manager the caller already holds.
 */
package com.android.MischiefMaker.util;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyboardUtil_Factory implements Factory<KeyboardUtil> {
  private final Provider<InputMethodManager> inputMethodManagerProvider;

  public KeyboardUtil_Factory(Provider<InputMethodManager> inputMethodManagerProvider) {
    this.inputMethodManagerProvider = inputMethodManagerProvider;
  }

  @Override
  public KeyboardUtil get() {
    return new KeyboardUtil(inputMethodManagerProvider.get());
  }

  public static KeyboardUtil_Factory create(Provider<InputMethodManager> inputMethodManagerProvider) {
    return new KeyboardUtil_Factory(inputMethodManagerProvider);
  }

  public static KeyboardUtil newKeyboardUtil(InputMethodManager inputMethodManager) {
    return new KeyboardUtil(inputMethodManager);
  }
}
