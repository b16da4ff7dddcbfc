package com.android.GameLua.longyin;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
