/*
 * Callbacks that report scroll progress and overlay attachment with recognition state.
 */
package com.google.android.libraries.launcherclient;

public interface LauncherClientCallbacks {

    void a(float scrollProgress);

    void a(boolean overlayAttached, boolean toggleRecognition);

}
