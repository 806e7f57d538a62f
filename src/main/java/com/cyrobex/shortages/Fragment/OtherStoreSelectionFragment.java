/*
 * Shows the other-store selection screen: onCreateView inflates its layout, stores it in rootview,
 * sets the host activity's title and returns the view. It attaches no listeners and keeps no other
 * state.
 */
package com.cyrobex.shortages.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrobex.shortages.R;

public class OtherStoreSelectionFragment extends Fragment {


    View rootview;

    public OtherStoreSelectionFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_other_store_selection, container, false);
        // The title is set on the host activity, so it persists until another screen changes it.
        getActivity().setTitle("Other Store Selection");
        return rootview;

    }

}
