/*
 * Application subclass whose onCreate adds nothing to the default startup.
 */
package com.belrero.nowbridge;

import android.app.Application;

public class MainApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
