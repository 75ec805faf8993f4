/*
 * A bottom-sheet dialog fragment that inflates the promo code layout and looks up its cancel text,
 * whose click listener is attached but empty. cancelSheet shows a toast and registers a dismiss
 * listener that moves the sheet's behaviour to the hidden state.
 */
package com.elvoria.platoamk.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elvoria.platoamk.R;

public class PromoCodeModalBottomSheet extends BottomSheetDialogFragment {

    private TextView cancelTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Works on getDialog(), so it can only run while the dialog exists, after the fragment has
     * created it.
     */
    private void cancelSheet() {
        Toast.makeText(getActivity(),"sdfsdfsd",Toast.LENGTH_SHORT).show();
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Toast.makeText(getActivity(),"werofgjkg",Toast.LENGTH_SHORT).show();
                // The cast holds because a BottomSheetDialogFragment builds a BottomSheetDialog;
                // design_bottom_sheet is the support library's container view for the sheet, and
                // BottomSheetBehavior.from needs that view.
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                View bottomSheetInternal = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_promo_code_modal_bottom_sheet, container, false);

        cancelTextView = (TextView)v.findViewById(R.id.cancelTextView);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return v;
    }
}
