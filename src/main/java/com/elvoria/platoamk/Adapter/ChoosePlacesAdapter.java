/*
 * Shows saved places as RecyclerView rows using the list_items_choose_places layout. Binding
 * copies only the place name and address into the row, and no click handling is attached. The
 * caller's list is kept by reference, so its changes appear after a notify call.
 */
package com.elvoria.platoamk.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoria.platoamk.Class.SavedPlaces;
import com.elvoria.platoamk.R;

import java.util.ArrayList;

public class ChoosePlacesAdapter extends RecyclerView.Adapter<ChoosePlacesAdapter.SavedPlacesViewHolder> {

    private ArrayList<SavedPlaces> savedPlacesArrayList;
    private Context context;

    public class SavedPlacesViewHolder extends RecyclerView.ViewHolder {
        private TextView placenameTextView, placeaddressTextView;

        private ImageView savedplacesImageview;

        public SavedPlacesViewHolder(View itemView) {
            super(itemView);
            placenameTextView = (TextView) itemView.findViewById(R.id.placenameTextView);
            placeaddressTextView = (TextView) itemView.findViewById(R.id.placeaddressTextView);
            savedplacesImageview = (ImageView) itemView.findViewById(R.id.savedplacesImageview);
        }
    }


    /**
     * Keeps the caller's list object rather than a copy.
     */
    public ChoosePlacesAdapter(Context context, ArrayList<SavedPlaces> savedPlaces) {
        savedPlacesArrayList = savedPlaces;
        this.context = context;
    }

    @Override
    public SavedPlacesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_items_choose_places, parent, false);
        return new SavedPlacesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SavedPlacesViewHolder holder, int position) {
        // Name and address come from the entry at this position.
        holder.placenameTextView.setText(savedPlacesArrayList.get(position).getPlacename());
        holder.placeaddressTextView.setText(savedPlacesArrayList.get(position).getPlaceaddress());

    }

    @Override
    public int getItemCount() {
        // One row per saved place.
        return savedPlacesArrayList.size();
    }
}
