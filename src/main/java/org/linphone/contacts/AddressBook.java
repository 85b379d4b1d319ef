/*
 * Serializable holder for one address book's id and description, sent between activities as an
 * Intent extra; the five-argument constructor keeps only the first two values.
 */
package org.linphone.contacts;

import java.io.Serializable;

public class AddressBook implements Serializable {
    private String id;
    private String description;

    public AddressBook() {
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public AddressBook(String id, String description, String source_type, String prefix, String tenant_id)
    {
        this.id = id;
        this.description = description;
    }


}
