// Stand-in for the remote config client's task type (not served): a task that is already complete.
package d.c.a.b.i;

import android.os.Handler;
import android.os.Looper;

public class h_2<T> {
    private final boolean successful;

    public h_2(boolean successful) {
        this.successful = successful;
    }

    public boolean n() {
        return successful;
    }

    /** Calls the listener later, on the main thread. */
    public h_2<T> b(c_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }
}
