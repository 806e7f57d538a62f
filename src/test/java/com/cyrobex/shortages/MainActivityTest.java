/*
 * Robolectric tests of MainActivity's navigation: each builds the activity, switches screens
 * through the options menu or the assembly menu's entries, and checks which fragment fills
 * R.id.frame_container and which title the activity shows. PlanningFragmentTest reuses the static
 * helpers shown and open to reach its own screen, and open clicks inside the current screen's
 * view, so the activity must already be set up.
 */
package com.cyrobex.shortages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.cyrobex.shortages.Activity.MainActivity;
import com.cyrobex.shortages.Fragment.Assembly.Assembly_Menu.AssemblyMenuFragment;
import com.cyrobex.shortages.Fragment.Assembly.Planning.PlanningFragment;
import com.cyrobex.shortages.Fragment.Assembly.WithOutSchedule.AssemblyWithoutScheduleFragment;
import com.cyrobex.shortages.Fragment.Assembly.WithSchedule.AssemblyWithScheduleFragment;
import com.cyrobex.shortages.Fragment.OtherStoreSelectionFragment;
import com.cyrobex.shortages.Fragment.PdfReportFragment;
import com.cyrobex.shortages.Fragment.PressShopStoreSelectionFragment;
import com.cyrobex.shortages.Fragment.ProfileFragment;
import com.cyrobex.shortages.Fragment.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs the main looper until executePendingTransactions has nothing left to run, so a replace
     * started by a click has committed before the container is read. Without this wait, the
     * previous screen could still be found there.
     */
    static Fragment shown(AppCompatActivity activity) {
        TestSupport.waitFor("the fragment transaction", () -> !activity.getSupportFragmentManager().executePendingTransactions());
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Taps entry on the shown screen and waits until the screen it opens has loaded; returns that screen. */
    static Fragment open(AppCompatActivity activity, int entry) {
        shown(activity).getView().findViewById(entry).performClick();
        Fragment screen = shown(activity);
        TestSupport.waitForDialog();
        return screen;
    }

    @Test
    public void showsTheAssemblyMenuAndOpensEachScreenFromTheOptionsMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The identity check proves that the fragment in the container and the one tagged NAME are
        // the same instance, the assembly menu.
        assertTrue(shown(activity) == activity.getSupportFragmentManager().findFragmentByTag(AssemblyMenuFragment.NAME));
        assertEquals("Assembly Shortages Menu", activity.getTitle().toString());

        // items and screens are parallel arrays, so clicking items[i] must show screens[i]. The
        // last item returns to the assembly menu, which is why the check after the loop expects
        // the menu's title again.
        int[] items = {R.id.menu_press_shop, R.id.menu_other_store, R.id.menu_pdf_report, R.id.menu_profile,
                R.id.menu_settings, R.id.menu_assembly};
        Class<?>[] screens = {PressShopStoreSelectionFragment.class, OtherStoreSelectionFragment.class,
                PdfReportFragment.class, ProfileFragment.class, SettingsFragment.class, AssemblyMenuFragment.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i], shown(activity).getClass());
        }
        assertEquals("Assembly Shortages Menu", activity.getTitle().toString());
    }

    @Test
    public void assemblyMenuEntriesOpenTheirScreensAndBackReturnsToTheMenu() {
        // Signs in before the activity is built, so the screens these entries open have a session.
        // The first test only switches screens and never signs in.
        TestSupport.signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] entries = {R.id.lyt_Planning, R.id.lyt_With_Schedule, R.id.lyt_With_Out_Schedule};
        Class<?>[] screens = {PlanningFragment.class, AssemblyWithScheduleFragment.class, AssemblyWithoutScheduleFragment.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i], open(activity, entries[i]).getClass());
            // Back must pop the entry's screen and restore both the menu and its title on each
            // round, so the next entry is clicked on the menu again.
            activity.onBackPressed();
            assertEquals(AssemblyMenuFragment.class, shown(activity).getClass());
            assertEquals("Assembly Shortages Menu", activity.getTitle().toString());
        }
    }
}
