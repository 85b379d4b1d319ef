/*
 * Binds a list of AddressBook models to rows of the addressbook_list_row layout. Each row shows
 * the book's description and its id with an "AddressBook " prefix. A click on a row opens
 * VpbxSingleAddressBookActivity with that row's AddressBook. The adapter reads the list it is
 * given without copying it, so the caller must not change that list without notifying the adapter.
 */
package org.linphone.contacts;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sipco.magmaphone.R;

import java.util.List;

/*
* recycler view adapter class builds the view holder with the list of models created
* listener is attached and upon clicking of listitem single addressbook is called
* */
public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.AddressBookViewHolder> {

    /**
     * Shared with the caller rather than copied, so getItemCount and onBindViewHolder always read
     * the caller's current contents.
     */
    private List<AddressBook> addressBooks;




    public AddressBookAdapter(Context context, List<AddressBook> list) {
        this.addressBooks = list;
    }

        @Override
    public void onBindViewHolder(AddressBookViewHolder holder, int position) {
        AddressBook addressBook = addressBooks.get(position);
        // Set again on every bind, because holders are recycled. The click listener is created
        // once per holder and reads this field, so it sends the book currently shown in that row.
        holder.addressBook = addressBook;
        holder.descriptionView.setText(addressBook.getDescription());
        // For example, an id of "12" is shown as "AddressBook 12".
        holder.idView.setText("AddressBook " +addressBook.getId());
    }



    @Override
    public AddressBookViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // Inflate Layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.addressbook_list_row, null);

        AddressBookViewHolder viewHolder = new AddressBookViewHolder(view);
        return viewHolder;
    }



    @Override
    public int getItemCount() {
        return addressBooks.size();
    }


    /**
     * View Holder Class to handle Recycler View.
     */
    public static class AddressBookViewHolder extends RecyclerView.ViewHolder {

        public AddressBook addressBook;
        public TextView idView;
        public TextView descriptionView;

        public AddressBookViewHolder(View view) {
            super(view);
            idView = view.findViewById(R.id.txt_id);
            descriptionView = view.findViewById(R.id.txt_description);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), VpbxSingleAddressBookActivity.class);
                    // This works because AddressBook is Serializable.
                    // VpbxSingleAddressBookActivity reads the extra back under the same
                    // "ADDRESSBOOK" key.
                    intent.putExtra("ADDRESSBOOK", addressBook);
                    v.getContext().startActivity(intent);
                }
            });
        }


    }
}
