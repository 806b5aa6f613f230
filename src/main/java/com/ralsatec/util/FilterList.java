/*
 * Input filter that strips the characters of blockCharacterSet from typed or pasted text, while
 * text without them passes untouched.
 */
package com.ralsatec.util;

import android.text.InputFilter;
import android.text.Spanned;

public class FilterList implements InputFilter {
    private String blockCharacterSet = "~#^|$%&*!%?`";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Drops every character of the set from the insertion, e.g. "a#" becomes "a".
        if (source != null) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (blockCharacterSet.indexOf(source.charAt(i)) < 0) kept.append(source.charAt(i));
            }
            // Null tells Android to keep the source unchanged, spans included, when nothing was
            // dropped.
            if (kept.length() < end - start) return kept;
        }
        return null;
    }

}
