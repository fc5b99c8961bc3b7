/*
 * Wraps android.util.Log under the tag SctBle and appends the current thread id in brackets to
 * each message; debug and warn are dropped unless DebugConfig.enabled is true, while error always
 * logs. It also renders stack traces and byte arrays as log text.
 */
package galmetia.com.scooterblethd;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    protected static final String TAG = "SctBle";
    protected static final boolean debugEnabled = DebugConfig.enabled;
    protected static void noop() {}


    /**
     * Convert stackTrace to String
     */
    protected static String stackTraceToString(Throwable e) {
        try {
            // Returns null for a null throwable, and also when printing the trace fails.
            if (e == null) return null;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stack = sw.toString();
            return stack;
        } catch (Exception e2) {
            e2.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        }
        return null;
    }

    protected static void debug(String msg) {
        if (debugEnabled == false) {
            return;
        }

        // Example: message "x" logged on thread 12 comes out as "x[12]".
        String threadId = "[" + Thread.currentThread().getId() + "]";
        Log.d(TAG, msg + threadId);
    }

    protected static void error(String msg) {
        String threadId = "[" + Thread.currentThread().getId() + "]";
        Log.e(TAG, msg + threadId);
    }

    protected static void warn(String msg) {
        if (debugEnabled == false) {
            return;
        }

        String threadId = "[" + Thread.currentThread().getId() + "]";
        Log.w(TAG, msg + threadId);
    }

    /**
     * print bytes as hex value
     */
    protected static String bytesToHex(byte[] data) {
        if (data == null) {
            return "null(param is null)";
        }
        int maxLog = 80;
        String message = "arr[" + data.length + "]=";
        // At most the first 80 bytes are printed, though the prefix shows the full length; e.g.
        // bytes 0x0A, 0xFF give "arr[2]=0A,FF".
        for (int i = 0; i < data.length & i < maxLog; i++) {
            if (i > 0) {
                message += ",";
            }
            message += String.format("%02X", data[i]);
        }
        return message;
    }
}
