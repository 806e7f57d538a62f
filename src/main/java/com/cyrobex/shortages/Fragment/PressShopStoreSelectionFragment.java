/*
 * Shows the press shop store selection screen: onCreateView inflates its layout without attaching
 * it, stores it in rootview, sets the host activity's title and returns the view. No listeners or
 * other state.
 */
package com.cyrobex.shortages.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrobex.shortages.R;

public class PressShopStoreSelectionFragment extends Fragment {


    View rootview;

    public PressShopStoreSelectionFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_press_shop_store_selection, container, false);
        // The title is set on the host activity, so it stays until another screen replaces it.
        getActivity().setTitle("PressShop Store Selection");
        return rootview;

    }

}
