/*
 * Shows the assembly shortages menu and sends the user to one of three assembly screens.
 * onCreateView inflates the layout into rootview, sets the host activity's title, finds the three
 * menu rows in that view and gives each a click listener. Each listener swaps a new fragment into
 * frame_container and records the swap on the back stack, so Back returns here. The row lookups
 * must run after the inflate, because they search the view it returns.
 */
package com.cyrobex.shortages.Fragment.Assembly.Assembly_Menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyrobex.shortages.Fragment.Assembly.Planning.PlanningFragment;
import com.cyrobex.shortages.Fragment.Assembly.WithOutSchedule.AssemblyWithoutScheduleFragment;
import com.cyrobex.shortages.Fragment.Assembly.WithSchedule.AssemblyWithScheduleFragment;
import com.cyrobex.shortages.R;

public class AssemblyMenuFragment extends Fragment {

    /**
     * Public constant whose text matches this class's simple name.
     */
    public final static String NAME = "AssemblyMenuFragment";
    /**
     * Holds the view inflated in onCreateView; it is replaced each time the view is recreated.
     */
    View rootview;
    /**
     * The three tappable menu rows, assigned in onCreateView before their listeners are attached.
     */
    RelativeLayout lyt_Planning, lyt_With_Schedule, lyt_With_Out_Schedule;
    public AssemblyMenuFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; attaching here too would add it twice.
        rootview = inflater.inflate(R.layout.fragment_assembly_menu, container, false);
        getActivity().setTitle("Assembly Shortages Menu");
        // If an ID were missing from the layout, findViewById would return null and the
        // setOnClickListener call below would throw.
        lyt_Planning = rootview.findViewById(R.id.lyt_Planning);
        lyt_With_Schedule = rootview.findViewById(R.id.lyt_With_Schedule);
        lyt_With_Out_Schedule = rootview.findViewById(R.id.lyt_With_Out_Schedule);

        lyt_Planning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new PlanningFragment();
                FragmentManager fragmentManager1 = getFragmentManager();
                // replace removes the fragment currently in frame_container, this menu, and adds
                // the new one; addToBackStack(null) lets Back reverse the transaction. Each tap
                // builds a fresh PlanningFragment.
                fragmentManager1.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();

            }
        });

        lyt_With_Schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new AssemblyWithScheduleFragment();
                // Same transaction pattern as the planning row, opening a new
                // AssemblyWithScheduleFragment.
                FragmentManager fragmentManager1 = getFragmentManager();
                fragmentManager1.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
            }
        });

        lyt_With_Out_Schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new AssemblyWithoutScheduleFragment();
                FragmentManager fragmentManager1 = getFragmentManager();
                // Same transaction pattern again, opening a new AssemblyWithoutScheduleFragment.
                fragmentManager1.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
            }
        });
        return rootview;

    }

}
