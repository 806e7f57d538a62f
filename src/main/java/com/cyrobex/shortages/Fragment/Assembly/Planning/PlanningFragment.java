/*
 * Lets the user pick an assembly line from a server-loaded suggestion list and a date no earlier
 * than today, then opens ShortagesViewActivity for that pair. onCreateView binds the views, shows
 * today's date, installs the listeners and, when a connection is reported, calls GetAssemblyLines,
 * whose success callback attaches the adapter to AutoStore. Picking a suggestion records its value
 * and text in pStrStoreCode and lStrSendText. The Add button reads txtDisplayDate, which
 * DatePicker may have changed, and lStrSendText, which it checks the field against, before
 * launching the next screen with three extras.
 */
package com.cyrobex.shortages.Fragment.Assembly.Planning;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrobex.shortages.Activity.ShortagesViewActivity;
import com.cyrobex.shortages.Adapters.NewAssemblyLineAdapter;
import com.cyrobex.shortages.ApiService.ApiService;
import com.cyrobex.shortages.ConnectionDetector.ConnectionDetector;
import com.cyrobex.shortages.DataHolder.DataHandler;
import com.cyrobex.shortages.LoginView.LoginActivity;
import com.cyrobex.shortages.Model.MainModel.ErrorResponse;
import com.cyrobex.shortages.Model.ViewModel.GetAssemblyLines;
import com.cyrobex.shortages.R;
import com.cyrobex.shortages.RestAdapter.RestAdapter;
import com.cyrobex.shortages.glvars.GlVars;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlanningFragment extends Fragment {
    private RelativeLayout lytMain, topHeaderss;
    private LinearLayout lytAuto;
    private AutoCompleteTextView AutoStore;
    private LinearLayout linearLayout;
    private TextView txtSelectDate, txtDisplayDate, txtLblStore;
    private RadioButton RadioPlanning, RadioSchedule, RadioWithoutSchedule;
    private Button btnAdd;
    /**
     * Only mYear, mMonth and mDay are set, each time DatePicker runs, to today's date for the
     * dialog's starting position.
     */
    private int mYear, mMonth, mDay, mHour, mMinute, msec;
    private RadioGroup radioGroup;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    private ImageView imgSelectDate;
    View rootview;
    /**
     * Today in dd/MM/yyyy, fixed when the view is created; it is the initial shown date and the
     * lower bound in onDateSet.
     */
    String CurrentDate = "";
    /**
     * Text of the last picked suggestion; the Add button compares the field's text to it exactly.
     */
    String lStrSendText = "";
    String DeviceID = "";
    /**
     * Value of the last picked suggestion, sent as the DATA extra; stays "" until a pick succeeds.
     */
    String pStrStoreCode = "";
    /**
     * Shown date converted to MM/dd/yyyy on each Add tap.
     */
    String lStrSendDate = "";
    private ProgressDialog Ppdialog;
    private List<GetAssemblyLines> getAssemblyLineslist;
    /**
     * Null until a successful load returns at least one line, so the item-click listener only
     * works after that.
     */
    NewAssemblyLineAdapter getAssemblyLineAdapter;
    String lStrRadioSelected = "Planning";

    /**
     * Must run before any listener is installed, since every view field is null until it is
     * assigned here.
     */
    private void assignViews(View view)
    {
        this.lytMain = view.findViewById(R.id.lyt_main);
        this.topHeaderss = view.findViewById(R.id.top_headerss);
        this.linearLayout = view.findViewById(R.id.linearLayout);
        this.txtSelectDate = view.findViewById(R.id.txt_SelectDate);
        this.txtDisplayDate = view.findViewById(R.id.txt_DisplayDate);
        this.imgSelectDate = view.findViewById(R.id.img_SelectDate);
        this.lytAuto = view.findViewById(R.id.lyt_auto);
        this.txtLblStore = view.findViewById(R.id.txt_lbl_Store);
        this.AutoStore = view.findViewById(R.id.Auto_Store);
        this.radioGroup = view.findViewById(R.id.radioGroup);
        this.RadioPlanning = view.findViewById(R.id.Radio_Planning);
        this.RadioSchedule = view.findViewById(R.id.Radio_Schedule);
        this.RadioWithoutSchedule = view.findViewById(R.id.Radio_Without_Schedule);
        this.btnAdd = view.findViewById(R.id.btn_Add);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootview = inflater.inflate(R.layout.fragment_assembly_store_selection, container, false);
        getActivity().setTitle("Shortages from Planned batches");

        assignViews(this.rootview);
        datHandler = new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        // Per-device identifier string from the system settings provider.
        this.DeviceID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        // This pattern must match the ones used to parse the shown date in onClick and onDateSet.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        this.CurrentDate = simpleDateFormat.format(new Date());
        this.txtDisplayDate.setText(CurrentDate);

        // Returning false lets the touch carry on to the text view, so focus and cursor handling
        // still happen after the drop-down opens.
        this.AutoStore.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event)
            {
                PlanningFragment.this.AutoStore.showDropDown();
                return false;
            }
        });

        this.AutoStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Clears any "Select Store" error left by a refused Add tap.
                PlanningFragment.this.AutoStore.setError(null);

                try
                {
                    if (parent != null){
                        ((InputMethodManager) PlanningFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }
                    // Position is the adapter's own position, so the item is taken from the
                    // adapter rather than getAssemblyLineslist.
                    GetAssemblyLines line = PlanningFragment.this.getAssemblyLineAdapter.getItem(position);
                    pStrStoreCode = line.getValue();
                    lStrSendText = line.getText();

                    // Replacing the typed text with the exact suggestion text makes the Add check
                    // against lStrSendText pass; the cursor is then moved to the end.
                    AutoStore.setText(line.getText());
                    AutoStore.setSelection(AutoStore.getText().toString().length());

                    // For a non-empty code only a warning is shown when offline; no request is
                    // made here.
                    if (!pStrStoreCode.equalsIgnoreCase(""))
                    {
                        if (!connectionDetector.isConnectingToInternet())
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    // Any failure while handling the pick is printed and leaves the earlier pick
                    // values as they were.
                    e.printStackTrace();
                }
            }
        });

        // Lines are requested once per view creation; when offline, no adapter is attached and
        // this code does not retry.
        if (connectionDetector.isConnectingToInternet())
        {
            GetAssemblyLines();
        }
        else
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // Planning is the preselected option in the radio group.
        this.RadioPlanning.setChecked(true);

        imgSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePicker();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The shown date is dd/MM/yyyy and sent as MM/dd/yyyy, so 05/03/2024 goes out as
                // 03/05/2024; both patterns must stay in step with the format set in onCreateView
                // and onDateSet.
                SimpleDateFormat shownFormat = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat sentFormat = new SimpleDateFormat("MM/dd/yyyy");

                try {
                    // The sent date is the one shown: today, or the date last picked. If parsing
                    // fails, lStrSendDate keeps its earlier value, or "" on the first tap.
                    Date shownDate = shownFormat.parse(txtDisplayDate.getText().toString());
                    lStrSendDate = sentFormat.format(shownDate);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

                // pStrStoreCode and lStrSendText are set only when a suggestion is picked, so text
                // typed without picking, or changed after the pick, is refused.
                if (AutoStore.getText().toString().equalsIgnoreCase("") || !AutoStore.getText().toString().equals(lStrSendText))
                {
                    // Nothing is sent; the error stays on the field until a suggestion is picked.
                    AutoStore.setError("Select Store");
                }
                else
                {
                    AutoStore.setError(null);
                    Intent intent = new Intent(getActivity(), ShortagesViewActivity.class);
                    // Date is MM/dd/yyyy, while Title keeps the shown dd/MM/yyyy, e.g. line text
                    // "Line A" on 05/03/2024 gives Date "03/05/2024" and Title "Line
                    // A(05/03/2024)".
                    intent.putExtra("Date", lStrSendDate);
                    intent.putExtra("DATA", pStrStoreCode);
                    intent.putExtra("Title", lStrSendText + "(" + txtDisplayDate.getText().toString() + ")");
                    startActivity(intent);
                }
            }
        });
        return this.rootview;
    }

    /**
     * Shows a modal, non-cancelable progress dialog, then makes an asynchronous Retrofit request
     * for the lines under GlVars.gIntAssyParentStation. Both callbacks run later and each path
     * dismisses the dialog, because nothing else can close it.
     */
    public void GetAssemblyLines()
    {
        this.Ppdialog = new ProgressDialog(getActivity() ,R.style.AppTheme_Dark_Dialog);
        this.Ppdialog.setIndeterminate(true);
        this.Ppdialog.setCancelable(false);
        this.Ppdialog.setMessage("Loading Assembly Lines...");
        this.Ppdialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).GetAssemblyLines(GlVars.gIntAssyParentStation, new Callback<List<GetAssemblyLines>>() {
            public void success(List<GetAssemblyLines> assemblyLines, Response response)
            {
                // With a null result no adapter is attached and no message is shown; the dialog is
                // still dismissed below.
                PlanningFragment.this.getAssemblyLineslist = assemblyLines;
                if (PlanningFragment.this.getAssemblyLineslist != null)
                {
                    // An empty list shows a toast and attaches no adapter, so the drop-down has no
                    // entries to offer.
                    if (PlanningFragment.this.getAssemblyLineslist.size() > 0)
                    {
                        PlanningFragment.this.getAssemblyLineAdapter = new NewAssemblyLineAdapter(PlanningFragment.this.getActivity(), PlanningFragment.this.getAssemblyLineslist);
                        PlanningFragment.this.AutoStore.setAdapter(PlanningFragment.this.getAssemblyLineAdapter);
                    }
                    else
                    {
                        Toast.makeText(PlanningFragment.this.getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                    }
                }
                PlanningFragment.this.Ppdialog.dismiss();
            }

            public void failure(RetrofitError error)
            {
                // The error body may be absent or not an ErrorResponse, so errorResponse can
                // be null. The dismiss at the end of this method covers that case.
                ErrorResponse errorResponse = RestAdapter.getErrorResponse(error);

                if (errorResponse != null)
                {
                    PlanningFragment.this.Ppdialog.dismiss();

                    if (errorResponse.getMessage() != null)
                    {
                        String message = errorResponse.getMessage();
                        Toast.makeText(PlanningFragment.this.getActivity(), message, Toast.LENGTH_SHORT).show();

                        // Only this exact message, ignoring case, sends the user back to
                        // LoginActivity.
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again."))
                        {
                            Toast.makeText(PlanningFragment.this.getActivity(), message, Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(PlanningFragment.this.getActivity(), LoginActivity.class);
                            PlanningFragment.this.startActivity(intent);
                            // Finishing the host activity keeps Back from returning to this screen
                            // with the old session.
                            PlanningFragment.this.getActivity().finish();
                        }
                    }
                }
                // Runs on every failure, covering the case where errorResponse is null.
                PlanningFragment.this.Ppdialog.dismiss();
            }
        });
    }

    /**
     * The dialog opens on today's date, not on the date currently shown, and its result only
     * replaces the shown date.
     */
    public void DatePicker()
    {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet (DatePicker view, int year ,int monthOfYear, int dayOfMonth) {

                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

                        try {
                            Date date1 = dateFormat.parse(CurrentDate);
                            // Built without zero padding, e.g. 5 March 2024 gives "5/3/2024"; the
                            // dd/MM/yyyy parse accepts single digits, so it still parses.
                            String lStrSelectedDate = (String.valueOf(dayOfMonth) + "/" + String.valueOf(monthOfYear+1) + "/" + String.valueOf(year));

                            Date date2 = dateFormat.parse(lStrSelectedDate);

                            // Dates before today are rejected and the display falls back to today
                            if (date2.compareTo(date1) < 0) {

                                System.out.println("Date1 is before Date2");

                                Toast.makeText(getActivity(), "Schedule On Date Should Not Be Greater Than Current Date", Toast.LENGTH_SHORT).show();

                                txtDisplayDate.setText(CurrentDate);
                            }
                            else
                            {
                                // The shown date may be unpadded, e.g. "5/3/2024"; the Add button
                                // still parses it, and the Title extra carries it in that form.
                                txtDisplayDate.setText(String.valueOf(dayOfMonth) + "/" + String.valueOf(monthOfYear+1) + "/" + String.valueOf(year));
                            }
                        } catch (ParseException e) {
                            // If either parse fails, the shown date is left unchanged.
                            e.printStackTrace();
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
}
