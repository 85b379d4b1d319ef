// Stand-in for the obfuscated HTTP response type that the screens' callbacks are written against; hands on to okhttp3.
package h;

public class e0 {
    private final okhttp3.Response response;

    public e0(okhttp3.Response response) {
        this.response = response;
    }

    /** Whether the status is 2xx. */
    public boolean z() {
        return response.isSuccessful();
    }

    public f0 a() {
        return new f0(response.body());
    }
}
