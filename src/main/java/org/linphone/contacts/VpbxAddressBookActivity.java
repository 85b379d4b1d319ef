/*
 * Lists the phonebooks of the first account's server. onCreate sets up the views and calls
 * checkServerDomain, which matches the account domain against known hosts and fetches the matching
 * Firebase Remote Config value. That value is stored in shared preferences under "data" and used
 * as the API key. loadAddressBooks sends that key and a tenant taken from the username to the
 * phonebooks endpoint. It parses the JSON "data" array into AddressBook objects and installs a
 * fresh adapter on the UI thread. Every failure goes through messageHandler to onMessage, which
 * hides the progress bar and shows the text in a toast.
 */
package org.linphone.contacts;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.sipco.magmaphone.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.LinphoneManager;
import org.linphone.activities.MainActivity;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.settings.LinphonePreferences;

/**
 * Implements MessageListener so that network callbacks can hand failure texts back to this
 * activity through onMessage.
 */
public class VpbxAddressBookActivity extends MainActivity implements MessageListener {


    private RecyclerView recyclerView;
    /**
     * Replaced by a new AddressBookAdapter on each successful load rather than updated in place.
     */
    private RecyclerView.Adapter adapter;

    private ProgressBar progressBar;
    private ImageView backButton;
    /**
     * Assigned to this in onCreate. Every failure path in loadAddressBooks calls it, so a load
     * must not start before that assignment.
     */
    MessageListener messageHandler;

    private CoreListenerStub coreListener;

    /**
     * Backs only the empty adapter created in onCreate; loaded books go into a new list instead.
     */
    private List<AddressBook> addressBooks; // model_class

    private SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the last response body or error text. It is written from the request callback.
     */
    String responseText = "";
    /**
     * Overwritten with the stored key on each loadAddressBooks call. fetchRemoteConfig compares a
     * newly fetched key against it to decide whether to load again.
     */
    private String apiKey = "0000000000000000000000";

    /*
     * method for extracting the tenantid
     * it takes the domain id got through preferences in the parameter and extracts
     * the tenantname out of the domain name
     * */
    private static String extractTenant(String username) {
        // Takes the text between the first character and the first underscore. For example,
        // "T42_john" contains both "_" and "T", so substring(1, 3) gives "42". A username that is
        // empty or lacks either character gives "".
        String param =  "";
        // Both characters may appear anywhere in the name. Whatever the first character is, it is
        // dropped, and a null username would throw at length().
        if (username.length() > 0 && username.contains("_") && username.contains("T"))
            param =  username.substring(1, username.indexOf("_"));
        return param;
    }



    /*
     * This method uses the apikey and tenantname and server domain to loadaddressbook from server
     * and parses the json string and creates an arraylist
     * */
    public void loadAddressBooks() {

        // Falls back to a placeholder when no key is stored yet. The value read here is kept in
        // the field for the later comparison in fetchRemoteConfig.
        apiKey = MainActivity.getSharedPrefs().getString("data", "99999999999999999999");
        String urladdress = "https://"+LinphonePreferences.instance().getAccountDomain(0)+"/api/v2/phonebooks";
        String username = LinphonePreferences.instance().getAccountUsername(0);

        // The UI work in the callback is posted through runOnUiThread, since the callback may run
        // off the main thread.
        VpbxApiClient.sendRequest(urladdress, apiKey,extractTenant(username), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A fresh list per response, so the list held by the current adapter is never
                    // changed under it.
                    final List<AddressBook> books = new ArrayList<>();

                    if (response.isSuccessful()) {
                        // string() reads the whole body and may throw an IOException, which is
                        // reported as "IO Error" below.
                        responseText = response.body().string();


                        Log.d("devlog", responseText);

                        JSONObject aJsonObject = new JSONObject(responseText);
                        // Expects a top-level object holding a "data" array. A missing key fails
                        // the whole response as "Parsing Error", and no partial list is shown.
                        JSONArray jsonArray = aJsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String id = jsonObject.getString("id");
                            String description = jsonObject.getString("description");
                            // source_type, prefix and tenant_id must be present, because getString
                            // throws when they are missing, even though the constructor discards
                            // them.
                            String source_type = jsonObject.getString("source_type");
                            String prefix = jsonObject.getString("prefix");
                            String tenant_id = jsonObject.getString("tenant_id");
                            AddressBook addressBook = new AddressBook(id,description,source_type,prefix, tenant_id);
                            books.add(addressBook);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Null after onDestroy, so a response that arrives after the
                                // activity is destroyed skips the progress bar.
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                // Installing a new adapter and layout manager replaces the whole
                                // list at once, instead of notifying the old adapter of changes.
                                adapter = new AddressBookAdapter(recyclerView.getContext(), books);
                                recyclerView.setAdapter(adapter);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setHasFixedSize(true);

                            }
                        });
                    }


                    else {
                        // Failures reach onMessage, which shows them. The list stays as it was.
                        responseText = "Something went Wrong";
                        Log.d("devlog", responseText);
                        // onMessage posts its own work to the UI thread, so calling it from here
                        // is fine.
                        messageHandler.onMessage(responseText);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    responseText = "IO Error";
                    messageHandler.onMessage(responseText);
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseText = "Parsing Error";
                    messageHandler.onMessage(responseText);
                }
            }


            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                responseText = "No internet Connection";
                // Every transport failure, such as a timeout or an unreachable host, is reported
                // with this same text.
                messageHandler.onMessage(responseText);
            }
        });

    }

    /*
     * This method takes the user domain from preferences and fetches the matching
     * remote config value for that server
     * */
    public void checkServerDomain() {
        String username = LinphonePreferences.instance().getAccountUsername(0);
        // Trimmed so that stray whitespace around the stored domain does not affect the matching
        // below.
        String domain = LinphonePreferences.instance().getAccountDomain(0).trim();
        Log.d("name and length is ", domain.length()+".."+domain);

        // The checks are independent rather than else-if, so a domain that contains several of
        // these hosts starts several fetches. A domain that matches none starts no fetch, and the
        // list then loads only if a key is already stored.
        if (domain.contains("pbx1.provider.example")){
            fetchRemoteConfig("pbx1");
        }

        if (domain.contains("pbx2.provider.example")){
            fetchRemoteConfig("pbx2");
        }

        if (domain.contains("pbx3.provider.example")){
            fetchRemoteConfig("pbx3");
        }

        if (domain.contains("pbx4.provider.example")){
            fetchRemoteConfig("pbx4");
        }

        if (domain.contains("pbx5.provider.example")){
            fetchRemoteConfig("pb5");
        }

        if (domain.contains("puj.provider.example")){
            fetchRemoteConfig("puj");
        }

        if (domain.contains("wss.test-provider.example")){
            fetchRemoteConfig("test");
        }

        Log.d("s ..domain and username", username + "..."+ domain + "tenant" + extractTenant(username));
    }

    /*
    *** FIREBASE ****
    ***method to fetch the api config from firebase **
    *** fetches based on the string defined in the parameter
    * and stores the fetched apikey into sharedpreferences
    */
    public void fetchRemoteConfig(String config){

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder();

        // 43200 seconds is 12 hours. Fetches within that window may be answered from values
        // Firebase has cached.
        remoteConfigSettings.setMinimumFetchIntervalInSeconds(43200L);
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings.build());

        remoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
                               @Override
                               public void onComplete(Task<Void> task) {
                                   if (task.isSuccessful()) {
                                       // success : lets activate
                                       remoteConfig.activate();
                                       // The parameter selects which remote key to read. Each
                                       // matched host passes its own key name from
                                       // checkServerDomain.
                                       String configValue = remoteConfig.getString(config);
                                       Log.d("REMOTECONFIG", "Fetched value for " + config);
                                       SharedPreferences sharedPreferences = MainActivity.getSharedPrefs();
                                       // clear() removes every other entry in MainActivity's
                                       // shared preferences, so only "data" is left afterwards.
                                       sharedPreferences.edit().clear().putString("data", configValue).apply();
                                       // onCreate loaded with an older key, or not at all
                                       if (!configValue.equals(apiKey)) {
                                           // For example, if onCreate found no stored key, apiKey
                                           // still holds its initial value, the new value differs,
                                           // and this call does the first load.
                                           loadAddressBooks();
                                       }

                                   } else {
                                       // No load follows a failed fetch, so the progress bar stays
                                       // visible unless an earlier load already finished.
                                       Toast.makeText(getApplicationContext(), "Error Connecting to Server", Toast.LENGTH_SHORT).show();

                                   }
                               }
                           }
        );
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
       // Set before super.onCreate, so the extra is already present while the parent's onCreate
       // runs.
       getIntent().putExtra("Activity", "Contacts");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listofbooks);

        backButton = findViewById(R.id.backbutton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Assigns the permission list of the inherited requiredPermissions field.
        requiredPermissions = new String[]{Manifest.permission.INTERNET,Manifest.permission.INTERNET};
        messageHandler = this;
        coreListener = new CoreListenerStub();

        addressBooks = new ArrayList<>();
        this.swipeRefresh = findViewById(R.id.addressbooks_swipeContainer);
        this.recyclerView = findViewById(R.id.adressbookslist_recycler_view);

        this.progressBar = findViewById(R.id.progressbar);
        // Stays visible until a successful load or onMessage hides it.
        progressBar.setVisibility(View.VISIBLE);

        // An empty adapter lets the RecyclerView lay out before any data arrives.
        this.adapter = new AddressBookAdapter(VpbxAddressBookActivity.this,addressBooks);


        // Binding Layout Manager
        this.recyclerView.setAdapter((adapter));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.recyclerView
                .setLayoutManager(linearLayoutManager);

        this.recyclerView.setHasFixedSize(true);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                progressBar.setVisibility(View.VISIBLE);
                Log.d("devlog","refresh data......");
                loadAddressBooks();
                // The swipe indicator is cleared at once. The progress bar shows the load instead,
                // and it is hidden when the response arrives.
                swipeRefresh.setRefreshing(false);
            }
        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // parse check function for parsing the server name
        checkServerDomain();
        //loading the address book with the stored apikey, once the views and messageHandler are set;
        //on first launch fetchRemoteConfig loads it once the key is stored
        if (MainActivity.getSharedPrefs().contains("data")) {
            loadAddressBooks();
        }
    }





    @Override
    protected void onDestroy() {
        coreListener = null;
        // Pending callbacks check progressBar for null, so clearing it here keeps late responses
        // from touching the view.
        progressBar = null;

        super.onDestroy();
    }

    @Override
    public void onMessage(final String message) {
        // Logs the text with an empty tag before posting the toast to the UI thread.
        Log.d("",message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() {
        Core core = LinphoneManager.getCore();
        if (core != null) {
            // Balances the addListener in onResume, so the stub is registered only while the
            // activity is in the foreground.
            core.removeListener(coreListener);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        Core core = LinphoneManager.getCore();
        if (core != null) {
            core.addListener(coreListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
