// Stands in for com.goodiebag.pinview.Pinview: a box the digits of the SMS code are typed into.
package com.goodiebag.pinview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

public class Pinview extends EditText {

    private static final int PIN_LENGTH = 6;

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        setHint("------");
    }

    public String getValue() {
        return getText().toString();
    }
}
