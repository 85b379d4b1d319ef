/*
 * An immutable record of one contact's six text fields, all set in the constructor and exposed
 * only through getters. No field is checked, so any of them may be null or empty, exactly as
 * given.
 */
package org.linphone.contacts;

import java.io.Serializable;

/** One contact of an address book, passed in Intent extras. */
public class VpbxUser implements Serializable {
    private final String name;
    private final String phoneNumber;
    private final String email;
    private final String jobTitle;
    private final String organisation;
    private final String category;

    /**
     * All six parameters are Strings, so swapping two arguments still compiles; callers must keep
     * this order.
     */
    public VpbxUser(String name, String phoneNumber, String email, String jobTitle, String organisation, String category) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.jobTitle = jobTitle;
        this.organisation = organisation;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getOrganisation() {
        return organisation;
    }

    public String getCategory() {
        return category;
    }
}
