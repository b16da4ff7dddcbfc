package com.android.GameLua.mi;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
