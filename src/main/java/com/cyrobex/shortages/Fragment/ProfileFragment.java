/*
 * Shows the profile screen: onCreateView inflates its layout without attaching it to container and
 * keeps it in rootview. It does not set the activity title, so the previous screen's title
 * remains.
 */
package com.cyrobex.shortages.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrobex.shortages.R;

public class ProfileFragment extends Fragment {


    View rootview;

    public ProfileFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_profile, container, false);
        return rootview;
    }

}
