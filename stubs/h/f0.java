// Stand-in for the obfuscated HTTP response body type; hands on to okhttp3.
package h;

import java.io.IOException;

public class f0 {
    private final okhttp3.ResponseBody body;

    public f0(okhttp3.ResponseBody body) {
        this.body = body;
    }

    /** The body as a String. */
    public String l() throws IOException {
        return body.string();
    }
}
