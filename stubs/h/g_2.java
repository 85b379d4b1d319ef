// Stand-in for the obfuscated HTTP callback type: an okhttp3.Callback calling a() with the response and b() with a failure.
package h;

import java.io.IOException;

public abstract class g_2 implements okhttp3.Callback {

    public abstract void a(f_2 call, e0 response);

    public abstract void b(f_2 call, IOException e);

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try (response) {
            a(new f_2(), new e0(response));
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        b(new f_2(), e);
    }
}
