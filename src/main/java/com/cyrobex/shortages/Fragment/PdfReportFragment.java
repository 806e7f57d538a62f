/*
 * Displays the PDF report screen: onCreateView inflates its layout and keeps the PDFView it
 * contains in a field. The remaining fields are fixed constants plus a page number that starts at
 * 0. Unlike the menu screens, it does not change the activity title.
 */
package com.cyrobex.shortages.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.cyrobex.shortages.Activity.ShortagesViewActivity;
import com.cyrobex.shortages.R;

public class PdfReportFragment extends Fragment {

    public static final String SAMPLE_FILE = "sample.pdf";
    private ProgressDialog Ppdialog;

    View rootview;

    PDFView pdfView;
    /**
     * A boxed Integer starting at 0; nothing in this class changes it.
     */
    Integer pageNumber = 0;


    private static final String TAG = ShortagesViewActivity.class.getSimpleName();
    /**
     * Holds the standard Android permission name for reading external storage.
     */
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final int PERMISSION_CODE = 42042;
    private final static int REQUEST_CODE = 42;

    public PdfReportFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_pdf_report, container, false);
        // The lookup must follow the inflate; it yields null if the layout has no view with this
        // ID.
        pdfView = rootview.findViewById(R.id.pdfView);
        return rootview;

    }

}
