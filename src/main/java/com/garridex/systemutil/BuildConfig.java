package com.garridex.systemutil;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
