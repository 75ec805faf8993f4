/*
 * Supplies place suggestions to a text field. The filter sends the typed text, with the bounds and
 * place filter given at construction, to the Places autocomplete API on the filter's worker thread
 * and waits for the answer. It then swaps the result list in on the UI thread and redraws. That
 * list is the adapter's only data: count, items and rows all read it, not the ArrayAdapter's own
 * list. Each row shows a prediction's primary text on its first line and its secondary text on the
 * second, and picking one puts its full text into the field.
 */
package com.elvoria.platoamk.Class;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

/**
 * Place suggestions for the typed text, shown as primary and secondary text in two lines.
 */
public class GooglePlacesAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {

    /**
     * Replaced wholesale by publishResults and never changed in place; it starts empty, so nothing
     * is listed before the first query.
     */
    private ArrayList<AutocompletePrediction> mResultList = new ArrayList<>();
    private final GoogleApiClient mGoogleApiClient;
    private final LatLngBounds mBounds;
    private final AutocompleteFilter mPlaceFilter;

    public GooglePlacesAutocompleteAdapter(Context context, GoogleApiClient googleApiClient, LatLngBounds bounds, AutocompleteFilter filter) {
        // This two-line system layout has text1 and text2, which getView fills; text1 is also the
        // view the superclass writes into.
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return mResultList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and writes the item's text into text1; both
        // lines are then overwritten below.
        View row = super.getView(position, convertView, parent);
        AutocompletePrediction item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getPrimaryText(null));
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getSecondaryText(null));
        return row;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private final Filter mFilter = new Filter() {
        // Runs on the filter's worker thread, so waiting for the answer is allowed here.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<AutocompletePrediction> list = new ArrayList<>();
            // Null or empty text sends no request and clears the suggestions.
            if (constraint != null && constraint.length() > 0) {
                AutocompletePredictionBuffer buffer = Places.GeoDataApi
                        .getAutocompletePredictions(mGoogleApiClient, constraint.toString(), mBounds, mPlaceFilter)
                        .await();
                // A failed request yields an empty list rather than an error.
                if (buffer.getStatus().isSuccess()) {
                    for (int i = 0; i < buffer.getCount(); i++) {
                        list.add(buffer.get(i));
                    }
                }
                // Released on success and failure alike, once the items have been read.
                buffer.release();
            }
            FilterResults results = new FilterResults();
            results.values = list;
            results.count = list.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mResultList = (ArrayList<AutocompletePrediction>) results.values;
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((AutocompletePrediction) resultValue).getFullText(null);
        }
    };
}
