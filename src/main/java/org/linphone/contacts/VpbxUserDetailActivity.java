/*
 * Displays one VpbxUser received under the "USER" Intent extra. The avatar is a round drawable
 * showing the first letter of the name, on a colour picked at random each time onCreate runs, so
 * it can change when the activity is recreated. The text fields are filled straight from the
 * user's getters. The action bar's Up button finishes the activity.
 */
package org.linphone.contacts;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.sipco.magmaphone.R;

public class VpbxUserDetailActivity extends androidx.appcompat.app.AppCompatActivity {

    private ImageView avatarView;

    private TextView fullNameView;

    private TextView emailView;
    private TextView cellNumberView;
    private TextView phoneNumberView;
    private TextView jobTitleView;
    private TextView organisationView;
    private TextView categoryView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userdetails_diagnol);
        // Requires a theme that provides an action bar, because getSupportActionBar returns null
        // without one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        avatarView = findViewById(R.id.img_photo);
        fullNameView = findViewById(R.id.txt_fullname);
        cellNumberView = findViewById(R.id.txt_cellnumber);
        phoneNumberView = findViewById(R.id.txt_phonenumber);
        emailView = findViewById(R.id.txt_emailid);
        organisationView = findViewById(R.id.txt_organisation);
        jobTitleView = findViewById(R.id.txt_jobtitle);

        categoryView = findViewById(R.id.txt_category);

        // Receive the passed in data
        VpbxUser user = (VpbxUser) getIntent().getSerializableExtra("USER");
        // Set the results to the TextViews
        // substring(0, 1) throws on an empty name, so the user needs a name of at least one
        // character.
        avatarView.setImageDrawable(TextDrawable.builder().buildRound(user.getName().substring(0, 1),
                ColorGenerator.MATERIAL.getRandomColor()));
        fullNameView.setText(user.getName());
        cellNumberView.setText(user.getPhoneNumber());
        emailView.setText(user.getEmail());
        phoneNumberView.setText(user.getPhoneNumber());
        jobTitleView.setText(user.getJobTitle());
        organisationView.setText(user.getOrganisation());
        categoryView.setText(user.getCategory());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home item is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // finish returns to whichever activity started this one, rather than to a declared
                // parent.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
