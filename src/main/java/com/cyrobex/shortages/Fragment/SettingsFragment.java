/*
 * Shows the settings screen by inflating its layout and returning it directly, without storing it.
 * No listeners are attached and the activity title is left unchanged.
 */
package com.cyrobex.shortages.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrobex.shortages.R;

public class SettingsFragment extends Fragment {

    public SettingsFragment() {
        // Required empty public constructor
    }


    /**
     * The view is inflated with attachToRoot false; the fragment framework adds the returned view
     * to container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

}
