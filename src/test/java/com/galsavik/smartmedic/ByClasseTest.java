/*
 * Checks by_classe, the comparison list that filters products by the "byclasse" extra, the "bysub"
 * extra or both, and shows rows cheapest first. Before each test, MainActivity is started once so
 * the product file is loaded before by_classe runs its query. open builds the screen with the
 * given extras, and assertShows compares the title and the rows, as read through ListRows.
 */
package com.galsavik.smartmedic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ByClasseTest {

    @Before
    public void loadProducts() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private by_classe open(Intent extras) {
        // setClass fills in the intent's component, so the same intent carries both the target
        // class and the extras the screen reads.
        return Robolectric.buildActivity(by_classe.class, extras.setClass(RuntimeEnvironment.getApplication(), by_classe.class)).setup().get();
    }

    private void assertShows(by_classe screen, String title, String rows) {
        assertEquals(title, ((TextView) screen.findViewById(R.id.textView13)).getText().toString());
        assertEquals(rows, ListRows.of((ListView) screen.findViewById(R.id.listView)));
    }

    @Test
    public void listsByClassSubstanceOrBothCheapestFirst() {
        assertShows(open(new Intent().putExtra("byclasse", "Antalgique")), "Antalgique",
                "[Aspirex Acide acétylsalicylique / 9.80, Paralgan Paracétamol / 12.50, Dolimed Paracétamol / 15.50, Ibufen Ibuprofène / 18.75]");
        // "Antal" matches nothing, so the class must match as a whole word rather than as a
        // prefix.
        assertShows(open(new Intent().putExtra("byclasse", "Antal")), "Antal", "[]");
        // "Ibupro" still finds "Ibuprofène", so substance matching accepts part of a word, unlike
        // class matching.
        assertShows(open(new Intent().putExtra("bysub", "Ibupro")), "Ibupro",
                "[Ibufen Ibuprofène / 18.75, Brufenac Ibuprofène / 32.40]");
        // With both extras, a row must match both, so only Brufenac is listed, and the title shows
        // the class.
        assertShows(open(new Intent().putExtra("byclasse", "Anti-inflammatoire").putExtra("bysub", "Ibuprofène")), "Anti-inflammatoire",
                "[Brufenac Ibuprofène / 32.40]");
    }

    @Test
    public void tappedRowOpensProductAndMenuOpensMainScreen() {
        by_classe screen = open(new Intent().putExtra("bysub", "Amoxicilline"));
        ((ListView) screen.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainAffiche.class.getName(), shown.getComponent().getClassName());
        assertEquals("Clamoxin Amoxicilline", shown.getStringExtra("affiche"));
        assertEquals("58.90", shown.getStringExtra("affiche2"));

        shadowOf(screen).clickMenuItem(R.id.action_settings);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
