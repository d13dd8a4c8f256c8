package com.dordetor.ssgforunity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
