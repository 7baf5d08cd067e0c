/*
 * Checks MainAffiche, the product screen. It can be reached either by a barcode in "codebarre" or
 * by the two lines of a list row in "affiche" and "affiche2". Each test first starts MainActivity
 * so the products are in the database, then opens the screen with the given extras and reads its
 * text views. Activities started from the screen are taken from the application's shadow by
 * nextStarted.
 */
package com.galsavik.smartmedic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainAfficheTest {

    @Before
    public void loadProducts() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private MainAffiche open(Intent extras) {
        return Robolectric.buildActivity(MainAffiche.class, extras.setClass(RuntimeEnvironment.getApplication(), MainAffiche.class)).setup().get();
    }

    private String text(MainAffiche screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void barcodeShowsProductAndItsRefund() {
        MainAffiche screen = open(new Intent().putExtra("codebarre", "6111000000017"));
        assertEquals("Paralgan", text(screen, R.id.textView13));
        assertEquals("Antalgique", text(screen, R.id.textView4));
        assertEquals("Paracétamol", text(screen, R.id.textView6));
        assertEquals("Forme : Comprimé", text(screen, R.id.forme));
        // The price is shown with two decimals followed by " Dhs".
        assertEquals("12.50 Dhs", text(screen, R.id.textView8));
        assertEquals("Générique", text(screen, R.id.textView10));
        assertEquals("Oui", text(screen, R.id.textView12));
        // 0xff00ff00 is opaque green as an ARGB int; a refunded product shows "Oui" in green,
        // while the next product shows "Non" in opaque red, 0xffff0000.
        assertEquals(0xff00ff00, ((TextView) screen.findViewById(R.id.textView12)).getCurrentTextColor());

        screen = open(new Intent().putExtra("codebarre", "6111000000024"));
        assertEquals("Non", text(screen, R.id.textView12));
        assertEquals(0xffff0000, ((TextView) screen.findViewById(R.id.textView12)).getCurrentTextColor());
    }

    @Test
    public void unknownBarcodeOpensMainScreenWithMessage() {
        // An unknown barcode leaves no product to show, so the screen opens the main screen and
        // shows a toast with the message checked below.
        open(new Intent().putExtra("codebarre", "0000000000000"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Aucun résultat ne correspond à votre recherche", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameAndCommaPriceShowProduct() {
        // The title keeps only "Dolimed", the first word of "Dolimed Paracétamol". The comma price
        // "15,50" is shown as "15.50 Dhs", so a comma is read as the decimal point.
        MainAffiche screen = open(new Intent().putExtra("affiche", "Dolimed Paracétamol").putExtra("affiche2", "15,50"));
        assertEquals("Dolimed", text(screen, R.id.textView13));
        assertEquals("15.50 Dhs", text(screen, R.id.textView8));
    }

    @Test
    public void compareButtonsOpenListsByClassAndSubstance() {
        // This barcode is an Antalgique product with Ibuprofène as its substance, as the extras
        // asserted below show.
        MainAffiche screen = open(new Intent().putExtra("codebarre", "6111000000031"));

        screen.findViewById(R.id.comparePack).performClick();
        Intent byClass = nextStarted();
        assertEquals(by_classe.class.getName(), byClass.getComponent().getClassName());
        assertEquals("Antalgique", byClass.getStringExtra("byclasse"));
        // hasExtra checks that the key is absent altogether, not merely empty. comparePack sends
        // the class only, comparePack2 sends both, and comparePack3 sends the substance only.
        assertEquals(false, byClass.hasExtra("bysub"));

        screen.findViewById(R.id.comparePack2).performClick();
        Intent both = nextStarted();
        assertEquals("Antalgique", both.getStringExtra("byclasse"));
        assertEquals("Ibuprofène", both.getStringExtra("bysub"));

        screen.findViewById(R.id.comparePack3).performClick();
        Intent bySubstance = nextStarted();
        assertEquals(false, bySubstance.hasExtra("byclasse"));
        assertEquals("Ibuprofène", bySubstance.getStringExtra("bysub"));
    }

    @Test
    public void menuOpensMainScreen() {
        MainAffiche screen = open(new Intent().putExtra("codebarre", "6111000000017"));
        shadowOf(screen).clickMenuItem(R.id.action_settings);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
