/*
 * Edits one saved place: it shows the address and name passed in by the caller, lets the user pick
 * a new address through AddSavedPlacesActivity, and returns the outcome to the caller. The
 * from_home and from_adapter extras choose the mode, and from_home is checked first. Each mode
 * answers with its own result code: 88 for home, 22 for adapter, 77 for any other. Saving sends
 * is_value true with the data for that mode; in adapter mode it also rewrites the stored address
 * list at index pos. Back, the up arrow, or a picker that returns is_value false all finish with
 * is_value false under the same mode code.
 */
package com.elvoria.platoamk.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Class.SavedPlaces;
import com.elvoria.platoamk.Other.PreferenceSettings;
import com.elvoria.platoamk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditSavePlaceActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView addressTextview, addaddressTextView, nameTextView;
    private EditText addnameEditText;
    /**
     * The unprefixed address parts are filled by the 999 picker result and sent with code 77; the
     * home-prefixed ones come from 888 and go out with code 88, and all stay null until a pick
     * succeeds.
     */
    private String savedPlaceAddress, editedAddress, editedName, savedPlaceName,mStreetOutput,countryCode, subAdmin, postalcode, premises, locality, sourceLatitude, homeSourceLatitude, sourceLongitude, homeSourceLongitude, homeStreetOutput, homeCountryCode, homeSubAdmin, homePostalCode, homePremises, homeLocality;
    /**
     * Shared by both picker branches; they stay 0.0 if Save is pressed before any address is
     * picked.
     */
    private double latitude, longitude;
    private boolean IS_FROM_HOME = false, IS_FROM_ADAPTER = false;
    private PreferenceSettings mPreferenceSettings;
    /**
     * Index of the edited entry in the stored address list, 0 when the caller sends no pos extra.
     */
    private int position = 0;
    /**
     * This screen's button, which its own text watcher enables.
     */
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags and preferences must be read before setScreenView, because it branches on
        // IS_FROM_ADAPTER.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_save_place);
        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();
        IS_FROM_HOME = getIntent().getBooleanExtra("from_home", false);
        IS_FROM_ADAPTER = getIntent().getBooleanExtra("from_adapter", false);
        position = getIntent().getIntExtra("pos", 0);
        setToolbar();
        setScreenView();
    }

    private void setToolbar() {
        // The up arrow ends in onSupportNavigateUp, which goes through onBackPressed so it also
        // returns a cancel result.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.edit));
    }

    private void setScreenView() {
        addressTextview = (TextView) findViewById(R.id.addressTextView);
        addaddressTextView = (TextView) findViewById(R.id.addaddressTextView);
        addnameEditText = (EditText) findViewById(R.id.addnameEditText);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        // The watcher is attached before the name is filled in, so setText at the end re-runs it;
        // a non-blank prefilled name such as "Work" turns the greyed, disabled button on straight
        // away.
        addnameEditText.addTextChangedListener(new CreditCardNumberFormattingTextWatcher());
        saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setBackgroundColor(Color.GRAY);
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(this);
        // Both values come from the launching intent's extras; "home" here is read as a string
        // name, while the picker is sent "home" as a boolean.
        savedPlaceAddress = getIntent().getExtras().getString("savedplaces");
        savedPlaceName = getIntent().getExtras().getString("home");
        addaddressTextView.setText(savedPlaceAddress);
        addnameEditText.setText(savedPlaceName);
        // 888 picks a new address for the home place, 999 for any other place
        addaddressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IS_FROM_HOME) {
                    // Both branches send the picker identical extras; only the request code
                    // differs, and that decides which set of fields the result fills.
                    Intent i = new Intent(EditSavePlaceActivity.this, AddSavedPlacesActivity.class);
                    i.putExtra("home", true);
                    i.putExtra("is_home", IS_FROM_HOME);
                    startActivityForResult(i, 888);
                } else {
                    Intent i = new Intent(EditSavePlaceActivity.this, AddSavedPlacesActivity.class);
                    i.putExtra("home", true);
                    i.putExtra("is_home", IS_FROM_HOME);
                    startActivityForResult(i, 999);
                }
            }
        });
        // Only adapter mode lets the name change; the cursor goes to the end and focusing selects
        // all. Otherwise the field is disabled and its background is cleared.
        if (IS_FROM_ADAPTER) {
            addnameEditText.setEnabled(true);
            addnameEditText.setSelection(addnameEditText.length());
            addnameEditText.setSelectAllOnFocus(true);
        } else {
            addnameEditText.setEnabled(false);
            addnameEditText.setBackground(null);
        }
    }


    @Override
    public void onClick(View v) {
        // Only saveButton has this activity as its click listener.
        switch (v.getId()) {
            case R.id.saveButton:
                // The home branch reads the name from the view but puts only the address,
                // coordinates and home-prefixed parts in the result.
                if (IS_FROM_HOME) {
                    editedName = addnameEditText.getText().toString();
                    editedAddress = addaddressTextView.getText().toString();
                    Intent i = new Intent();
                    i.putExtra("is_value", true);
                    i.putExtra("edit2", editedAddress);
                    i.putExtra("lat", latitude);
                    i.putExtra("lng", longitude);
                    i.putExtra("countyh",homeSubAdmin);
                    i.putExtra("townh",homeLocality);
                    i.putExtra("countryh",homeCountryCode);
                    i.putExtra("postcodeh",homePostalCode);
                    i.putExtra("premiseh",homePremises);
                    i.putExtra("streeth",homeStreetOutput);
                    i.putExtra("soucelatlath",homeSourceLatitude);
                    i.putExtra("sourcelongh",homeSourceLongitude);


                    // The caller tells the modes apart by 88, 22 or 77; the cancel paths reuse the
                    // same codes with is_value false.
                    setResult(88, i);
                    finish();
                } else if (IS_FROM_ADAPTER) {
                    editedName = addnameEditText.getText().toString();
                    editedAddress = addaddressTextView.getText().toString();
                    try {
                        // With no stored list, the preference update is skipped, but the edited
                        // name and address are still returned with code 22.
                        String addressList = mPreferenceSettings.getAddressList(null);
                        if(addressList!=null) {
                            JSONArray jsonArray = new JSONArray(addressList);
                            ArrayList<SavedPlaces> savedPlacesArrayList = new ArrayList<SavedPlaces>();
                            // The list is rebuilt from only placename and placeaddress, so any
                            // other keys in the stored objects are left out of the rewritten list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                SavedPlaces savedPlaces = new SavedPlaces();
                                savedPlaces.setPlacename(jsonObject.getString("placename"));
                                savedPlaces.setPlaceaddress(jsonObject.getString("placeaddress"));
                                savedPlacesArrayList.add(savedPlaces);
                            }
                            // position must lie in 0..size-1; with three stored places and pos 1,
                            // the second entry is replaced. An index out of range throws
                            // IndexOutOfBoundsException, which the JSONException handler does not
                            // catch.
                            savedPlacesArrayList.set(position, new SavedPlaces(editedName, editedAddress));
                            Gson gson = new Gson();
                            Log.e("Edit place", "onActivityResult: " + gson.toJson(savedPlacesArrayList));
                            mPreferenceSettings.putAddressList(gson.toJson(savedPlacesArrayList));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent i = new Intent();
                    i.putExtra("is_value", true);
                    i.putExtra("edit2", editedAddress);
                    i.putExtra("edit", editedName);
                    setResult(22, i);
                    finish();
                } else {
                    editedName = addnameEditText.getText().toString();
                    editedAddress = addaddressTextView.getText().toString();
                    Intent i = new Intent();
                    i.putExtra("is_value", true);
                    i.putExtra("edit2", editedAddress);
                    i.putExtra("lat", latitude);
                    i.putExtra("lng", longitude);
                    i.putExtra("county",subAdmin);
                    i.putExtra("town",locality);
                    i.putExtra("country",countryCode);
                    i.putExtra("postcode",postalcode);
                    i.putExtra("premise",premises);
                    i.putExtra("street",mStreetOutput);

                    // These are strings made by String.valueOf on doubles in onActivityResult,
                    // such as "51.5", or null if no address was picked.
                    i.putExtra("soucelatlat",sourceLatitude);
                    i.putExtra("sourcelong",sourceLongitude);
                    setResult(77, i);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result is handled whatever resultCode it sent, and its extras are read
        // directly, so the picker must return an intent carrying extras.
        if (requestCode == 888 ) {
            boolean isValue = data.getExtras().getBoolean("is_value", false);
            if (isValue) {
                savedPlaceAddress = data.getStringExtra("savedplaces");
                addaddressTextView.setText(savedPlaceAddress);
                latitude = data.getDoubleExtra("lat", 0);
                longitude = data.getDoubleExtra("lng", 0);
                // getDouble defaults to 0.0, so a missing coordinate becomes the string "0.0".
                homeSourceLatitude = String.valueOf(data.getExtras().getDouble("soucelatlath"));
                homeSourceLongitude = String.valueOf(data.getExtras().getDouble("sourcelongh"));
                homePremises = data.getExtras().getString("premiseh");
                homeStreetOutput = data.getExtras().getString("streeth");
                homeSubAdmin = data.getExtras().getString("countyh");
                homeLocality = data.getExtras().getString("townh");
                homePostalCode = data.getExtras().getString("postcodeh");
                homeCountryCode = data.getExtras().getString("countryh");
                // onClick reads the address from the view again before sending, so this copy is
                // only a snapshot.
                editedAddress = addaddressTextView.getText().toString();
            }
            else{
            // If the picker reports no selection, this whole edit screen closes with a cancel
            // result for its mode, not just the picker.
            if (IS_FROM_HOME) {
                Intent i = new Intent();
                i.putExtra("is_value", false);
                setResult(88, i);
                finish();
            } else if (IS_FROM_ADAPTER) {
                Intent i = new Intent();
                i.putExtra("is_value", false);
                setResult(22, i);
                finish();
            } else {
                Intent i = new Intent();
                i.putExtra("is_value", false);
                setResult(77, i);
                finish();
            }
        }
        }
        // The non-home picker result reads the same h-suffixed keys as the 888 branch, but stores
        // them in the unprefixed fields that code 77 sends.
        if (requestCode == 999) {

            boolean isValue = data.getExtras().getBoolean("is_value", false);
            if (isValue) {
                savedPlaceAddress = data.getStringExtra("savedplaces");
                addaddressTextView.setText(savedPlaceAddress);
                latitude = data.getDoubleExtra("lat", 0);
                longitude = data.getDoubleExtra("lng", 0);
                sourceLatitude = String.valueOf(data.getExtras().getDouble("soucelatlath"));
                sourceLongitude = String.valueOf(data.getExtras().getDouble("sourcelongh"));
                premises = data.getExtras().getString("premiseh");
                mStreetOutput = data.getExtras().getString("streeth");
                subAdmin = data.getExtras().getString("countyh");
                locality = data.getExtras().getString("townh");
                postalcode = data.getExtras().getString("postcodeh");
                countryCode = data.getExtras().getString("countryh");
                editedAddress = addaddressTextView.getText().toString();
            }
            else{
            if (IS_FROM_HOME) {
                Intent i = new Intent();
                i.putExtra("is_value", false);
                setResult(88, i);
                finish();
            } else if (IS_FROM_ADAPTER) {
                Intent i = new Intent();
                i.putExtra("is_value", false);
                setResult(22, i);
                finish();
            } else {
                Intent i = new Intent();
                i.putExtra("is_value", false);
                setResult(77, i);
                finish();
            }
        }

        }
    }
    /**
     * It enables this screen's saveButton only while the name has a non-blank character, so "  "
     * keeps it disabled and grey.
     */
    public class CreditCardNumberFormattingTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The two checks exclude each other, so each edit leaves the button either black and
            // enabled or grey and disabled.
            if (s.toString().trim().length() > 0) {
                saveButton.setBackgroundColor(Color.BLACK);
                saveButton.setEnabled(true);
            }
            if (s.toString().trim().length() == 0) {
                saveButton.setEnabled(false);
                saveButton.setBackgroundColor(Color.GRAY);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up navigation as handled once onBackPressed has set the cancel
        // result.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The same precedence as in onClick applies: home first, then adapter, then the default
        // 77.
        if (IS_FROM_HOME) {
            Intent i = new Intent();
            i.putExtra("is_value", false);
            setResult(88, i);
            finish();
        } else if (IS_FROM_ADAPTER) {
            Intent i = new Intent();
            i.putExtra("is_value", false);
            setResult(22, i);
            finish();
        } else {
            Intent i = new Intent();
            i.putExtra("is_value", false);
            setResult(77, i);
            finish();
        }
    }
}
