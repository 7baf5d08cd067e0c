/*
 * Turns a list into one string that a test can compare against a whole screen. Each row is built
 * through the adapter and its two text lines are joined.
 */
package com.galsavik.smartmedic;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The rows a list shows, each as "first line / second line". */
final class ListRows {

    static String of(ListView list) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter gives "[]", the same as an empty one.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Passing null instead of a recycled view makes the adapter build and fill a fresh row
            // each time.
            View row = adapter.getView(i, null, list);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " / " + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows.toString();
    }
}
