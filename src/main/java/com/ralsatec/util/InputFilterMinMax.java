/*
 * Input filter that refuses an edit unless the resulting text parses as an integer inside the
 * range, bounds included.
 */
package com.ralsatec.util;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Non-numeric bounds throw NumberFormatException here.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The text as it would be after the edit, e.g. "4" typed before "1" checks 41.
            int input = Integer.parseInt(dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend));
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException ignored) {
        }
        // Returning "" drops the insertion: with range 1..100, typing 0 after "10" gives 100 and
        // is kept, while another 0 would give 1000 and is refused.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Bounds work in either order, so (10, 1) checks the same as (1, 10).
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
