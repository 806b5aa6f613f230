package com.ralsatec.util;

import android.text.InputFilter;
import android.text.Spanned;

public class FilterList implements InputFilter {
    private String blockCharacterSet = "~#^|$%&*!%?`";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rejects an insertion only when its whole text occurs in the set, e.g. "#" or "^|", while
        // "a#" passes.
        if (source != null && blockCharacterSet.contains(("" + source))) {
            return "";
        }
        return null;
    }

}
