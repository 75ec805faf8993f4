/*
 * A bottom-sheet dialog fragment that only inflates the work sheet layout and returns it; showing
 * and dismissing it are left to BottomSheetDialogFragment.
 */
package com.elvoria.platoamk.Fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvoria.platoamk.R;

public class WorkModalBottomSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_work_modal_bottom_sheet, container, false);

        return v;
    }
}
