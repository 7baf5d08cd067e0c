/*
 * Drives MainActivity under Robolectric through three paths: loading the product file on the first
 * start, the scan round trip, and the search button. For the scan, a scanner activity is
 * registered with the shadow package manager. IntentIntegrator therefore finds the scanner
 * installed and starts the SCAN intent instead of an install prompt. receiveResult then returns
 * answers as the scanner would.
 */
package com.galsavik.smartmedic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartLoadsSampleProductsOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SQLiteDatabase db = main.openOrCreateDatabase("smartmedic", Activity.MODE_PRIVATE, null);
        // Nine rows come from smartmedic.sql.
        assertEquals(9, DatabaseUtils.queryNumEntries(db, "products"));

        // The second start finds version 1 and skips the file. An unchanged count shows that no
        // products were inserted twice.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(9, DatabaseUtils.queryNumEntries(db, "products"));
    }

    @Test
    public void scanOpensProductOfScannedCodeAndCancelOpensNothing() {
        ComponentName scanner = new ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        // The component alone is not enough; the filter below, with the SCAN action and the
        // DEFAULT category, is what lets an implicit SCAN intent resolve to it.
        packages.addActivityIfNotPresent(scanner);
        IntentFilter filter = new IntentFilter("com.google.zxing.client.android.SCAN");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(scanner, filter);

        main.findViewById(R.id.buttonscan).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent scan = shadow.getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());

        // "SCAN_RESULT" is the extra from which IntentIntegrator reads the scanned contents.
        shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "6111000000017"));
        Intent shown = shadow.getNextStartedActivity();
        assertEquals(MainAffiche.class.getName(), shown.getComponent().getClassName());
        assertEquals("6111000000017", shown.getStringExtra("codebarre"));

        // A cancelled scan with no data leaves the contents null, so no activity is queued and the
        // next started activity is null.
        shadow.receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void searchButtonOpensSearchScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.buttonsearch).performClick();
        assertEquals(MainList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
