// Stand-in for the remote config client's task-complete listener (not served).
package d.c.a.b.i;

public interface c_2<T> {
    void a(h_2<T> task);
}
