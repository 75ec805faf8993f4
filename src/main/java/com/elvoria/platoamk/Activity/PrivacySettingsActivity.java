/*
 * Shows the stored contact-sync choice in a switch and saves each change straight away.
 */
package com.elvoria.platoamk.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Other.PreferenceSettings;
import com.elvoria.platoamk.R;

/**
 * Privacy settings: the stored contact-sync choice.
 */
public class PrivacySettingsActivity extends AppCompatActivity {

    private SwitchCompat syncContactSwitch;
    private PreferenceSettings mPreferenceSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();

        syncContactSwitch = (SwitchCompat) findViewById(R.id.syncContactSwitch);
        // The stored value is set before the listener is attached, so this initial setChecked does
        // not write it back.
        syncContactSwitch.setChecked(mPreferenceSettings.getsyncContact());
        syncContactSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved immediately, with no confirmation step.
                mPreferenceSettings.putsyncContact(isChecked);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button.
        onBackPressed();
        return true;
    }
}
