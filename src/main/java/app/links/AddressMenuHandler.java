/*
 * Connects the popup menu on one address row to the UserDetailsActivity that hosts it. Edit opens
 * an AddressEditFragment seeded with the serialized address. Delete posts the address and cart
 * ids, and on status "1" removes the row from the shared adapter. When the screen was opened to
 * pick an address, delete is hidden and finishIfSelecting hands the address id back as the
 * activity result. The context is cast to UserDetailsActivity on these paths, so it must be one.
 */
package app.links;

import app.account.AddressEditFragment;
import app.adapter.CartItemAdapter;
import app.api.ApiEndpoints;
import app.network.RegistrationRequest;

import app.util.PrefsStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.Address;

import java.util.HashMap;

import org.w3c.dom.Document;

public class AddressMenuHandler {
    private Context context;
    private Address address;
    /**
     * True when the screen is picking an address for a caller. It hides the delete item and lets
     * finishIfSelecting return a result.
     */
    private boolean selecting;
    private CartItemAdapter adapter;


    public AddressMenuHandler(Context context, Address address, boolean selecting, CartItemAdapter adapter) {
        this.context = context;
        this.address = address;
        this.selecting = selecting;
        this.adapter = adapter;

    }


    /**
     * Does nothing unless selecting. Otherwise it stores the address id under "id" with RESULT_OK
     * and finishes the activity, so the caller's result handler receives the chosen address.
     */
    public void finishIfSelecting() {
        if (selecting) {
            Intent intent = new Intent();
            intent.putExtra("id", address.getAddress_id());
            ((UserDetailsActivity) context).setResult(Activity.RESULT_OK, intent);
            ((UserDetailsActivity) context).finish();
        }
    }


    public void showMenu(View view) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.inflate(R.menu.address_menu);

        // While picking, delete is removed from the menu, so the address being chosen can't be
        // deleted from here.
        if (selecting)
            popup.getMenu().findItem(R.id.deleteAddress).setVisible(false);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int id = item.getItemId();
                if (id == R.id.editAddress) {
                    Bundle b = new Bundle();
                    // The whole Address goes in as a Serializable argument, so the edit form opens
                    // with its current values.
                    b.putSerializable("address", address);
                    Fragment editAddress = new AddressEditFragment();
                    editAddress.setArguments(b);
                    // The edit form replaces the container and joins the back stack, so Back
                    // returns to the address list.
                    if (((UserDetailsActivity) context).getSupportFragmentManager() != null)
                        ((UserDetailsActivity) context).getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fl_user_details_activity_container, editAddress, "string")
                                .addToBackStack("stack").commit();
                    return true;
                } else if (id == R.id.deleteAddress) {

                    // The server gets the address id together with the stored cart id, converted
                    // to a string.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id_address", address.getAddress_id());
                    params.put("id_cart", String.valueOf(PrefsStore.getCartId(context)));

                    new RegistrationRequest(context, this.getClass().getName())
                            .setEndpoint(ApiEndpoints.DELETE_ADDRESS)
                            .setParams(params)
                            .setListener(this::onDeleteResponse)
                            .send();


                }
                return false;
            }

            // Parses the reply with the activity's helpers. An unparsable reply yields a null
            // document, and then nothing changes and no toast appears. The server message is shown
            // on success and failure alike, but the row leaves the adapter only when status is
            // "1".
            private void onDeleteResponse(String response) {
                Document doc = ((UserDetailsActivity) context).getDocument(response);

                if (doc != null) {
                    String message;

                    if (((UserDetailsActivity) context).getValueFromDocument(doc, "status").equals("1")) {
                        adapter.removeItem(address);
                    }
                    message = ((UserDetailsActivity) context).getValueFromDocument(doc, "message");
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                }
            }

        });
        popup.show();
    }


}
