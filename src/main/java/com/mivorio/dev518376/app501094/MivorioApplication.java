/*
 * Stores itself in a static field during onCreate, so getInstance returns null until the
 * application has been created.
 */
package com.mivorio.dev518376.app501094;

import android.app.Application;

/**
 * The app's Application; getInstance() gives it to code that has no Context of its own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
