package com.belrero.nowbridge;

import a.a.a.a.c;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * Bound service that forwards bridge calls to a NowClientController created by configure().
 */
public class NowBridgeService extends Service {

    private NowClientController overlay;
    /**
     * Held weakly, so a caller's listener does not stay alive just because this service kept it.
     */
    WeakReference<INowBridgeListener> listenerRef;
    private final INowBridgeService.Stub binder = new INowBridgeService.Stub() {
        
        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public void configure(WindowManager.LayoutParams layoutParams, INowBridgeListener listener) {
            storeListener(listener);
            if (NowBridgeService.this.overlay != null) {
                NowBridgeLog.logInfo("[Now]BridgeService", "Already configured. Using current caller...");
            }
            NowBridgeLog.logInfo("[Now]BridgeService", "configure()");
            // Each configure call replaces the controller even when one exists; the other calls
            // use overlay without a null check, so configure must come first.
            NowBridgeService.this.overlay = new NowClientController(NowBridgeService.this, layoutParams);
        }

        @Override
        public void startMove(INowBridgeListener listener) {
            storeListener(listener);
            NowBridgeLog.logDebug("[Now]BridgeService", "startMove()");
            NowBridgeService.this.overlay.activateHotword();
        }

        @Override
        public void updateMove(INowBridgeListener listener, float progress) {
            NowBridgeLog.logDebug("[Now]BridgeService", "updateMove(): progressX: " + progress);
            NowBridgeService.this.overlay.setScrollProgress(progress);
        }

        @Override
        public void hideOverlay(INowBridgeListener listener, boolean enable) {
            NowBridgeLog.logDebug("[Now]BridgeService", "hideOverlay(): animated: " + enable);
            NowBridgeService.this.overlay.setHotwordEnabled(enable);
        }

        @Override
        public void endMove(INowBridgeListener listener) {
            NowBridgeLog.logDebug("[Now]BridgeService", "endMove()");
            NowBridgeService.this.overlay.deactivateHotword();
        }

        @Override
        public void openOverlay(INowBridgeListener listener, boolean enable) {
            NowBridgeLog.logDebug("[Now]BridgeService", "openOverlay: animate:" + enable);
            NowBridgeService.this.overlay.setScrollEnabled(enable);
        }

        @Override
        public boolean isNowSupported() {
            NowBridgeLog.logInfo("[Now]BridgeService", "isNowSupported()");
            return true;
        }

        @Override
        public void reset() {
            NowBridgeService.this.overlay.detachOverlay();
        }

        @Override
        public void onPause() {
            NowBridgeLog.logInfo("[Now]BridgeService", "onPause()");
            NowBridgeService.this.overlay.pauseOverlay();
        }

        @Override
        public void onResume() {
            NowBridgeLog.logDebug("[Now]BridgeService", "onResume()");
            NowBridgeService.this.overlay.resumeOverlay();
        }

        @Override
        public void onStart() {
            NowBridgeService.this.overlay.startOverlay();
        }

        @Override
        public void onStop() {
            NowBridgeService.this.overlay.stopOverlay();
        }

        @Override
        public void onDestroy() {
            NowBridgeLog.logDebug("[Now]BridgeService", "onDestroy()");
            NowBridgeService.this.overlay.releaseOverlay();
        }

        @Override
        public void onAttachedToWindow() {
            NowBridgeLog.logDebug("[Now]BridgeService", "onAttachedToWindow()");
            NowBridgeService.this.overlay.attachOverlay();
        }

        @Override
        public void onDetachedFromWindow() {
            NowBridgeLog.logDebug("[Now]BridgeService", "onDetachedFromWindow()");
            NowBridgeService.this.overlay.showOverlay();
        }
    };

    void storeListener(INowBridgeListener listener) {
        NowBridgeLog.logDebug("[Now]BridgeService", "configuring listener");
        this.listenerRef = new WeakReference<INowBridgeListener>(listener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        NowBridgeLog.logInfo("[Now]BridgeService", "NowBridgeService.onBind()");
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets up the crash reporting library before any other work in the service.
        c.a(this, new com.a.a.a_2());
        NowBridgeLog.logInfo("[Now]BridgeService", "NowBridgeService.onCreate()");
    }

    @Override
    public void onDestroy() {
        NowBridgeLog.logInfo("[Now]BridgeService", "NowBridgeService.onDestroy()");
        // Drops the listener so no callback is attempted after the service ends.
        this.listenerRef = null;
        super.onDestroy();
    }
}
