package com.lanrora.desktop;

public final class BuildConfig {
}
