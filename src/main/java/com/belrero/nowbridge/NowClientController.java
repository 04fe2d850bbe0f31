/*
 * Wraps a client object, built from the service, a window-parameter provider and a callback
 * adapter, and forwards the service's overlay commands to it. Lifecycle commands (attach, detach,
 * start, stop, pause, resume, reset, release) check only that the client exists. Move, open, hide
 * and scroll-progress commands also need overlayAttached to be true, and only the adapter's state
 * callback sets it. Scroll and state callbacks go back through the adapter to whatever listener
 * the service's listenerRef currently yields.
 */
package com.belrero.nowbridge;

import android.os.RemoteException;
import android.view.WindowManager;

import com.google.android.libraries.launcherclient.LauncherClientCallbacks;
import com.google.android.libraries.launcherclient.a_2;
import com.google.android.libraries.launcherclient.b;

class NowClientController {
    private final NowBridgeService service;

    /**
     * Null until the first state callback arrives, so move, open and hide calls are dropped until
     * the client reports the overlay attached.
     */
    private Boolean overlayAttached;
    private a_2 client;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Its a() always returns false, and its b() returns the layout params given to the
     * constructor, throwing IllegalArgumentException if those were null.
     */
    private b windowProvider = new b() {
        @Override
        public boolean a() {
            return false;
        }

        @Override
        public WindowManager.LayoutParams b() {
            if (layoutParams != null) {
                return layoutParams;
            }
            throw new IllegalArgumentException("No Window LP");
        }
    };


    /**
     * Field initializers run before this body, so windowProvider already exists when it is passed
     * on. Storing layoutParams first means the provider can answer even if the client queries it
     * while it is being built.
     */
    NowClientController(NowBridgeService service, WindowManager.LayoutParams layoutParams) {
        this.service = service;
        this.layoutParams = layoutParams;

        LauncherClientCallbacks callbackAdapter = new NowCallbackAdapter();
        client = new a_2(service, windowProvider, callbackAdapter, true);
    }

    void startMove() {
        // Checking for null first matters, since unboxing a null Boolean would throw
        // NullPointerException.
        if(overlayAttached != null && overlayAttached) {
            client.m();
        }
    }

    void attachOverlay() {
        if(client != null) {
            client.d();
        }
    }

    void endMove() {
        if(overlayAttached != null && overlayAttached) {
            client.c();
        }
    }

    void resetOverlay() {
        if(client != null){
            client.f();
        }
    }

    void pauseOverlay() {
        if(client != null){
            client.j();
        }
    }

    void releaseOverlay() {
        if(client != null){
            client.k();
        }
    }

    void resumeOverlay() {
        if(client != null){
            client.e();
        }
    }

    void hideOverlay(boolean animate) {
        if (overlayAttached != null && overlayAttached) {
            client.a(animate);
        }
    }

    void openOverlay(boolean animate) {
        if (overlayAttached != null && overlayAttached) {
            client.b(animate);
        }
    }

    void setScrollProgress(float progress) {
        if (overlayAttached != null && overlayAttached) {
            // The progress value goes through unchanged, with no range check.
            client.a(progress);
        }
    }

    void startOverlay() {
        if(client != null){
            client.h();
        }
    }

    void stopOverlay() {
        if(client != null){
            client.i();
        }
    }

    /**
     * Returns null when the service, its listenerRef or the referenced listener is missing, and
     * the callbacks then log a warning instead of failing.
     */
    INowBridgeListener getListener() {
        if (service != null && service.listenerRef != null) {
            return service.listenerRef.get();
        }
        return null;
    }

    void detachOverlay() {
        if(client != null){
            client.g();
        }
    }


    /**
     * Being an inner class, the adapter can reach the outer listener lookup and write the outer
     * overlayAttached field.
     */
    private class NowCallbackAdapter implements LauncherClientCallbacks {
        @Override
        public void a(float progress) {
            NowBridgeLog.logDebug("[Now]ClientController", "[send] onOverlayScrollChanged(): " + progress);

            INowBridgeListener nowBridgeListener = getListener();
            try {
                if(nowBridgeListener != null) {
                    nowBridgeListener.onProgressUpdated(progress);
                } else {
                    NowBridgeLog.logWarning("[Now]ClientController", "No nowBridgeListener!!!");
                }
            } catch (RemoteException e) {
                NowBridgeLog.logError("[Now]ClientController", e.getLocalizedMessage(), e);
                e.printStackTrace();
            }
        }

        @Override
        public void a(boolean overlayAttached, boolean toggleRecognition) {
            NowBridgeLog.logDebug("[Now]ClientController", "onServiceStateChanged: overlayAttached:" + overlayAttached + ", hotwordActive:" + toggleRecognition);
            // Recorded before notifying, so the gates in the move, open and hide methods follow the
            // latest reported state even if delivery fails.
            NowClientController.this.overlayAttached = overlayAttached;

            INowBridgeListener nowBridgeListener = getListener();
            try {
                if (nowBridgeListener != null) {
                    nowBridgeListener.onOverlayStateChanged(overlayAttached, toggleRecognition);
                } else {
                    NowBridgeLog.logWarning("[Now]ClientController", "No nowBridgeListener!!!");
                }
            } catch (RemoteException e) {
                NowBridgeLog.logError("[Now]ClientController", e.getLocalizedMessage(), e);
                e.printStackTrace();
            }
        }
    }
}
