/*
 * Checks the search screen MainList. Typing searches as the text changes, the button searches
 * whatever has been typed, and tapping a row opens MainAffiche with that row's name and price.
 * Every test first starts MainActivity so the products are loaded before the list queries them.
 */
package com.galsavik.smartmedic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainListTest {

    private MainList screen;
    private ListView list;

    @Before
    public void openSearch() {
        Robolectric.buildActivity(MainActivity.class).setup();
        screen = Robolectric.buildActivity(MainList.class).setup().get();
        list = (ListView) screen.findViewById(R.id.listView);
    }

    @Test
    public void typingFourLettersListsMatchesCheapestFirst() {
        ((EditText) screen.findViewById(R.id.editText)).setText("para");
        // Lower-case "para" finds "Paralgan", so case is ignored. Vermazol shows "para" in neither
        // its name nor its substance, so the match also looks at some other value of the product.
        assertEquals("[Paralgan Paracétamol / 12.50, Dolimed Paracétamol / 15.50, Vermazol Mébendazole / 21.60]", ListRows.of(list));

        ((EditText) screen.findViewById(R.id.editText)).setText("par");
        // With three letters the list is emptied rather than kept from "para", so typing only
        // lists matches from four letters on.
        assertEquals("[]", ListRows.of(list));
    }

    @Test
    public void buttonSearchesTypedTextAndTappedRowOpensProduct() {
        ((EditText) screen.findViewById(R.id.editText)).setText("asp");
        // The button searches "asp" even though it has only three letters; the four-letter
        // threshold applies to typing alone.
        screen.findViewById(R.id.buttonsearch).performClick();
        assertEquals("[Aspirex Acide acétylsalicylique / 9.80]", ListRows.of(list));

        list.performItemClick(null, 0, 0);
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainAffiche.class.getName(), shown.getComponent().getClassName());
        assertEquals("Aspirex Acide acétylsalicylique", shown.getStringExtra("affiche"));
        assertEquals("9.80", shown.getStringExtra("affiche2"));
    }
}
