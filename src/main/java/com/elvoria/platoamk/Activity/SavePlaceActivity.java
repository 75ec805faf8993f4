/*
 * Lets the user attach a name to an address passed in by the caller and hands the result back.
 * onCreate builds the screen only when Utils reports a connection, and otherwise shows the
 * internet dialog. onActivityResult with request code 420 repeats that check and calls initialize
 * again. setScreenView copies the address parts and coordinates from the launching intent. A
 * watcher on the name field keeps the save button disabled until a non-blank name is typed. Saving
 * and going back both finish with result code 999, and only saving sets is_value to true and
 * returns the extras.
 */
package com.elvoria.platoamk.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvoria.platoamk.Class.Utils;
import com.elvoria.platoamk.R;

public class SavePlaceActivity extends AppCompatActivity implements View.OnClickListener {
    TextView addaddressTextView;
    TextView addnameEditText;
    TextView addressTextview;
    TextView nameTextView;

    /**
     * This screen's button, which its own watcher enables.
     */
    private Button saveButton;

    /**
     * Filled from the launching intent in setScreenView and sent back unchanged on save, except
     * name and address, which are read from the views at click time.
     */
    String savedPlaceAddress, country, county, town, postcode, premise, street, name, address;
    /**
     * The source coordinates are 0.0 when the caller omitted them, because Bundle.getDouble
     * returns 0.0 for an absent key.
     */
    double sourceLatitude, sourceLongitude, lat,lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_place);
        if (Utils.isOnline(SavePlaceActivity.this)) {
            initialize();
        }else {
            Utils.showInternetDialog(SavePlaceActivity.this);
        }
    }

    private void initialize() {
        setToolbar();
        setScreenView();
    }

    private void setToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.saveplace));
    }

    private void setScreenView() {

        addressTextview = (TextView) findViewById(R.id.addressTextView);
        addaddressTextView = (TextView) findViewById(R.id.addaddressTextView);
        addnameEditText = (TextView) findViewById(R.id.addnameEditText);
        nameTextView= (TextView) findViewById(R.id.nameTextView);
        // The watcher touches saveButton only when the text changes, and saveButton is assigned a
        // few lines later, before the user can type.
        addnameEditText.addTextChangedListener(new CreditCardNumberFormattingTextWatcher());
        saveButton = (Button) findViewById(R.id.saveButton);
        // The button starts gray and disabled, so an empty name cannot be saved until the watcher
        // enables it.
        saveButton.setBackgroundColor(Color.GRAY);
        saveButton.setEnabled(false);

        saveButton.setOnClickListener(this);

        // getExtras() must be non-null here. The keys, including "soucelatlat", are spelled the
        // same in onClick, so the caller gets back the keys it sent.
        savedPlaceAddress = getIntent().getExtras().getString("savedplaces");
        county = getIntent().getExtras().getString("county");
        town = getIntent().getExtras().getString("town");
        country = getIntent().getExtras().getString("country");
        postcode = getIntent().getExtras().getString("postcode");
        premise = getIntent().getExtras().getString("premise");
        street = getIntent().getExtras().getString("street");
        sourceLatitude = getIntent().getExtras().getDouble("soucelatlat");
        sourceLongitude = getIntent().getExtras().getDouble("sourcelong");
        addaddressTextView.setText(savedPlaceAddress);

    }

    /**
     * The toolbar up arrow goes through onBackPressed, so it returns the same is_value=false
     * result as the back key.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.saveButton:

                name = addnameEditText.getText().toString();
                address = addaddressTextView.getText().toString();
                Intent i = new Intent();
                i.putExtra("is_value", true);
                i.putExtra("edit", name);
                i.putExtra("edit2", address);
                i.putExtra("county", county);
                i.putExtra("town", town);
                i.putExtra("country", country);
                i.putExtra("postcode", postcode);
                i.putExtra("premise", premise);
                i.putExtra("street", street);
                i.putExtra("soucelatlat", sourceLatitude);
                i.putExtra("sourcelong", sourceLongitude);
                // Save and cancel share result code 999, so the caller can tell them apart only by
                // the is_value extra.
                setResult(999, i);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the cancel result is set and the screen finished
        // directly.
        Intent i = new Intent();
        i.putExtra("is_value", false);
        setResult(999, i);
        finish();
    }

    // Enables the save button only while a non-blank name is entered.
    public class CreditCardNumberFormattingTextWatcher implements TextWatcher {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // The two checks are complementary on the trimmed text. For example, "  " trims to
            // length 0 and leaves the button gray and disabled, while " a" trims to length 1 and
            // makes it black and enabled.
            if (s.toString().trim().length() > 0){
                saveButton.setBackgroundColor(Color.BLACK);
                saveButton.setEnabled(true);
            }
            if (s.toString().trim().length() == 0){
                saveButton.setEnabled(false);
                saveButton.setBackgroundColor(Color.GRAY);
            }

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 420) {
            if (!Utils.isOnline(SavePlaceActivity.this)) {
                Utils.showInternetDialog(SavePlaceActivity.this);
            }else {
                initialize();
            }
        }
    }
}
