package org.linphone.contacts;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Sends the address-book API's requests. */
public class VpbxApiClient {
    private static final OkHttpClient client = new OkHttpClient();

    /** Asynchronous GET of url; the answer or the failure reaches callback. */
    public static void sendRequest(String url, String apiKey, String tenant, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .header("apikey", apiKey)
                .header("tenant", tenant)
                .build();
        client.newCall(request).enqueue(callback);
    }
}
