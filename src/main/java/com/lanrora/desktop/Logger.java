/*
 * Joins path segments with "/", so ("a", "b") gives "a/b"; an empty argument list returns ""
 * directly.
 */
package com.lanrora.desktop;

import android.text.TextUtils;

/**
 * <p>Logging utilities for Android.</p>
**/
public final class Logger {

  public static final class Companion {

    public static String joinPaths(String... paths) {
      if ((paths).length == 0) {
        return "";
      }
      return TextUtils.join("/", paths);
    }
  }
}
