/*
 * Reads the saved places, which are stored as a JSON list in preferences, and shows them in a
 * RecyclerView. Tapping a row geocodes that place's address text to a single match. The screen
 * then starts CurrentToDestinationClickActivity with all of its own extras copied, plus the
 * destination fields, and finishes itself. If the place cannot be geocoded, a toast is shown and
 * the list stays open.
 */
package com.elvoria.platoamk.Activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.elvoria.platoamk.Adapter.ChoosePlacesAdapter;
import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Class.SavedPlaces;
import com.elvoria.platoamk.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved places; the one picked becomes the destination of the trip this screen was
 * given (the pickup and any scheduled time come in its extras).
 */
public class ChoosePlaceActivity extends AppCompatActivity {

    /**
     * The list starts empty, so the adapter still gets a list when nothing has been saved.
     */
    private ArrayList<SavedPlaces> savedPlacesArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_place);

        // A null result means nothing has been stored, and the empty list is kept. Otherwise Gson
        // builds a new list from the JSON.
        String addressList = MyApplication.getInstance().getPreferenceSettings().getAddressList(null);
        if (addressList != null) {
            savedPlacesArrayList = new Gson().fromJson(addressList, new TypeToken<ArrayList<SavedPlaces>>() {
            }.getType());
        }

        final RecyclerView chooseplacesRecyclerView = (RecyclerView) findViewById(R.id.chooseplacesRecyclerView);
        chooseplacesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chooseplacesRecyclerView.setAdapter(new ChoosePlacesAdapter(this, savedPlacesArrayList));
        // ChoosePlacesAdapter has no click handling of its own, so each row gets it here.
        chooseplacesRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position of the tapped row indexes the same list that was
                        // given to the adapter.
                        choosePlace(savedPlacesArrayList.get(chooseplacesRecyclerView.getChildAdapterPosition(v)));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    private void choosePlace(SavedPlaces place) {
        List<Address> addresses = null;
        try {
            // At most one match is asked for. An I/O failure leaves addresses null.
            addresses = new Geocoder(this).getFromLocationName(place.getPlaceaddress(), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed lookup (null) and a lookup with no match (empty list) both end in the toast.
        if (addresses == null || addresses.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        Address address = addresses.get(0);
        Intent i = new Intent(this, CurrentToDestinationClickActivity.class);
        // Copying this screen's extras carries the pickup fields and any "a" or "datetime" extras
        // on to the next screen.
        i.putExtras(getIntent());
        i.putExtra("deslat", address.getLatitude());
        i.putExtra("deslong", address.getLongitude());
        // With destlater, for_home and for_work all false, the next screen shows streetD, or
        // premiseD when streetD is empty.
        i.putExtra("destlater", false);
        i.putExtra("premiseD", address.getPremises());
        // The saved text is sent as the street rather than the geocoded line, so the destination
        // shown matches what the user saved.
        i.putExtra("streetD", place.getPlaceaddress());
        i.putExtra("countyD", address.getSubAdminArea());
        i.putExtra("townD", address.getLocality());
        i.putExtra("postcodeD", address.getPostalCode());
        i.putExtra("countryD", address.getCountryCode());
        i.putExtra("for_home", false);
        i.putExtra("for_work", false);
        i.putExtra("id", 0);
        startActivity(i);
        // Finishing here means going back from the price screen skips this list.
        finish();
    }
}
