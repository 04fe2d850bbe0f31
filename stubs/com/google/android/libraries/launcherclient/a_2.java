// Stand-in for the launcher-client library and the overlay app it talks to, neither of which is on
// these machines. It plays the overlay from the calls it gets, reports through the callbacks, and
// logs each call under one tag so that the calls are seen to arrive.
package com.google.android.libraries.launcherclient;

import android.content.Context;
import android.util.Log;

public class a_2 {
    private static final String TAG = "LauncherClient";

    private final b windowProvider;
    private final LauncherClientCallbacks callbacks;
    private boolean destroyed;

    public a_2(Context context, b windowProvider, LauncherClientCallbacks callbacks, boolean enabled) {
        this.windowProvider = windowProvider;
        this.callbacks = callbacks;
    }

    private boolean log(String call) {
        Log.i(TAG, call);
        return !destroyed;
    }

    /** Hides the overlay. */
    public void a(boolean animate) {
        if (log("hideOverlay")) {
            callbacks.a(0f);
        }
    }

    /** Scroll progress from the launcher. */
    public void a(float progress) {
        if (log("updateMove")) {
            callbacks.a(progress);
        }
    }

    /** Opens the overlay. */
    public void b(boolean animate) {
        if (log("openOverlay")) {
            callbacks.a(1f);
        }
    }

    public void c() {
        log("endMove");
    }

    /** The launcher window is attached: the overlay attaches to it. */
    public void d() {
        log("onAttachedToWindow");
        windowProvider.b();
        if (!destroyed) {
            callbacks.a(true, false);
        }
    }

    public void e() {
        log("onResume");
    }

    public void f() {
        log("reset");
    }

    /** The launcher window is detached: the overlay goes with it. */
    public void g() {
        if (log("onDetachedFromWindow")) {
            callbacks.a(false, false);
        }
    }

    public void h() {
        log("onStart");
    }

    public void i() {
        log("onStop");
    }

    public void j() {
        log("onPause");
    }

    public void k() {
        log("onDestroy");
        destroyed = true;
    }

    public void m() {
        log("startMove");
    }
}
