package com.evvozo.expression;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
