/*
 * Shows a PDF that is held as a Base64 string in GlVars.PDF_Link: it decodes that string to bytes
 * and hands them to a PDFView. onCreate reads the user code, company and site code from
 * DataHandler and builds a label from the user code, the device's ANDROID_ID, the date and the
 * time. It takes the heading and other values from the intent extras, then calls GetPDFFile once
 * the views are found. The activity registers itself as the viewer's page-change, load and
 * page-error listener, and pageNumber links the page the reader is on to the page a load opens on.
 */
package com.cyrobex.shortages.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.cyrobex.shortages.ConnectionDetector.ConnectionDetector;
import com.cyrobex.shortages.DataHolder.DataHandler;
import com.cyrobex.shortages.R;
import com.cyrobex.shortages.glvars.GlVars;

import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WithShortagesViewActivity extends AppCompatActivity implements OnPageChangeListener,
        OnLoadCompleteListener, OnPageErrorListener {


    public static final String SAMPLE_FILE = "sample.pdf";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final int PERMISSION_CODE = 42042;
    private static final int REQUEST_CODE = 42;
    private static final String TAG = WithShortagesViewActivity.class.getSimpleName();
    PDFView pdfView;
    /**
     * Zero-based page index: onPageChanged updates it and GetPDFFile passes it as defaultPage, so
     * a first load opens on page 0.
     */
    Integer pageNumber = 0;
    ImageView img_save, img_Home, img_Overflow;
    TextView txtHeading;
    ProgressDialog progressDialog;
    Uri shareuri;
    String pStrStoreCode = "";
    String lStrSendDate = "";
    String file_name_path = "";
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    String FolderName = "Dorian";
    String lStrTitle = "";
    String lStrCompany = "";
    String lStrSiteCode = "";
    String lStrTempUserCode = "";
    private OutputStream os;
    String datetime = "";
    private ProgressDialog Ppdialog, dialog;
    private Intent mShareIntent;
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;
    private String android_id = "", MainFilePath = "";
    private String lStrSiteWiseFolder = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_shortages_view);

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        // The user code becomes the first part of the datetime label below.
        lStrTempUserCode = datHandler.getData("UserCode");

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");
        System.out.println(datetime);

        @SuppressLint("SimpleDateFormat") SimpleDateFormat datewithdashFormat = new SimpleDateFormat(
                "dd-MM-yyyy", Locale.getDefault());

        @SuppressLint("SimpleDateFormat") SimpleDateFormat timeFormat = new SimpleDateFormat(
                "HH:mm:ss a", Locale.getDefault());

        String strDateWithDash = datewithdashFormat.format(new Date());
        String strTime = timeFormat.format(new Date());

        @SuppressLint("SimpleDateFormat") DateFormat df1 = DateFormat
                .getDateTimeInstance();
        String dateNow = df1.format(Calendar.getInstance().getTime());

        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        CharSequence dd = android.text.format.DateFormat.format("MMMM d, yyyy ",
                new java.util.Date().getTime());

        String pStrCurrentDateCal = dd.toString().replace("-", "");
        // Colons become dots, so a time formatted as "14:05:09 PM" becomes "14.05.09 PM".
        String pStrCurrentTimeCall = strTime.replace(":", ".");

        // The label joins user code, device id, date and time, for example "U1 <id> Date <date>
        // Time 14.05.09 PM".
        datetime = lStrTempUserCode + " " + android_id + " Date " + pStrCurrentDateCal + " Time " + pStrCurrentTimeCall;

        lStrCompany = datHandler.getData("Company");
        lStrCompany.equalsIgnoreCase("");

        lStrSiteCode = datHandler.getData("SiteCode");
        lStrSiteCode.equalsIgnoreCase("");

        pdfView = findViewById(R.id.pdfView);
        txtHeading = findViewById(R.id.txtHeading);
        img_Home = findViewById(R.id.img_Home);
        img_Overflow = findViewById(R.id.img_Overflow);
        img_save = findViewById(R.id.img_save);

//      Intent Values Key Passing
        Bundle extras = getIntent().getExtras();
        // Without extras, the three fields keep "" and the heading keeps whatever text the layout
        // gives it.
        if (extras != null) {
            pStrStoreCode = extras.getString("DATA");
            lStrSendDate = extras.getString("Date");
            lStrTitle = extras.getString("Title");
            txtHeading.setText(lStrTitle);
        }

        // A fresh VmPolicy.Builder has no checks enabled, so this replaces any VM policy set
        // earlier with one that detects nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // This call must come after findViewById, because GetPDFFile uses pdfView.
        GetPDFFile();

        img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns the user to the screen below this one in the back stack.
                finish();
            }
        });
    }


    //    On Page Change
    @Override
    public void onPageChanged(int page, int pageCount) {
        // The page is stored so that a later call to GetPDFFile reopens at this page and not at
        // the first.
        pageNumber = page;

    }

    //    On Pdf Page Error
    @Override
    public void onPageError(int page, Throwable t) {
        // A failed page is only logged, and the other pages still render.
        Log.e(TAG, "Cannot load page " + page);
    }

    //    Get PDF File
    public void GetPDFFile() {
        // The dialog cannot be cancelled, so the user cannot dismiss it by pressing back.
        Ppdialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Fetching pdf...");
        Ppdialog.show();

        // The string is decoded with the DEFAULT flags; Android's Base64.decode throws
        // IllegalArgumentException on bad input, and nothing here catches it.
        byte[] decode = Base64.decode(GlVars.PDF_Link, Base64.DEFAULT);
        // The viewer starts at pageNumber, reports back to this activity, renders annotations,
        // shows a scroll handle and leaves 10 units between pages; load() starts the rendering.
        pdfView.fromBytes(decode)
                .defaultPage(pageNumber).onPageChange(WithShortagesViewActivity.this).enableAnnotationRendering(true).onLoad(WithShortagesViewActivity.this).scrollHandle(new DefaultScrollHandle(this)).spacing(10).onPageError(this).load();

        // The dialog is closed as soon as load() returns, not from loadComplete.
        Ppdialog.dismiss();
    }

    //    Load PDF File
    @Override
    public void loadComplete(int nbPages) {

    }


}
