/*
 * Tests the overlay bridge binder under Robolectric by writing raw parcels for each transaction
 * code and checking what reaches a recording listener or the log. Most calls carry the listener as
 * a strong binder. configure sends optional window params the way a nullable parcelable is
 * written: 1 followed by the params, or just 0. The tests pin the order the service needs:
 * configure first, then attach with code 10, and only after that do moves and open or hide take
 * effect.
 */
package com.belrero.nowbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Drives NowBridgeService as a launcher does: each call is a transact on the bound binder.
 */
@RunWith(RobolectricTestRunner.class)
public class NowBridgeServiceTest {

    /**
     * Every call writes this token, and the service's interface check compares the incoming token
     * against it.
     */
    private static final String DESCRIPTOR = "com.belrero.nowbridge.INowBridgeService";

    /** The launcher's listener; records each callback as text. */
    static class Listener extends INowBridgeListener.Stub {
        final List<String> events = new ArrayList<>();

        /**
         * With local true, the listener registers itself so asInterface returns it unchanged. With
         * false, asInterface wraps it in a proxy that goes through transact.
         */
        Listener(boolean local) {
            if (local) {
                attachInterface(this, "com.belrero.nowbridge.INowBridgeListener");
            }
        }

        @Override
        public void onOverlayStateChanged(boolean visible, boolean animated) {
            events.add("state " + visible + " " + animated);
        }

        @Override
        public void onProgressUpdated(float progress) {
            events.add("progress " + progress);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    private IBinder binder;
    /**
     * Each test instance creates its own listener, so every test starts with an empty events list.
     */
    private final Listener listener = new Listener(true);

    @Before
    public void bind() {
        binder = Robolectric.buildService(NowBridgeService.class).create().get().onBind(new Intent());
    }

    /** Writes the token and what the writer adds, transacts, and returns the reply after readException. */
    private Parcel call(int code, ParcelWriter writer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        writer.write(data);
        binder.transact(code, data, reply, 0);
        reply.readException();
        return reply;
    }

    private Parcel call(int code) throws RemoteException {
        // An empty writer sends only the token, for codes that take no arguments.
        return call(code, data -> { });
    }

    private void callWithListener(int code) throws RemoteException {
        call(code, data -> data.writeStrongBinder(listener));
    }

    interface ParcelWriter {
        void write(Parcel data);
    }

    private void configure(WindowManager.LayoutParams params) throws RemoteException {
        // The leading int tells the reader whether a parcelable follows, and writing 0 makes the
        // service receive null params.
        call(3, data -> {
            if (params != null) {
                data.writeInt(1);
                params.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(listener);
        });
    }

    private void updateMove(float progress) throws RemoteException {
        // The listener binder must come before the float, in the order the service reads the
        // arguments for code 14.
        call(14, data -> {
            data.writeStrongBinder(listener);
            data.writeFloat(progress);
        });
    }

    private void openOrHide(int code) throws RemoteException {
        call(code, data -> {
            data.writeStrongBinder(listener);
            // The trailing int is a boolean argument written as 1 for true.
            data.writeInt(1);
        });
    }

    @Test
    public void startsAsMainAppAndAnswersVersionAndSupport() throws RemoteException {
        // Right after creation, with no configure call, codes 1 and 2 each answer 1.
        assertEquals(1, call(1).readInt());
        assertEquals(1, call(2).readInt());
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
    }

    @Test
    public void overlayStateReachesListener() throws RemoteException {
        configure(new WindowManager.LayoutParams());
        call(10);
        call(11);
        // Attach reports visible true and detach reports visible false, both without animation.
        assertEquals(List.of("state true false", "state false false"), listener.events);
    }

    @Test
    public void movesAndOpenCloseAreDroppedUntilAttached() throws RemoteException {
        configure(new WindowManager.LayoutParams());
        callWithListener(12);
        updateMove(0.5f);
        openOrHide(16);
        // Before attach, codes 12, 14 and 16 produce no callback at all.
        assertEquals(List.of(), listener.events);

        call(10);
        callWithListener(12);
        updateMove(0.25f);
        callWithListener(13);
        openOrHide(16);
        openOrHide(15);
        // After attach, the move gives 0.25, code 16 gives 1.0 and code 15 gives 0.0, while codes
        // 12 and 13 add nothing.
        assertEquals(List.of("state true false", "progress 0.25", "progress 1.0", "progress 0.0"), listener.events);
    }

    @Test
    public void attachWithoutWindowParamsFails() throws RemoteException {
        configure(null);
        try {
            // With null params, attach fails, and readException rethrows the
            // IllegalArgumentException on this side of the binder with its message intact.
            call(10);
            fail("attached without window params");
        } catch (IllegalArgumentException e) {
            assertEquals("No Window LP", e.getMessage());
        }
        assertEquals(List.of(), listener.events);
    }

    @Test
    public void lifecycleCallsReachClient() throws RemoteException {
        configure(new WindowManager.LayoutParams());
        String[] calls = {"reset", "onPause", "onResume", "onStart", "onStop", "onDestroy"};
        // Codes 4 through 9 must reach the client in the same order as the names in calls, with no
        // other entry under the tag.
        for (int code = 4; code <= 9; code++) {
            call(code);
        }
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LauncherClient")) {
            logged.add(item.msg);
        }
        assertEquals(List.of(calls), logged);
    }

    @Test
    public void listenerProxyCarriesCallbacksAcrossBinder() throws RemoteException {
        Listener remote = new Listener(false);
        // A non-local listener forces asInterface to build a proxy, so these calls are marshalled
        // through transact and unpacked again by the stub.
        INowBridgeListener proxy = INowBridgeListener.Stub.asInterface(remote);
        assertNotSame(remote, proxy);

        proxy.onOverlayStateChanged(true, false);
        proxy.onOverlayStateChanged(false, true);
        proxy.onProgressUpdated(0.75f);
        assertEquals(List.of("state true false", "state false true", "progress 0.75"), remote.events);
        // A listener that attached its own interface is returned as is, with no proxy around it.
        assertSame(listener, INowBridgeListener.Stub.asInterface(listener));
    }
}
