/*
 * Runs an Android bound service whose binder implements INowBridgeService and forwards each call
 * to a NowClientController. configure creates the controller from the given layout parameters, and
 * the move, overlay and lifecycle calls then act on that controller. configure and startMove also
 * keep the caller's listener through a weak reference, which the service's own onDestroy clears.
 */
package com.belrero.nowbridge;

import a.a.a.a.c;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public class NowBridgeService extends Service {

    /**
     * Null until the first configure call.
     */
    private NowClientController controller;
    /**
     * Set only by configure and startMove. It is a weak reference, so holding it here does not
     * keep the listener object from being collected.
     */
    WeakReference<INowBridgeListener> listenerRef;
    private final INowBridgeService.Stub binder = new INowBridgeService.Stub() {
        
        @Override
        public int getVersion() {
            // Reported to callers under transaction code 1.
            return 1;
        }

        @Override
        public void configure(WindowManager.LayoutParams layoutParams, INowBridgeListener listener) {
            // The listener is stored before the controller is replaced, so it is kept even if the
            // controller constructor throws.
            storeListener(listener);
            if (NowBridgeService.this.controller != null) {
                NowBridgeLog.logInfo("[Now]BridgeService", "Already configured. Using current caller...");
            }
            NowBridgeLog.logInfo("[Now]BridgeService", "configure()");
            // Each configure call replaces the controller even when one exists; the other calls
            // use the controller without a null check, so configure must come first.
            NowBridgeService.this.controller = new NowClientController(NowBridgeService.this, layoutParams);
        }

        @Override
        public void startMove(INowBridgeListener listener) {
            storeListener(listener);
            NowBridgeLog.logDebug("[Now]BridgeService", "startMove()");
            NowBridgeService.this.controller.startMove();
        }

        // Unlike startMove, this does not store the listener it receives; the same holds for
        // hideOverlay, endMove and openOverlay.
        @Override
        public void updateMove(INowBridgeListener listener, float progress) {
            // The message string is built on every progress update, even when logging is off.
            NowBridgeLog.logDebug("[Now]BridgeService", "updateMove(): progressX: " + progress);
            NowBridgeService.this.controller.setScrollProgress(progress);
        }

        @Override
        public void hideOverlay(INowBridgeListener listener, boolean animated) {
            NowBridgeLog.logDebug("[Now]BridgeService", "hideOverlay(): animated: " + animated);
            NowBridgeService.this.controller.hideOverlay(animated);
        }

        @Override
        public void endMove(INowBridgeListener listener) {
            NowBridgeLog.logDebug("[Now]BridgeService", "endMove()");
            NowBridgeService.this.controller.endMove();
        }

        @Override
        public void openOverlay(INowBridgeListener listener, boolean animate) {
            NowBridgeLog.logDebug("[Now]BridgeService", "openOverlay: animate:" + animate);
            NowBridgeService.this.controller.openOverlay(animate);
        }

        @Override
        public boolean isNowSupported() {
            NowBridgeLog.logInfo("[Now]BridgeService", "isNowSupported()");
            // Returns true unconditionally.
            return true;
        }

        @Override
        public void reset() {
            NowBridgeService.this.controller.resetOverlay();
        }

        @Override
        public void onPause() {
            NowBridgeLog.logInfo("[Now]BridgeService", "onPause()");
            NowBridgeService.this.controller.pauseOverlay();
        }

        @Override
        public void onResume() {
            NowBridgeLog.logDebug("[Now]BridgeService", "onResume()");
            NowBridgeService.this.controller.resumeOverlay();
        }

        @Override
        public void onStart() {
            NowBridgeService.this.controller.startOverlay();
        }

        @Override
        public void onStop() {
            NowBridgeService.this.controller.stopOverlay();
        }

        // This is the remote onDestroy. It releases the overlay but keeps the controller and the
        // listener, while the Service's own onDestroy below only clears the listener.
        @Override
        public void onDestroy() {
            NowBridgeLog.logDebug("[Now]BridgeService", "onDestroy()");
            NowBridgeService.this.controller.releaseOverlay();
        }

        @Override
        public void onAttachedToWindow() {
            NowBridgeLog.logDebug("[Now]BridgeService", "onAttachedToWindow()");
            NowBridgeService.this.controller.attachOverlay();
        }

        @Override
        public void onDetachedFromWindow() {
            NowBridgeLog.logDebug("[Now]BridgeService", "onDetachedFromWindow()");
            NowBridgeService.this.controller.detachOverlay();
        }
    };

    /**
     * Replaces any earlier listener reference; a null listener gives a reference to null.
     */
    void storeListener(INowBridgeListener listener) {
        NowBridgeLog.logDebug("[Now]BridgeService", "configuring listener");
        this.listenerRef = new WeakReference<INowBridgeListener>(listener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        NowBridgeLog.logInfo("[Now]BridgeService", "NowBridgeService.onBind()");
        // Every bind gets the same binder object.
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        c.a(this, new com.a.a.a_2());
        NowBridgeLog.logInfo("[Now]BridgeService", "NowBridgeService.onCreate()");
    }

    @Override
    public void onDestroy() {
        NowBridgeLog.logInfo("[Now]BridgeService", "NowBridgeService.onDestroy()");
        // Drops the listener reference before the framework teardown. The controller field is left
        // as it is.
        this.listenerRef = null;
        super.onDestroy();
    }
}
