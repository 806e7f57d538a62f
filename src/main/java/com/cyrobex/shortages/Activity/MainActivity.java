/*
 * Hosts every screen in one frame container: onCreate puts the Assembly menu fragment there on a
 * fresh start, and onOptionsItemSelected swaps in the fragment chosen from the options menu. Each
 * swap is recorded on the back stack, so Back undoes it and shows the screen that was there
 * before.
 */
package com.cyrobex.shortages.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.cyrobex.shortages.Fragment.Assembly.Assembly_Menu.AssemblyMenuFragment;
import com.cyrobex.shortages.Fragment.OtherStoreSelectionFragment;
import com.cyrobex.shortages.Fragment.PdfReportFragment;
import com.cyrobex.shortages.Fragment.PressShopStoreSelectionFragment;
import com.cyrobex.shortages.Fragment.ProfileFragment;
import com.cyrobex.shortages.Fragment.SettingsFragment;
import com.cyrobex.shortages.R;

/**
 * The main screen: shows the Assembly menu first, and every other screen from the options menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after a configuration change the fragment manager restores the
        // fragments it held, and adding again would put a second Assembly menu over the restored
        // one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, new AssemblyMenuFragment(), AssemblyMenuFragment.NAME).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.menu_assembly:
                fragment = new AssemblyMenuFragment();
                break;
            case R.id.menu_press_shop:
                fragment = new PressShopStoreSelectionFragment();
                break;
            case R.id.menu_other_store:
                fragment = new OtherStoreSelectionFragment();
                break;
            case R.id.menu_pdf_report:
                fragment = new PdfReportFragment();
                break;
            case R.id.menu_profile:
                fragment = new ProfileFragment();
                break;
            case R.id.menu_settings:
                fragment = new SettingsFragment();
                break;
            default:
                // Ids not listed here go to the default handling.
                return super.onOptionsItemSelected(item);
        }
        // replace removes whatever fragment fills the container, and addToBackStack(null) records
        // the swap unnamed so Back reverses it. Choosing Assembly again builds a new fragment
        // instead of returning to an earlier one.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
        // true marks the item as handled.
        return true;
    }
}
