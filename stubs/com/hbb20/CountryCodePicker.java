// Stands in for com.hbb20.CountryCodePicker: shows the chosen country's calling code (from libphonenumber); a tap lists the countries.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * This stub is a plain TextView that shows the code and region with an arrow and lists the
 * countries in a basic AlertDialog on tap, whereas the library's CountryCodePicker extends
 * RelativeLayout and lays out its own child views.
 */
public class CountryCodePicker extends TextView {

    private final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    private String selectedRegion;
    private OnCountryChangeListener onCountryChangeListener;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setHint("Country \u25BE");
        select(Locale.getDefault().getCountry());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountries();
            }
        });
    }

    public void setDefaultCountryUsingNameCode(String nameCode) {
        select(nameCode.toUpperCase(Locale.ROOT));
    }

    public void setOnCountryChangeListener(OnCountryChangeListener onCountryChangeListener) {
        this.onCountryChangeListener = onCountryChangeListener;
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + phoneNumberUtil.getCountryCodeForRegion(selectedRegion);
    }

    private void select(String region) {
        if (phoneNumberUtil.getSupportedRegions().contains(region)) {
            selectedRegion = region;
            setText(getSelectedCountryCodeWithPlus() + " " + region + " \u25BE");
        }
    }

    private void showCountries() {
        final List<String> regions = new ArrayList<>(phoneNumberUtil.getSupportedRegions());
        Collections.sort(regions, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return countryName(a).compareTo(countryName(b));
            }
        });
        String[] items = new String[regions.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = countryName(regions.get(i)) + " (+" + phoneNumberUtil.getCountryCodeForRegion(regions.get(i)) + ")";
        }
        new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                select(regions.get(which));
                if (onCountryChangeListener != null) {
                    onCountryChangeListener.onCountrySelected();
                }
            }
        }).show();
    }

    private static String countryName(String region) {
        return new Locale("", region).getDisplayCountry();
    }

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }
}
