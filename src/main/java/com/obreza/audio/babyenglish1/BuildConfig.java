package com.obreza.audio.babyenglish1;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
