/*
 * Robolectric tests of the planning screen, which is opened from the assembly menu after a fresh
 * sign-in before each test. They check that Add refuses a store that was typed rather than picked,
 * that a picked line and date start ShortagesViewActivity with the right extras, and that a date
 * before today is refused with a toast.
 */
package com.cyrobex.shortages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.cyrobex.shortages.Activity.MainActivity;
import com.cyrobex.shortages.Activity.ShortagesViewActivity;
import com.cyrobex.shortages.Model.ViewModel.GetAssemblyLines;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PlanningFragmentTest {
    MainActivity activity;
    View planning;

    @Before
    public void openPlanning() {
        TestSupport.signIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        planning = MainActivityTest.open(activity, R.id.lyt_Planning).getView();
    }

    /**
     * Taps the calendar image, sets the date on the newest dialog (the DatePickerDialog it opened)
     * and presses OK. The button's click is delivered as a posted message, so idling the main
     * looper lets the screen's date listener and any toast run before the caller checks them.
     */
    void pickDate(Calendar date) {
        planning.findViewById(R.id.img_SelectDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addOpensTheShortagesViewForThePickedLineAndDate() {
        AutoCompleteTextView store = planning.findViewById(R.id.Auto_Store);
        assertEquals(2, store.getAdapter().getCount());
        assertEquals("Assembly Line B", ((GetAssemblyLines) store.getAdapter().getItem(1)).getText());

        planning.findViewById(R.id.btn_Add).performClick();
        assertEquals("Select Store", store.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        store.setText("Assembly Line B");
        planning.findViewById(R.id.btn_Add).performClick();
        // Typing the full name still counts as no pick: only a suggestion chosen through the
        // item-click listener selects a line, so Add keeps the error and starts nothing.
        assertEquals("typed, not picked", "Select Store", store.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Filtering finishes asynchronously, so the test polls until one suggestion is left. It
        // then picks position 0 by calling the listener directly, with a null parent and view.
        TestSupport.waitFor("the typed name's suggestion", () -> store.getAdapter().getCount() == 1);
        store.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Calendar date = Calendar.getInstance();
        // The date is two days ahead, so it passes the check that refuses days before today.
        date.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(date);
        // The label is day/month/year without padding, so day 5 of month 3 shows as 5/3/ followed
        // by the year. The Title extra repeats this text.
        String shown = date.get(Calendar.DAY_OF_MONTH) + "/" + (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.YEAR);
        assertEquals(shown, ((TextView) planning.findViewById(R.id.txt_DisplayDate)).getText().toString());
        planning.findViewById(R.id.btn_Add).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortagesViewActivity.class.getName(), intent.getComponent().getClassName());
        // The Date extra uses MM/dd/yyyy with zero padding, unlike the label, and DATA carries the
        // line's code AL-B rather than its name.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(date.getTime()), intent.getStringExtra("Date"));
        assertEquals("AL-B", intent.getStringExtra("DATA"));
        assertEquals("Assembly Line B(" + shown + ")", intent.getStringExtra("Title"));
    }

    @Test
    public void aDateBeforeTodayIsRefused() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(yesterday);
        assertEquals("Schedule On Date Should Not Be Greater Than Current Date", ShadowToast.getTextOfLatestToast());
        // The refused date leaves the label at its starting value, which is today in dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()),
                ((TextView) planning.findViewById(R.id.txt_DisplayDate)).getText().toString());
    }
}
