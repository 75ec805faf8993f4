/*
 * Hosts PastTripFragment in the container layout and treats up as back.
 */
package com.elvoria.platoamk.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elvoria.platoamk.Fragment.PastTripFragment;
import com.elvoria.platoamk.R;

/**
 * Hosts the past trips list.
 */
public class YourTripActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_trip);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fragment is added only on first creation. After recreation, the fragment manager
        // restores it, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new PastTripFragment())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
