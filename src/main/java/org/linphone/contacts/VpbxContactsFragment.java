/*
 * Fetches an address book's contacts over HTTPS while the view is built, then fills a RecyclerView
 * with them. The request uses account 0's domain as its host. Its JSON "data" array is parsed into
 * VpbxUser objects on OkHttp's callback thread. Only the finished list crosses to the UI thread,
 * where a new ContactsAdapter replaces any earlier one. Failures are reported as text to the host
 * activity instead.
 */
package org.linphone.contacts;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import org.linphone.settings.LinphonePreferences;

/**
 * Lists the contacts of the address book given in the "bundle_address" argument, loaded with the
 * key in "bundleapikey". Tapping a row opens VpbxUserDetailActivity.
 */
public class VpbxContactsFragment extends Fragment {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.contacts_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The load starts before the view is returned, so the list stays empty, with no adapter,
        // until the response has been parsed.
        loadContacts(getActivity());
        return recyclerView;
    }

    private void loadContacts(final Activity activity) {
        // This cast throws ClassCastException when the host activity does not implement
        // MessageListener, so every host screen must implement it.
        final MessageListener messageHandler = (MessageListener) activity;
        String urladdress = "https://" + LinphonePreferences.instance().getAccountDomain(0)
                + "/api/v2/phonebooks/" + getArguments().getString("bundle_address") + "/contacts";

        // The server finds the tenant from the key.
        VpbxApiClient.sendRequest(urladdress, getArguments().getString("bundleapikey"), "", new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response, and with it the body, on every path,
                // including the early return below.
                try (response) {
                    if (!response.isSuccessful()) {
                        // Any status outside 2xx ends here and leaves the list without an adapter,
                        // for example when the server refuses the key.
                        messageHandler.onMessage("Something went Wrong");
                        return;
                    }
                    // string() reads the whole body and can throw IOException, and a missing
                    // "data" array throws JSONException.
                    JSONArray jsonArray = new JSONObject(response.body().string()).getJSONArray("data");
                    final List<VpbxUser> users = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // getString throws JSONException when a field is absent, so one incomplete
                        // contact discards the whole list, not just its own row.
                        users.add(new VpbxUser(jsonObject.getString("name"), jsonObject.getString("phone_number"),
                                jsonObject.getString("email"), jsonObject.getString("job_title"),
                                jsonObject.getString("organisation"), jsonObject.getString("category")));
                    }
                    // The callback runs off the UI thread, so the view is touched only through
                    // runOnUiThread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setAdapter(new ContactsAdapter(users));
                        }
                    });
                } catch (IOException e) {
                    // Like every message in this callback, this one is delivered on OkHttp's
                    // thread, not the UI thread.
                    messageHandler.onMessage("IO Error");
                } catch (JSONException e) {
                    messageHandler.onMessage("Parsing Error");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // This runs when the request cannot complete at all, for example when nothing
                // listens on the host's port.
                messageHandler.onMessage("No internet Connection");
            }
        });
    }

    /** One row per contact: its name and phone number. */
    private static class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<VpbxUser> users;

        ContactsAdapter(List<VpbxUser> users) {
            this.users = users;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.addressbook_list_row, parent, false)) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final VpbxUser user = users.get(position);
            ((TextView) holder.itemView.findViewById(R.id.txt_id)).setText(user.getName());
            ((TextView) holder.itemView.findViewById(R.id.txt_description)).setText(user.getPhoneNumber());
            // The listener is set again on every bind, so a recycled row opens the contact it now
            // shows, not the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), VpbxUserDetailActivity.class);
                    // Because VpbxUser is Serializable, the whole contact travels in the Intent.
                    intent.putExtra("USER", user);
                    v.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
