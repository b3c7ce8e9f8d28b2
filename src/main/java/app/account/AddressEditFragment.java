/*
 * Builds an address form from server XML and saves it. A fields request returns the list of
 * fields, the countries and their states. parseAddressFields turns that list into labelled
 * EditTexts, a country spinner and a state spinner inside fieldsContainer, each tagged with its
 * field name. Those tags link the views to the fieldValues map: collectFormValues reads every
 * tagged input back into the map, and the map outlives a rebuild, so typed values come back when a
 * country change reloads the fields. Saving checks required fields, wraps the map in a
 * prestashop/saveaddress XML body and sends it as POST for a new address or PUT for an edit, then
 * pops back or returns the new id. A location button geocodes the device position into the
 * address, city, country, state and postcode fields.
 */
package app.account;

import app.databinding.AddressFormBinding2;

import app.util.PrefsStore;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.Country;
import com.lorvilia.prestashop_app.model.State;

import app.network.ProgressDialogHelper;
import app.network.RegistrationRequest;
import app.api.ApiEndpoints;
import constants.IntentKeys;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * All form state lives in instance fields, so one instance edits one address. The arguments
 * "address" and RETURN_RESULT choose edit mode and decide how a successful save ends.
 */
public class AddressEditFragment extends BaseFragment {

    /**
     * Inflated in onCreateView. Its fieldsContainer is emptied and refilled on every fields
     * response, so a view found by tag is only valid until the next reload.
     */
    AddressFormBinding2 binding;
    /**
     * Set to the host activity in onViewCreated. Views, requests, dialogs and PrefsStore lookups
     * here all use it, so none of them can run before that call.
     */
    Context context;
    /**
     * The cast means the fragment must be hosted by UserDetailsActivity. After a successful save
     * it is used to pop the back stack, or to set a result and finish.
     */
    UserDetailsActivity activity;
    /**
     * The country whose states drive the state spinner. Its code is compared with the spinner
     * selection to detect a real country change, and it is kept across a reload so
     * setupCountrySpinner can select it again.
     */
    Country selectedCountry;
    /**
     * Non-null when editing. It makes the first load call loadAddressFields, makes saves use PUT,
     * and adds id_address to both the fields request and the save body.
     */
    com.lorvilia.prestashop_app.model.Address savedAddress;
    /**
     * Rebuilt from each fields response in document order. Spinner positions map one to one onto
     * this list, which is how a selection is turned back into a country code.
     */
    List<Country> countries = new ArrayList<>();
    /**
     * The country adapter lets a geocoded country name pick a spinner position. The state adapter
     * does the same for the geocoded state name.
     */
    private ArrayAdapter countryAdapter, stateAdapter;
    /**
     * Copied from the first geocoder result and written into the matching fields as soon as the
     * result arrives.
     */
    private String addressLine1, city, countryName, postcode;
    /**
     * When true, a successful save finishes the activity with the new address id instead of
     * popping back to the previous fragment.
     */
    boolean returnResult;
    LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Thresholds passed to requestLocationUpdates: a new fix is delivered no sooner than 1000 ms
     * and 1000 m apart.
     */
    private Integer minTimeMs = 1000, minDistanceM = 1000;
    /**
     * Checked in onRequestPermissionsResult, so only the answer to this fragment's own location
     * prompt restarts the location check.
     */
    private int permissionRequestCode = 102;
    /**
     * Geocoder result. Once it is non-null, requestLocation stops registering listeners and only
     * dismisses the progress dialog.
     */
    List <Address> addresses = null;
    /**
     * Maps a field name to its current value, keyed by the same strings used as view tags.
     * collectFormValues fills it, parseAddressFields reads it to restore values after a rebuild,
     * and onSaveClicked clears and refills it before the request body is built.
     */
    HashMap<String, String> fieldValues = new HashMap<>();
    /**
     * Filled from each field's required flag. onSaveClicked unboxes the entry for every collected
     * key, so each tagged input needs an entry here.
     */
    HashMap<String, Boolean> requiredFields = new HashMap<>();
    /**
     * Geocoded state name. updateStateField applies it after the saved state code, so it wins when
     * both are present. It stays set across later rebuilds.
     */
    String state;
    /**
     * Provider flags read in checkLocationServices. If both stay false, the user is offered the
     * location settings instead of a location request.
     */
    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    /**
     * Both are chosen in setupCountrySpinner: POST for a new address, PUT for an edit. A save
     * therefore carries the intended method only after a fields response has built the country
     * spinner.
     */
    int requestType;
    String apiPath;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.add_address_layout, container, false);
        return binding.getRoot();
    }

    /**
     * Needs fine or coarse permission. Without either, it closes the progress dialog and asks for
     * fine location, and a grant comes back in through checkLocationServices.
     */
    private void requestLocation(String providerType) {

        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {

            // A listener is registered only while no geocoder result is stored. Afterwards,
            // pressing the button just closes the progress dialog it opened.
            if (addresses == null){
                // Drops a listener left from an earlier press, so only one stays registered with
                // the manager.
                if (locationListener != null) {
                    locationManager.removeUpdates(locationListener);
                }
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(@NonNull Location location) {
                        // Geocoding runs inside the callback, asking for a single result at the
                        // fix's coordinates in the device locale.
                        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

                        try {
                            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                            // Each field is filled only if a view with that tag exists, because
                            // the server decides which fields the form has.
                            if (addresses != null && addresses.size() > 0) {
                                addressLine1 = addresses.get(0).getAddressLine(0); // Full address line
                                if (binding.fieldsContainer.findViewWithTag("address1") != null) {
                                    ((EditText) binding.fieldsContainer.findViewWithTag("address1")).setText(addressLine1);
                                }
                                city = addresses.get(0).getLocality(); // City
                                if (binding.fieldsContainer.findViewWithTag("city") != null) {
                                    ((EditText) binding.fieldsContainer.findViewWithTag("city")).setText(city);
                                }
                                // The state is only stored here. updateStateField applies it when
                                // it builds the state spinner.
                                state = addresses.get(0).getAdminArea(); // State or admin area
                                countryName = addresses.get(0).getCountryName(); // Country name

                                if (binding.fieldsContainer.findViewWithTag("id_country") != null) {
                                    Spinner spinnerCountry = ((Spinner) binding.fieldsContainer.findViewWithTag("id_country"));

                                    // If the name is not in the adapter, the position is negative
                                    // and the current selection stays. If selecting a different
                                    // country fires the spinner listener, that listener collects
                                    // the freshly filled values, reloads the fields for the new
                                    // country, and the rebuild restores them from fieldValues.
                                    if (countryAdapter != null) {
                                        int countryPosition = countryAdapter.getPosition(countryName);
                                        if (countryPosition >= 0) {
                                            spinnerCountry.setSelection(countryPosition);
                                        }
                                        // Rebuilds the state view for the country now shown,
                                        // preselecting the geocoded state name.
                                        updateStateField();
                                    }
                                }
                                postcode = addresses.get(0).getPostalCode(); // Postal code
                                 if (binding.fieldsContainer.findViewWithTag("postcode") != null) {
                                    ((EditText) binding.fieldsContainer.findViewWithTag("postcode")).setText(postcode);
                                }

                                // The progress dialog opened in checkLocationServices closes here
                                // only after a non-empty result has been applied.
                                ProgressDialogHelper.dismissProgress();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(@NonNull String provider) {

                    }

                    @Override
                    public void onProviderDisabled(@NonNull String provider) {

                    }
                };
                // Uses the provider picked in checkLocationServices. Updates keep arriving until
                // onDestroyView removes the listener.
                locationManager.requestLocationUpdates(providerType, minTimeMs, minDistanceM, locationListener);

            }else {
                ProgressDialogHelper.dismissProgress();
            }
        }else {
            ProgressDialogHelper.dismissProgress();
            // Only fine location is requested, although coarse alone would pass the check above.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode
            );

        }
    }

    /**
     * Finds the Country whose name matches the country spinner's shown item. If that country has
     * states, the view tagged id_state is replaced at the same position in its parent by a new
     * state spinner. Otherwise the whole label-and-input layout holding the state view is removed
     * from fieldsContainer.
     */
    private void updateStateField() {
        String selectedCountryName = (String) ((Spinner) binding.fieldsContainer.findViewWithTag("id_country")).getSelectedItem();

        // Falls back to the first country when no name matches, for example when the spinner shows
        // nothing.
        Country selectedCountry = countries.get(0);

        for (int i = 0; i < countries.size(); i++) {
            if (selectedCountryName!=null && selectedCountryName.equals(countries.get(i).getName())) {
                selectedCountry = countries.get(i);
                break;
            }
        }

        // At first this is the placeholder View from parseAddressFields, later the spinner from an
        // earlier call. Both carry the id_state tag, so either can be found and replaced.
        View stateView = binding.fieldsContainer.findViewWithTag("id_state");
        if ( selectedCountry.getStates() != null && selectedCountry.getStates().size() > 0 ) {
            if (stateView != null) {
                ViewGroup parent = (ViewGroup) stateView.getParent();
                // The index is taken before removal, so the new view lands where the old one sat,
                // just below the state label.
                int index = parent.indexOfChild(stateView);
                parent.removeView(stateView); // Remove old Spinner/EditText

                String idState="";

                // fieldValues holds a state code, not a name. The code comes from the server value
                // or the user's earlier choice, and is matched against State codes below.
                if (fieldValues.get("id_state") != null && !fieldValues.get("id_state").isEmpty()) {
                    idState = fieldValues.get("id_state");
                }

                if (selectedCountry.getStates() != null && selectedCountry.getStates().size() > 0) {
                    // Create a Spinner for states
                    Spinner stateSpinner = new Spinner(context);
                    stateSpinner.setTag("id_state");

                    String[] stateNames = new String[selectedCountry.getStates().size()];
                    for (int i = 0; i < selectedCountry.getStates().size(); i++) {
                        stateNames[i] = selectedCountry.getStates().get(i).getName();
                    }

                    stateAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, stateNames);
                    stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    stateSpinner.setAdapter(stateAdapter);


                    // Selects by code. For example, idState "12" selects the state whose getCode()
                    // is "12".
                    if (!idState.isEmpty()) {
                        for (int i = 0; i < selectedCountry.getStates().size(); i++) {
                            if (idState.equals(selectedCountry.getStates().get(i).getCode())) {
                                stateSpinner.setSelection(i);
                                break;
                            }
                        }
                    }

                    // The geocoded name is applied after the code, so a location lookup overrides
                    // the saved state.
                    if (state != null) {
                        stateSpinner.setSelection(stateAdapter.getPosition(state));
                    }

                    parent.addView(stateSpinner, index); // Add to layout
                } else {
                    // Create an EditText for manual state input
                    EditText stateEditText = new EditText(context);
                    stateEditText.setTag("id_state");
                    stateEditText.setText(idState);
                    parent.addView(stateEditText, index); // Add to layout
                }
            }
        } else {
            // A country without states loses its state row entirely. Any exception here, such as
            // no id_state view being present, is swallowed, and collectFormValues then records no
            // id_state.
            try {
                ViewGroup parent = (ViewGroup) stateView.getParent();
                binding.fieldsContainer.removeView(parent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows progress, then checks the GPS and network providers in separate try blocks, so a
     * failure checking one still lets the other be used. GPS is preferred when both are on.
     */
    private void checkLocationServices(){

        ProgressDialogHelper.showProgress(context);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            Log.e("LocationCheck", "Error checking GPS provider", e);
        }

        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            Log.e("LocationCheck", "Error checking Network provider", e);
        }

        // With both providers off, the progress closes and the user may open the system location
        // settings. The location button must then be pressed again.
        if(!gpsEnabled && !networkEnabled){
            ProgressDialogHelper.dismissProgress();
            new AlertDialog.Builder(context)
                    .setMessage(R.string.turn_on_gps)
                    .setNegativeButton(R.string.no, null)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .show();
        }else{
            if(gpsEnabled)
                requestLocation(LocationManager.GPS_PROVIDER);
            else if(networkEnabled)
                requestLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the arguments, wires both buttons and starts the first fields request. The form
        // stays hidden behind progressView until a response is parsed.
        context = getActivity();
        activity = ((UserDetailsActivity)getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "address" argument must be a serializable Address model. Its presence puts the
            // fragment in edit mode.
            if (bundle.containsKey("address")) {
                savedAddress = (com.lorvilia.prestashop_app.model.Address) bundle.getSerializable("address");
            }

            if (bundle.containsKey(IntentKeys.RETURN_RESULT)) {
                returnResult = bundle.getBoolean(IntentKeys.RETURN_RESULT);
            }
        }
        binding.saveButton.setOnClickListener(v -> onSaveClicked(v));
        // A new address loads with the customer id so the server can supply defaults. An edit
        // loads with the address id and no country, so the response can carry the saved values.
        if (savedAddress == null) {
            loadCountries();
        } else {
            loadAddressFields(null);
        }


        binding.locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLocationServices();
            }
        });
    }

    /**
     * Builds the country spinner from countries, chooses its first selection, sets requestType and
     * apiPath, and appends the spinner to fieldsContainer right after the country label layout
     * that parseAddressFields has just added.
     */
    public void setupCountrySpinner() {
        String[] countryNames = new String[countries.size()];
        for (int i = 0; i < countries.size(); i++) {
            countryNames[i] = countries.get(i).getName();
        }

        Spinner countrySpinner = new Spinner(context);
        countrySpinner.setTag("id_country");
        countryAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, countryNames);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);

        // For a new address, a country chosen before a reload wins, matched by code; otherwise the
        // entry flagged selected wins. With neither, the spinner stays on its first entry and the
        // listener fills selectedCountry on its first callback.
        if (savedAddress == null) {
            requestType = RegistrationRequest.methodPost;
            apiPath = ApiEndpoints.SAVE_ADDRESS;
            for (int i = 0; i < countries.size(); i++) {
                if (selectedCountry == null) {
                    if (countries.get(i).isDefaultCountry()) {
                        selectedCountry = countries.get(i);
                        countrySpinner.setSelection(i);
                        break;
                    }
                } else {
                    if (countries.get(i).getCode().equals(selectedCountry.getCode())) {
                        selectedCountry = countries.get(i);
                        countrySpinner.setSelection(i);
                        break;
                    }

                }
            }
            binding.progressView.setVisibility(View.GONE);
            binding.formLayout.setVisibility(View.VISIBLE);

        } else {

            requestType = RegistrationRequest.methodPut;
            apiPath = ApiEndpoints.SAVE_ADDRESS;

            // For an edit, the saved country is matched by name, and a blank name falls back to
            // the default flag. A country code already in fieldValues overrides both, as after the
            // user switched country and the fields were reloaded.
            if (!savedAddress.getCountry().equals("")) {
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).getName().equals(savedAddress.getCountry())) {
                        countrySpinner.setSelection(i);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).isDefaultCountry()) {
                        countrySpinner.setSelection(i);
                        break;
                    }
                }
            }
            if (fieldValues != null && fieldValues.containsKey("id_country") && !fieldValues.get("id_country").isEmpty()
                    && fieldValues.get("id_country") != null) {
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).getCode().equals(fieldValues.get("id_country"))) {
                        countrySpinner.setSelection(i);
                        break;
                    }
                }
            }
            // In edit mode selectedCountry always follows the final spinner position, so the
            // listener's first comparison sees no change.
            selectedCountry = countries.get(countrySpinner.getSelectedItemPosition());
            binding.progressView.setVisibility(View.GONE);
            binding.formLayout.setVisibility(View.VISIBLE);

        }

        binding.fieldsContainer.addView(countrySpinner);
        // A spinner also reports its initial selection. Because the selected code then equals
        // selectedCountry's code, only a real change triggers a reload.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (selectedCountry == null) {
                    if (countries != null && countries.size() > 0 )
                    selectedCountry = countries.get(countrySpinner.getSelectedItemPosition());
                }
                if (selectedCountry != null && !countries.get(countrySpinner.getSelectedItemPosition()).getCode().equals(selectedCountry.getCode())) {
                    // Values are collected before the reload so parseAddressFields can put them
                    // back into the new country's fields.
                    collectFormValues(binding.fieldsContainer);
                    selectedCountry = countries.get(countrySpinner.getSelectedItemPosition());
                    loadAddressFields(countries.get(countrySpinner.getSelectedItemPosition()).getCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }



    public void sendSaveRequest(String body) {

        // Uses the requestType and apiPath set in setupCountrySpinner, and tags the request with
        // the class name so onStop can cancel it.
        new RegistrationRequest(context, getClass().getName())
                .setMethod(requestType)
                .setEndpoint(apiPath)
                .setBody(body)
                .setListener(response -> handleSaveResponse(response))
                .send();
    }

    private void handleSaveResponse(String response) {
        // Reads status and message from the response XML. The message is toasted in every case,
        // and the toast is wrapped so a failure to show it does not stop the handling below.
        Document xml = parseDocument(response);
        if (xml != null) {
            // Directly extract <status> and <message>
            String status = getElementText(xml, "status");
            String message = getElementText(xml, "message");
            ProgressDialogHelper.dismissProgress();
            try {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }

            // Status "1" acts only when an id_address element is present. returnResult decides
            // whether the id goes back to the caller as extra "id" or the fragment simply pops.
            if (status.equals("1")) {
                //  Handle success
                String addressId = getElementText(xml, "id_address");
                if (addressId != null) {
            if (!returnResult){
                activity.getSupportFragmentManager().popBackStack();
            }else {
              Intent intent = new Intent(); // Create an Intent
              intent.putExtra("id",  addressId);
              activity.setResult(Activity.RESULT_OK, intent);
              activity.finish();

            }
                }
            } else if (status.equals("0")) {
                //  Handle error(s)
                NodeList errorMessages = xml.getElementsByTagName("error_messages");

                // Each error_message must contain field_name and message elements. The field name
                // is looked up as a view tag to mark the matching input.
                if (errorMessages.getLength() > 0) {
                    for (int i = 0; i < errorMessages.getLength(); i++) {
                        Element errorElement = (Element) errorMessages.item(i);
                        NodeList childErrors = errorElement.getElementsByTagName("error_message");

                        if (childErrors.getLength() > 0) {
                            for (int j = 0; j < childErrors.getLength(); j++) {
                                Element errMsg = (Element) childErrors.item(j);

                                String fieldName = errMsg.getElementsByTagName("field_name").item(0).getTextContent();
                                String errorMsg = errMsg.getElementsByTagName("message").item(0).getTextContent();

                                // Country and state fields are spinners, not text inputs
                                View errorView = binding.fieldsContainer.findViewWithTag(fieldName);
                                if (errorView instanceof EditText) {
                                    ((EditText) errorView).setError(errorMsg);
                                }
                                // Every error is also toasted, including errors already shown on a
                                // field.
                                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Rebuilds fieldValues from scratch, so values of fields dropped by a country change are not
     * sent. It then checks each collected field against requiredFields.
     */
    private void onSaveClicked(View v) {

        ProgressDialogHelper.showProgress(context);
        fieldValues.clear();
        collectFormValues(binding.fieldsContainer);
        boolean canSave = true;

        for (Map.Entry<String, String> entry : fieldValues.entrySet()) {
            // A required field fails when it is empty or only whitespace. For example, a city
            // typed as "  " is stored trimmed as "" and gets the required error.
            if (
                    requiredFields.get(entry.getKey()) &&
                            (
                                    entry.getValue().isEmpty() ||
                                            (entry.getValue().trim().length() == 0)
                            )
            ) {
                if (binding.fieldsContainer.findViewWithTag(entry.getKey()) instanceof EditText) {
                    ((EditText) binding.fieldsContainer.findViewWithTag(entry.getKey())).setError(getString(R.string.field_required));
                }
                canSave = false;
            }
        }

        // Only a valid form is sent. In that case the progress dialog stays open until
        // handleSaveResponse dismisses it.
        if (canSave) {
            buildAndSendAddressXml(fieldValues);
        } else {
            ProgressDialogHelper.dismissProgress();
        }

        // The keyboard is hidden whether or not the form was valid.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // A grant reruns the whole check, including the provider test and the progress dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationServices();
            } else {
                Toast.makeText(context, context.getString(R.string.location_permission_denied_message), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uses the class-name tag that both field loads and saves are sent with.
        RegistrationRequest.cancelAll(context, getClass().getName());
    }

    @Override
    public void onDestroyView() {
        // The listener writes into binding views, so it is removed together with the view. Setting
        // it to null lets a later requestLocation register a fresh one.
        super.onDestroyView();
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }


    /**
     * Builds <prestashop><saveaddress>, with id_customer from PrefsStore, id_address when editing,
     * and then one child per field. The result is serialised indented and without the XML
     * declaration, then sent. Child order follows HashMap iteration, not form order. Any exception
     * is printed, and nothing is sent.
     */
    public void buildAndSendAddressXml(HashMap<String, String> fields) {
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docFactory.setNamespaceAware(true);
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            DOMImplementation domImpl = docBuilder.getDOMImplementation();
            // The root element prestashop is created in the XLink namespace URI, with no doctype.
            Document doc = domImpl.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            doc.setXmlVersion("1.0");
            doc.setXmlStandalone(true);

            Node prestashop = doc.getDocumentElement();

            Node saveAddress = doc.createElement("saveaddress");
            prestashop.appendChild(saveAddress);

            // Customer ID
            Node idCustomer = doc.createElement("id_customer");
            idCustomer.appendChild(doc.createTextNode(String.valueOf(PrefsStore.getCustomerId(getContext()))));
            saveAddress.appendChild(idCustomer);

            if (savedAddress != null) {
                Node idaddressNode = doc.createElement("id_address");
                idaddressNode.appendChild(doc.createTextNode(savedAddress.getAddress_id()));
                saveAddress.appendChild(idaddressNode);
            }


            // Dynamic fields
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                // Keys become element names directly. For example, {city=Paris} adds
                // <city>Paris</city>.
                Node element = doc.createElement(entry.getKey());
                element.appendChild(doc.createTextNode(entry.getValue()));
                saveAddress.appendChild(element);
            }

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");

            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            transformer.transform(new DOMSource(doc), result);

            String xmlString = writer.toString();
            sendSaveRequest(xmlString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Walks the container, recursing into each LinearLayout, and stores one value per tagged
     * input: trimmed text for an EditText, the country code for the country spinner, the state
     * code for the state spinner, and the shown item for any other spinner. Labels and the state
     * placeholder are neither EditText nor Spinner, so they are skipped.
     */
    public void collectFormValues(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            if (child instanceof EditText) {
                EditText et = (EditText) child;
                fieldValues.put(String.valueOf(et.getTag()), et.getText().toString().trim());
            } else if (child instanceof Spinner) {
                Spinner spinner = (Spinner) child;
                String value = "";

                if (String.valueOf(child.getTag()).equals("id_country")) {

                    // The position maps onto countries. For example, position 3 stores
                    // countries.get(3).getCode().
                    value = countries.get(spinner.getSelectedItemPosition()).getCode();

                } else if (String.valueOf(child.getTag()).equals("id_state")) {
                    // Any failure leaves the state value empty instead of stopping the collection.
                    try {
                        if (selectedCountry.getStates() != null && selectedCountry.getStates().size() > 0) {
                            value = selectedCountry.getStates().get(spinner.getSelectedItemPosition()).getCode();
                        }

                    } catch (Exception e) {
                    }
                } else {
                    value = String.valueOf(spinner.getSelectedItem());
                }
                fieldValues.put(String.valueOf(child.getTag()), value);
            } else if (child instanceof LinearLayout) {
                collectFormValues((ViewGroup) child); // recursion
            }
        }
    }

    public void loadCountries() {
       HashMap params = new HashMap<>();
       // The customer id is sent only when it is non-zero and the user is logged in. The response
       // goes through parseAddressFields like any other fields load.
       if (PrefsStore.getCustomerId(context) != 0 && PrefsStore.isLoggedIn(context)){
           params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
       }

        new RegistrationRequest(context, getClass().getName())
                .setEndpoint(ApiEndpoints.ADDRESS_FIELDS)
                .setParams(params)
                .setListener(this::parseAddressFields)
                .send();
    }

    /**
     * The country code is present after a spinner change and null on the first load of an edit.
     * id_address is added whenever editing, so the server can return saved values.
     */
    public void loadAddressFields(String country) {

        HashMap params = new HashMap<>();
        if (country != null){
            params.put("id_country", country);
        }
        if (savedAddress!=null){
            params.put("id_address", savedAddress.getAddress_id());
        }

        new RegistrationRequest(context, getClass().getName())
                .setEndpoint(ApiEndpoints.ADDRESS_FIELDS)
                .setParams(params)
                .setListener(this::parseAddressFields)
                .send();
    }

    /**
     * Discards the old countries and views, then builds one label-plus-input layout per field
     * element, in document order. A value already in fieldValues beats the server value for the
     * same field, which is how input survives a country reload. The form is shown at the end even
     * if parsing threw.
     */
    public void parseAddressFields(String xmlData) {
        countries.clear();
        binding.fieldsContainer.removeAllViewsInLayout();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new InputSource(new StringReader(xmlData)));

            NodeList addressFieldsList = doc.getElementsByTagName("address_fields");
            if (addressFieldsList.getLength() > 0) {
                Element addressFields = (Element) addressFieldsList.item(0);
                NodeList fieldsList = addressFields.getElementsByTagName("field");
                HashMap preEnteredHashMap = new HashMap();
                for (int i = 0; i < fieldsList.getLength(); i++) {
                    Element fieldElement = (Element) fieldsList.item(i);

                    // Extract field properties
                    String fieldName = fieldElement.getElementsByTagName("field_name").item(0).getTextContent();
                    String required = fieldElement.getElementsByTagName("required").getLength() > 0 ? fieldElement.getElementsByTagName("required").item(0).getTextContent() : "";
                    String value = fieldElement.getElementsByTagName("value").getLength() > 0 ? fieldElement.getElementsByTagName("value").item(0).getTextContent() : "";

                    // An empty first or last name falls back to the name stored in PrefsStore.
                    if (fieldName.equalsIgnoreCase("firstname")){
                        if (value == null || value.trim().equalsIgnoreCase("")){
                            value = PrefsStore.getFirstname(getContext());
                        }
                    }

                    if (fieldName.equalsIgnoreCase("lastname")){
                        if (value == null || value.trim().equalsIgnoreCase("")){
                            value = PrefsStore.getLastname(getContext());
                        }
                    }

                    // Collected into a separate map and merged after the loop, so lookups in
                    // fieldValues during the loop see only values from before this rebuild; the
                    // state's value is merged before its spinner is built, which selects it.
                    if (fieldValues.containsKey(fieldName)) {
                        preEnteredHashMap.put(fieldName , fieldValues.get(fieldName));
                    }else if (value !=null){
                        preEnteredHashMap.put(fieldName , value);
                    }

                    // Any required value other than "1", including a missing element, makes the
                    // field optional.
                    if (required.equals("1")) {
                        requiredFields.put(fieldName, true);
                    } else {
                        requiredFields.put(fieldName, false);
                    }

                    LinearLayout fieldLayout = new LinearLayout(context);
                    fieldLayout.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    ));
                    fieldLayout.setOrientation(LinearLayout.VERTICAL);

                    TextView textView = new TextView(context);
                    // display_name is read without a check, so a field lacking it ends the parse
                    // through the catch below.
                    String displayName = fieldElement.getElementsByTagName("display_name").item(0).getTextContent();
                    if (required.equals("1")) {
                        displayName += " *"; // Add asterisk for required fields
                    }
                    textView.setText(displayName);

                    // The label layout is added first, and setupCountrySpinner appends the spinner
                    // after it. The spinner therefore sits directly in fieldsContainer, not inside
                    // the label layout.
                    if (fieldName.equals("id_country")) {

                        fieldLayout.addView(textView);
                        binding.fieldsContainer.addView(fieldLayout);

                        // Countries are read from anywhere in the document, not from this field
                        // element. selected "1" marks the default, and contains_states "1" makes
                        // the nested state list load.
                        NodeList countriesList = doc.getElementsByTagName("countries");
                        if (countriesList.getLength() > 0) {
                            Element countriesElement = (Element) countriesList.item(0);
                            NodeList countryList = countriesElement.getElementsByTagName("country");

                           // Collect countries into a list
                            for (int j = 0; j < countryList.getLength(); j++) {
                                Element countryElement = (Element) countryList.item(j);
                                String countryName = countryElement.getElementsByTagName("name").item(0).getTextContent();
                                String countryCode = countryElement.getElementsByTagName("id_country").item(0).getTextContent();

                                Country country = new Country(countryName, countryCode);


                                boolean isDefault = false;
                                if (countryElement.getElementsByTagName("selected").item(0).getTextContent().equals("1") ) {
                                    isDefault = true;
                                    country.setDefaultCountry(isDefault);
                                }
                                boolean statesEnabled = false;
                                if (countryElement.getElementsByTagName("contains_states").item(0).getTextContent().equals("1") ){
                                    statesEnabled = true;
                                    country.setState_enable(statesEnabled);

                                    ArrayList<State> states = new ArrayList<>();
                                    NodeList statesList = countryElement.getElementsByTagName("states");
                                    if (statesList.getLength() > 0) {
                                        Element statesElement = (Element) statesList.item(0);
                                        NodeList stateList = statesElement.getElementsByTagName("state");
                                        for (int k = 0; k < stateList.getLength(); k++) {
                                            Element stateElement = (Element) stateList.item(k);

                                            String stateName = stateElement.getElementsByTagName("name").item(0).getTextContent();
                                            String stateCode = stateElement.getElementsByTagName("id_state").item(0).getTextContent();

                                            State stateItem = new State(stateName, stateCode);
                                            states.add(stateItem);

                                        }
                                    }
                                    country.setStates(states);
                                }
                                countries.add(country);
                            }
                        }
                        setupCountrySpinner();

                    }  else if (fieldName.equals("id_state")){

                        // A 160 px tagged placeholder holds the state slot until updateStateField
                        // replaces it. Building the state spinner relies on the country field
                        // coming earlier in the list.
                        View statePlaceholder = new View(context);
                        LinearLayout.LayoutParams placeholderParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 160
                        );
                        statePlaceholder.setLayoutParams(placeholderParams);

                        statePlaceholder.setTag(fieldName);

                        fieldLayout.addView(textView);
                        fieldLayout.addView(statePlaceholder);
                        binding.fieldsContainer.addView(fieldLayout);

                        // The state code goes into fieldValues before the spinner is built, so
                        // updateStateField can preselect it.
                        fieldValues.put(fieldName, (String) preEnteredHashMap.get(fieldName));
                        updateStateField();

                    }

                    else {
                        EditText editText = new EditText(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        editText.setLayoutParams(params);
                        editText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                        editText.setTag(fieldName);
                        if (value!=null){
                            editText.setText(value);
                        }
                        // Phone fields get the phone keypad.
                        if(fieldName.equals("phone") || fieldName.equals("phone_mobile")){
                            editText.setInputType(InputType.TYPE_CLASS_PHONE);
                        }

                        fieldLayout.addView(textView);
                        fieldLayout.addView(editText);

                        // A value typed before a reload replaces the server value set above.
                        if (fieldValues.get(fieldName) != null) {
                            editText.setText(fieldValues.get(fieldName));
                        }

                        binding.fieldsContainer.addView(fieldLayout);
                    }
                }
                // The merge runs after every field is built, so the values carry into the next
                // collect or reload.
                fieldValues.putAll(preEnteredHashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after success or after a caught exception, so the form is shown either way.
        binding.progressView.setVisibility(View.GONE);
        binding.formLayout.setVisibility(View.VISIBLE);
    }
}
