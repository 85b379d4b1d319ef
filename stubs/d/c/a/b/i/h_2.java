// Stand-in for the remote config client's task type (not served): a task that is already complete.
package d.c.a.b.i;

public class h_2<T> {
    private final boolean successful;

    public h_2(boolean successful) {
        this.successful = successful;
    }

    public boolean n() {
        return successful;
    }

    /** Calls the listener once the task is complete, which it already is. */
    public h_2<T> b(c_2<T> listener) {
        listener.a(this);
        return this;
    }
}
