package com.android.GameLua.mm;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
