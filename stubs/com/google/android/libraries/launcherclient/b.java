// Stand-in for the launcher-client library's window-provider interface (the library is not on
// these machines): it hands the client the launcher window's layout params.
package com.google.android.libraries.launcherclient;

import android.view.WindowManager;

public interface b {

    boolean a();

    WindowManager.LayoutParams b();
}
