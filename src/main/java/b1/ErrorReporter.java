/*
 * Logs a message and its exception as an error, tagged with the package name.
 */
package b1;

import android.content.Context;
import android.util.Log;

public class ErrorReporter {
	public static void logError(Context context, String message, Exception e) {
		Log.e(context.getPackageName(), message, e);
	}
}
