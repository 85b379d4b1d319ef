/*
 * Shows the contacts of one address book. onCreate reads the AddressBook sent under "ADDRESSBOOK"
 * and keeps its id. onStart shows a VpbxContactsFragment, given the stored API key and that id, if
 * the fragment container is still empty. goBack pops fragments before it leaves the activity, and
 * onMessage shows texts as toasts on the UI thread.
 */
package org.linphone.contacts;

import android.Manifest;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sipco.magmaphone.R;

import org.linphone.activities.MainActivity;

public class VpbxSingleAddressBookActivity extends MainActivity implements MessageListener{


    // holds the selected address bookid when address book is selected

    private String addressBookId;

    /*
     * shows the contact as fragment on the existing address book activity
     * bundle is used for passing the required parameters to the list fragment
     * :apikey in bundle key: bundleapikey,
     * :address book id in bundle key: bundle_address
     *
     * */

    private void showContactsFragment() {
        Log.d(
                "AddressBookActivity",
                "Requested Show contacts List");
        Fragment fragment;


        fragment = new VpbxContactsFragment();

        Bundle bundle = new Bundle();
        // "data" is the key that fetchRemoteConfig in the list activity stores. The placeholder is
        // passed when no key has been stored yet.
        bundle.putString("bundleapikey", MainActivity.getSharedPrefs().getString("data","sssssssssssssssssssss"));
        bundle.putString("bundle_address", this.addressBookId);

        fragment.setArguments(bundle);

        showFragment(
                fragment,
                "AddressBook",
                false);
    }

    @Override
    public void goBack() {
        // The && binds before the ||. super.goBack runs when in dual pane with at most one
        // back-stack entry; otherwise popFragmentBackStack is tried, and super.goBack runs only if
        // that returns false.
        if (isDualPane() && getFragmentManager().getBackStackEntryCount() <= 1
                || !popFragmentBackStack()) {
            super.goBack();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("Activity", "Addressbook");
        super.onCreate(savedInstanceState);

        requiredPermissions = new String[] {
                Manifest.permission.INTERNET
        };


        // A missing or non-AddressBook extra makes this line throw, so every caller must send the
        // extra the way AddressBookAdapter does.
        this.addressBookId = ((AddressBook) getIntent().getSerializableExtra("ADDRESSBOOK")).getId();
        Log.d("devlog id is ....",addressBookId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The container check keeps each later onStart, such as on returning from another
        // activity, from stacking a second contacts fragment.
        if (getFragmentManager().findFragmentById(R.id.fragmentContainer) == null) {
            showContactsFragment();
        }
    }

    @Override
    public void onMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
