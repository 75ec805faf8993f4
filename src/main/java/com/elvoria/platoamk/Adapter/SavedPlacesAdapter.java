/*
 * Lists saved places, each with an options menu offering edit and remove. Edit passes the row
 * position to MoreSavedPlacesActivity when the context is that activity. Remove asks for
 * confirmation and deletes the entry from the adapter list. It then rebuilds the list from the
 * JSON address list in PreferenceSettings, drops the same position there, replaces the adapter's
 * contents and writes the result back as JSON. The in-memory list and the stored string are both
 * indexed by the same position, so their orders must match. When the list ends up empty, the
 * activity's othertextviewhide is called.
 */
package com.elvoria.platoamk.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elvoria.platoamk.Activity.MoreSavedPlacesActivity;
import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Class.SavedPlaces;
import com.elvoria.platoamk.Fragment.PromoCodeModalBottomSheet;
import com.elvoria.platoamk.Other.PreferenceSettings;
import com.elvoria.platoamk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedPlacesAdapter extends RecyclerView.Adapter<SavedPlacesAdapter.SavedPlacesViewHolder> {

    private ArrayList<SavedPlaces> savedPlacesArrayList;
    private Context context;
    MoreSavedPlacesActivity moreSavedPlacesActivity;
    /**
     * Source and destination of the stored JSON address list, fetched from the application
     * singleton when the adapter is built.
     */
    private PreferenceSettings mPreferenceSettings;


    public class SavedPlacesViewHolder extends RecyclerView.ViewHolder {
        private TextView placenameTextView, placeaddressTextView, optiondotTextView;

        private ImageView savedplacesImageview;

        public SavedPlacesViewHolder(View itemView) {
            super(itemView);
            placenameTextView = (TextView) itemView.findViewById(R.id.placenameTextView);
            placeaddressTextView = (TextView) itemView.findViewById(R.id.placeaddressTextView);
            optiondotTextView = (TextView) itemView.findViewById(R.id.optiondotTextView);
            savedplacesImageview = (ImageView) itemView.findViewById(R.id.savedplacesImageview);
        }
    }


    public SavedPlacesAdapter(Context context, ArrayList<SavedPlaces> savedPlaces) {
        savedPlacesArrayList = savedPlaces;
        this.context = context;
        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();
    }

    @Override
    public SavedPlacesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_items_saved_places, parent, false);
        return new SavedPlacesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SavedPlacesViewHolder holder, final int position) {
        holder.placenameTextView.setText(savedPlacesArrayList.get(position).getPlacename());

        holder.placeaddressTextView.setText(savedPlacesArrayList.get(position).getPlaceaddress());

        holder.optiondotTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Creating the instance of PopupMenu
                ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.CustomPopupTheme);

                // The themed wrapper makes the popup use CustomPopupTheme, and the dot view is its
                // anchor.
                PopupMenu popup = new PopupMenu(ctw, holder.optiondotTextView);
                //Inflating the Popup using xml file
                popup.inflate(R.menu.options_menu);

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // menu1 is edit and menu2 is remove; other ids do nothing.
                        switch (item.getItemId()) {

                            case R.id.menu1:

                                // For any other context, edit has no effect.
                                if (context instanceof MoreSavedPlacesActivity) {

                                    ((MoreSavedPlacesActivity) context).adapteroptionedit(position);

                                }

                                break;

                            case R.id.menu2:

                                // The dialog is cancelable, so dismissing it without a button
                                // leaves the list unchanged.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyDialogTheme);
                                builder.setTitle(context.getResources().getString(R.string.remove));
                                builder.setMessage(context.getResources().getString(R.string.removedesc))
                                        .setCancelable(true)
                                        .setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                // The in-memory entry is removed and the list
                                                // refreshed before the stored copy is touched.
                                                savedPlacesArrayList.remove(position);
                                                notifyDataSetChanged();

                                                // Rebuild the list from the stored addresses, drop the removed entry and save it back
                                                try {
                                                    // A null result skips the rebuild, so only the
                                                    // in-memory removal takes effect and nothing is
                                                    // written back.
                                                    String jsonArrayString = mPreferenceSettings.getAddressList(null);
                                                    if (jsonArrayString != null) {
                                                        JSONArray jsonArray = null;
                                                        jsonArray = new JSONArray(jsonArrayString);

                                                        ArrayList<String> placeName = new ArrayList<>();
                                                        ArrayList<String> placeAddress = new ArrayList<>();
                                                        ArrayList<SavedPlaces> spArrayList = new ArrayList<>();

                                                        // Each element must hold "placename" and
                                                        // "placeaddress" strings; if one is missing,
                                                        // getString throws JSONException, which is caught
                                                        // below, so nothing is written back.
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                                            SavedPlaces savedPlaces = new SavedPlaces();
                                                            placeName.add(jsonObject.getString("placename"));
                                                            placeAddress.add(jsonObject.getString("placeaddress"));
                                                            savedPlaces.setPlacename(jsonObject.getString("placename"));
                                                            savedPlaces.setPlaceaddress(jsonObject.getString("placeaddress"));
                                                            spArrayList.add(savedPlaces);
                                                        }
                                                        // The same index is dropped from the stored order;
                                                        // for example, stored [Home, Work, Gym] with
                                                        // position 1 leaves [Home, Gym].
                                                        spArrayList.remove(position);
                                                        // Clearing and refilling changes the contents of the
                                                        // list shared with the caller instead of replacing
                                                        // the object.
                                                        savedPlacesArrayList.clear();
                                                        savedPlacesArrayList.addAll(0, spArrayList);


                                                        Gson gson = new Gson();
                                                        Log.e("Demo", "onActivityResult: " + gson.toJson(savedPlacesArrayList));
                                                        // The next removal parses this text with the keys
                                                        // read above, so the Gson output of SavedPlaces must
                                                        // keep matching them.
                                                        mPreferenceSettings.putAddressList(gson.toJson(savedPlacesArrayList));
                                                        notifyDataSetChanged();
                                                    }
                                                } catch (JSONException e) {
                                                    // On a parse failure the stored string is left
                                                    // unchanged, while the in-memory list has already
                                                    // lost the entry.
                                                    e.printStackTrace();
                                                }
                                                // Runs whether or not the stored copy was rewritten.
                                                if (savedPlacesArrayList.size() <= 0) {
                                                    if (context instanceof MoreSavedPlacesActivity) {
                                                        ((MoreSavedPlacesActivity) context).othertextviewhide();
                                                    }
                                                }

                                            }
                                        })
                                        .setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // No changes are made.
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();

                                break;
                            default:
                                break;
                        }
                        // False is returned for every item, including the two handled above.
                        return false;
                    }
                });

                popup.show();

            }
        });
    }


    @Override
    public int getItemCount() {
        // One row per entry in the shared list, which shrinks after a confirmed removal.
        return savedPlacesArrayList.size();
    }

    private void showBottomSheetFragment() {

        PromoCodeModalBottomSheet promoCodeModalBottomSheet = new PromoCodeModalBottomSheet();

    }
}
