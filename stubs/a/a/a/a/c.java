// Stand-in for the crash-reporting SDK's entry point; there is no crash-report server here, so it
// only logs that crash reporting started and sends nothing anywhere.
package a.a.a.a;

import android.content.Context;
import android.util.Log;

public class c {

    public static void a(Context context, com.a.a.a_2... kits) {
        Log.i("CrashReporting", "crash reporting started for " + context.getPackageName());
    }
}
