// Stand-in for the obfuscated HTTP call type; hands on to okhttp3.
package h;

public class f_2 {
    private final okhttp3.Call call;

    public f_2(okhttp3.Call call) {
        this.call = call;
    }
}
