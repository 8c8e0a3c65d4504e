/*
 * Posts a runnable to the given Handler's message queue.
 */
package async;

import android.os.Handler;

public final class AsyncRunner {

    public static void post(Handler handler, Runnable runnable) {
        handler.post(runnable);
    }
}
