/*
 * Shows a store's shortages PDF fetched from a REST service and lets the user share it or upload
 * it to an SMB share. onCreate reads the stored user, company and site values and the intent
 * extras, asks for storage permissions and calls GetPDFFile. A successful response carries the PDF
 * as Base64 text. It is decoded, rendered in the PDFView and passed through CreateFolder, ReadPdf
 * and WriteFile, which leave a copy in the app's external Shortages_Pdf folder and set
 * file_name_path and shareuri. The share button needs shareuri. The save button starts four
 * AsyncTasks in sequence that build Images, Shortages and a site folder on the share and then copy
 * the saved file there, passing MainFilePath and lStrSiteWiseFolder to each other through the
 * activity's fields.
 */
package com.cyrobex.shortages.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.cyrobex.shortages.ApiService.ApiService;
import com.cyrobex.shortages.ConnectionDetector.ConnectionDetector;
import com.cyrobex.shortages.DataHolder.DataHandler;
import com.cyrobex.shortages.LoginView.LoginActivity;
import com.cyrobex.shortages.Model.MainModel.ErrorResponse;
import com.cyrobex.shortages.R;
import com.cyrobex.shortages.RestAdapter.RestAdapter;
import com.cyrobex.shortages.glvars.GlVars;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileOutputStream;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the PDFView listener interfaces so the builder in GetPDFFile can pass the activity
 * itself for page changes, load completion and page errors.
 */
public class ShortagesViewActivity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    private static final String TAG = ShortagesViewActivity.class.getSimpleName();
    private ConnectionDetector connectionDetector;
    private ProgressDialog dialog;
    private DataHandler datHandler;
    PDFView pdfView;
    /**
     * Last page shown. onPageChanged updates it and the PDF builder uses it as defaultPage, so it
     * starts on the first page, index 0.
     */
    Integer pageNumber = 0;
    /**
     * The store code and send date come from the intent extras "DATA" and "Date" and are the two
     * arguments of the shortages request; the store code also starts the saved file's name.
     * WriteFile sets file_name_path.
     */
    String pStrStoreCode = "", lStrSendDate = "", file_name_path = "";
    TextView txtHeading;
    ProgressDialog progressDialog;
    ImageView img_Home, img_Overflow, img_save;
    /**
     * Content URI of the saved PDF, set only by WriteFile. Both the share and save buttons do
     * nothing while it is still null.
     */
    Uri shareuri;
    private Intent mShareIntent;
    private static final int REQUEST_CODE = 42;
    public static final int PERMISSION_CODE = 42042;
    public static final String SAMPLE_FILE = "sample.pdf";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    int PERMISSION_ALL = 1;
    /**
     * Checked by hasPermissions in onCreate and requested there with request code PERMISSION_ALL
     * when any is missing.
     */
    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    private OutputStream os;
    String FolderName = "Kiran", lStrTitle = "", lStrCompany = "", lStrSiteCode = "", lStrTempUserCode = "", datetime = "";
    /**
     * MainFilePath is the local file the upload tasks copy into filestocopy. lStrSiteWiseFolder is
     * written by each folder task's doInBackground, and MainCopy reads it to build its target
     * folder.
     */
    private String android_id = "", MainFilePath = "", lStrSiteWiseFolder = "";
    private ProgressDialog Ppdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortages_view);

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // The user code becomes the first part of the datetime label built below.
        lStrTempUserCode = datHandler.getData("UserCode");


        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");
        System.out.println(datetime);
        final String formattedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        final String formattedTime = new SimpleDateFormat("HH:mm:ss a", Locale.getDefault()).format(new Date());
        final String currentDate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String dateText = android.text.format.DateFormat.format("MMMM d, yyyy ", new java.util.Date().getTime()).toString().replace("-", "");
        String timeText = formattedTime.replace(":", ".");
        // The label has the form "<user code> <device id> Date <month day, year> Time <HH.mm.ss
        // marker>". The colons of the 24-hour time are replaced by dots, and the AM/PM marker
        // stays at the end.
        datetime = lStrTempUserCode + " " + android_id + " Date " + dateText + " Time " + timeText;

        lStrCompany = datHandler.getData("Company");
        if (!lStrCompany.equalsIgnoreCase("")) {


        }
        // The site code later names the folder that CreateFolder makes on the share, under
        // Images/Shortages.
        lStrSiteCode = datHandler.getData("SiteCode");
        if (!lStrSiteCode.equalsIgnoreCase("")) {


        }

        pdfView = findViewById(R.id.pdfView);
        txtHeading = findViewById(R.id.txtHeading);
        img_Home = findViewById(R.id.img_Home);
        img_Overflow = findViewById(R.id.img_Overflow);
        img_save = findViewById(R.id.img_save);
        // Without extras the store code and date stay empty strings, and GetPDFFile still sends
        // the request with them.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pStrStoreCode = extras.getString("DATA"); //Obtaining data
            lStrSendDate = extras.getString("Date"); //Obtaining data
            lStrTitle = extras.getString("Title"); //Obtaining data
            txtHeading.setText(lStrTitle);
        }


        // Default VM policy so file:// URIs can be shared
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The request does not wait for the user's answer, and GetPDFFile runs on the next line
        // either way.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
        GetPDFFile();
        img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_Overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing works only once WriteFile has stored the PDF and created its URI.
                if (shareuri != null) {
                    ShareDocument(shareuri);
                }
            }
        });
        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareuri != null) {
                    // Every upload task copies MainFilePath in onPreExecute, so it has to be set
                    // before execute. It is the saved file's path, which MainCopy reads.
                    MainFilePath = file_name_path;
                    // The upload chain is CreateImagesFolder, CreateShortagesFolder, CreateFolder,
                    // then MainCopy, each started from the onPostExecute of the one before.
                    // CreateFolder sets lStrSiteWiseFolder, and MainCopy reads it in onPreExecute,
                    // so MainCopy must not start before CreateFolder has finished.
                    new CreateImagesFolder().execute("");
                }
            }
        });
    }


    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Keeps the current page so that a later load through the builder opens on the same page.
        pageNumber = page;
    }

    @Override
    public void onPageError(int page, Throwable t) {
        Log.e(TAG, "Cannot load page " + page);
    }

    /**
     * Shows a progress dialog that the user cannot cancel, then asks the API for the store's
     * shortages on the send date. Both callbacks dismiss the dialog.
     */
    public void GetPDFFile() {
        Ppdialog = new ProgressDialog(this,
                R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Fetching pdf...");
        Ppdialog.show();

        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.GetItemShortages(lStrSendDate, pStrStoreCode, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponse, Response response) {
                // When the response, its shortages field, or the text in that field is empty,
                // nothing is shown or saved, but the dialog is still dismissed.
                if (errorResponse != null) {
                    if (errorResponse.getShortages() != null) {
                        if (!errorResponse.getShortages().equalsIgnoreCase("")) {
                            // Base64.DEFAULT decoding accepts line breaks inside the encoded text.
                            byte[] bytes = Base64.decode(errorResponse.getShortages(), Base64.DEFAULT);
                            pdfView.fromBytes(bytes)
                                    .defaultPage(pageNumber)
                                    .onPageChange(ShortagesViewActivity.this)
                                    .enableAnnotationRendering(true).onLoad(ShortagesViewActivity.this)
                                    .scrollHandle(new DefaultScrollHandle(ShortagesViewActivity.this))
                                    .spacing(10) // in dp
                                    .onPageError(ShortagesViewActivity.this)
                                    .load();
                            // CreateFolder writes the bytes to disk and ends in WriteFile, which
                            // sets shareuri and file_name_path for the buttons.
                            CreateFolder(bytes);
                        }

                    }
                }
                Ppdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // This is null when no HTTP response arrived, for example on a network error, or
                // when the body is not an ErrorResponse.
                ErrorResponse responseReasonBodyError = RestAdapter.getErrorResponse(error);
                // When no error body can be read, no message is shown, and only the dismiss at the
                // end of this method runs.
                if (responseReasonBodyError != null) {
                    Ppdialog.dismiss();
                    if (responseReasonBodyError.getMessage() != null) {
                        String pStrMessage = responseReasonBodyError.getMessage();
                        Toast.makeText(ShortagesViewActivity.this, pStrMessage, Toast.LENGTH_SHORT).show();


                        // On this exact server message (case ignored), the user is sent to
                        // LoginActivity and this screen is closed, so the toast appears twice.
                        if (pStrMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(ShortagesViewActivity.this, pStrMessage, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ShortagesViewActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                }
                // Runs for every failure. Dismissing a dialog that is no longer showing has no
                // further effect, so repeating the dismiss above does no harm.
                Ppdialog.dismiss();
            }
        });
    }

    public static void convertByteArrayToDoc(byte[] bytes) {
        try {
            String path = "D:/ABC_XYZ/1.pdf";
            OutputStream out = new FileOutputStream(path);
            out.close();
            System.out.println("write success");
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Starts the activity that handles ACTION_SEND for application/pdf and passes the file's URI
     * as EXTRA_STREAM.
     */
    private void ShareDocument(Uri uri) {
        // Create the share intent and start the share activity
        mShareIntent = new Intent();
        mShareIntent.setAction(Intent.ACTION_SEND);
        mShareIntent.setType("application/pdf");
        mShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here is a PDF from PdfSend");
        mShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(mShareIntent);

    }

    /**
     * Returns true below API 23, where permissions are granted at install, and also when the
     * context or array is null. Otherwise it returns false at the first permission that is not
     * granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void writeToFile(byte[] data) {


        File mediaStorageDir = new File(getExternalFilesDir(null).getAbsolutePath()
                , "Test");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
            mediaStorageDir.getParentFile().mkdirs();

        }
        File file = new File(mediaStorageDir.getAbsolutePath());

        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            stream.write(data);

            File pdfraf = new File(String.valueOf(file));
            if (!pdfraf.exists()) {
                boolean created = pdfraf.createNewFile();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //read data from created file and write to another file;
        try {
            InputStream ins = new FileInputStream(file);
            long length = file.length();
            if (length > Integer.MAX_VALUE) {
                // File is too large
                Log.e("ShortagesViewActivity", "cannnottt   readddd");
            }
            byte[] bytes = new byte[(int) length];
            int offset = 0;
            int numRead = 0;
            while (offset < bytes.length
                    && (numRead = ins.read(bytes, offset, bytes.length - offset)) >= 0) {
                offset += numRead;
            }
            File sdCard = Environment.getExternalStorageDirectory();


            DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String formattedDate = df.format(new Date());
            String pdfName = pStrStoreCode + "_Shortages_" + formattedDate + "_" + ".pdf";
            File aFile = new File(sdCard, pdfName);
            OutputStream fop = new FileOutputStream(aFile);
            fop.write(bytes);
        } catch (Exception e) {
            Log.e("ShortagesViewActivity", "" + e.getMessage());
        }
    }

    /**
     * Writes data to aFile, reads the file back into an array of the file's length and hands that
     * array to WriteFile.
     */
    private void ReadPdf(byte[] data, File aFile) {
        //write data from selected byte
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(aFile);
            stream.write(data);
            stream.close();

            // Once the stream has been written the file already exists, so createNewFile runs only
            // if the write left nothing behind.
            File pdfraf = new File(String.valueOf(aFile));
            if (!pdfraf.exists()) {
                boolean created = pdfraf.createNewFile();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //read data from created file and write to another file;
        try {
            InputStream ins = new FileInputStream(aFile);
            long length = aFile.length();
            if (length > Integer.MAX_VALUE) {
                // File is too large
                Log.e("ShortagesViewActivity", "cannnottt   readddd");
            }
            byte[] bytes = new byte[(int) length];
            int offset = 0;
            int numRead = 0;
            // One read may return fewer bytes than asked for, so the loop goes on until the array
            // is full or read returns -1 at end of file.
            while (offset < bytes.length
                    && (numRead = ins.read(bytes, offset, bytes.length - offset)) >= 0) {
                offset += numRead;
            }
            ins.close();
            // Reached only when the read-back succeeds. If the first write failed, opening the
            // file throws and is logged, WriteFile is skipped and shareuri keeps its old value.
            WriteFile(bytes);
        } catch (Exception e) {
            Log.e("ShortagesViewActivity", "" + e.getMessage());
        }
    }

    /**
     * Replaces the contents of the Shortages_Pdf folder with one new PDF named "<store
     * code>_Shortages_<yyyyMMdd_HHmmss>_.pdf", then records its path and content URI for the
     * buttons.
     */
    private void WriteFile(byte[] data) {
        try {
            File file = null;
            File mediaStorageDir = new File(getExternalFilesDir(null).getAbsolutePath()
                    , "Shortages_Pdf");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdir();

            } else {
                // deleteDir removes the folder itself along with its contents, so it is created
                // again right after, leaving only the newest PDF.
                deleteDir(mediaStorageDir);
                mediaStorageDir.mkdir();
            }
            file = new File(mediaStorageDir.getAbsolutePath());
            DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String formattedDate = df.format(new Date());
            String pdfName = pStrStoreCode + "_Shortages_" + formattedDate + "_" + ".pdf";
            File aFile = new File(file, pdfName);


            OutputStream fop = new FileOutputStream(aFile);
            fop.write(data);
            fop.close();

            // getExternalFilesDir("Shortages_Pdf") names the same folder as mediaStorageDir, so
            // this path points at aFile.
            String path = this.getExternalFilesDir("Shortages_Pdf") + "/" + pdfName;
            file_name_path = path;
            File pdfFile = new File(path);
            Log.e("OutPutFile", path);
            // The authority must match a FileProvider declared for the app, and the file must lie
            // inside one of that provider's configured paths, or getUriForFile throws.
            Uri attachedUri = FileProvider.getUriForFile(this, "com.cyrobex.shortages.provider", pdfFile);
            Log.e("Uri", attachedUri.toString());
            shareuri = attachedUri;


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("ShortagesViewActivity", "" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("ShortagesViewActivity", "" + e.getMessage());
        }
    }

    /**
     * "Test" under the app's external files folder is used as a scratch file, which ReadPdf writes
     * as a plain file. Only its parent folder is created here when "Test" is missing.
     */
    private void CreateFolder(byte[] data) {
        File mediaStorageDir = new File(getExternalFilesDir(null).getAbsolutePath()
                , "Test");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.getParentFile().mkdirs();
        }
        ReadPdf(data, mediaStorageDir);
    }

    /**
     * Deletes depth first, because File.delete removes only empty folders. It stops and returns
     * false at the first entry it cannot delete, leaving the rest in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * First task of the upload chain. It makes an Images folder under the share root if there is
     * none and shows the resulting status as a toast.
     */
    private class CreateImagesFolder extends AsyncTask<String, String, String> {

        /**
         * Filled in onPreExecute on the UI thread from GlVars and MainFilePath, before
         * doInBackground reads them on the worker thread.
         */
        String status = "", username = "", password = "", servername = "", filestocopy = "", DomainName = "";

        @Override
        protected void onPreExecute() {
            username = GlVars.SMB_USER;
            password = GlVars.SMB_PASSWORD;
            servername = GlVars.SMB_ROOT;
            DomainName = GlVars.SMB_DOMAIN;
            filestocopy = MainFilePath;
        }

        @Override
        protected void onPostExecute(String message) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            // Starts the next task whatever the status, so a failure here does not stop the chain.
            new CreateShortagesFolder().execute("");

        }

        @Override
        protected String doInBackground(String... params) {


            // The File serves only for its name, which is "Images" here and is used as the folder
            // name on the share.
            File files = new File("Images");
            String fileName2 = files.getName();
            lStrSiteWiseFolder = fileName2;

            NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication(
                    DomainName, username, password);


            try {

                SmbFile sfile = new SmbFile(servername + "/" + fileName2, auth);

                // mkdir runs only when the folder is missing, so an existing folder is left as it
                // is.
                if (!sfile.exists()) {

                    sfile.mkdir();
                }
                sfile.createNewFile();
                sfile.connect();


                InputStream in = new FileInputStream(files);
                SmbFileOutputStream sfos = new SmbFileOutputStream(sfile);
                final byte[] b = new byte[1024];
                int noOfBytes = 0;
                while ((noOfBytes = in.read(b)) > 0) {
                    sfos.write(b, 0, noOfBytes);
                }
                in.close();
                sfos.close();

                status = "File copied successfully";

            } catch (Exception e) {
                // On an exception the status becomes a space followed by the exception's message,
                // and the toast shows that text instead of the success text.
                status = status + " " + e.getMessage().toString();

            }
            return status;
        }

    }

    /**
     * Third task. It creates the site's folder under Images/Shortages on the share and shows a
     * "Sending Data..." dialog until it finishes.
     */
    private class CreateFolder extends AsyncTask<String, String, String> {

        String status = "", username = "", password = "", servername = "", filestocopy = "", DomainName = "";

        @Override
        protected void onPreExecute() {
            username = GlVars.SMB_USER;
            password = GlVars.SMB_PASSWORD;
            servername = GlVars.SMB_ROOT + "Images/Shortages/";
            DomainName = GlVars.SMB_DOMAIN;
            filestocopy = MainFilePath;
            dialog = new ProgressDialog(ShortagesViewActivity.this,
                    R.style.AppTheme_Dark_Dialog);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage("Sending Data...");
            dialog.show();
        }

        @Override
        protected void onPostExecute(String message) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            dialog.dismiss();
            // MainCopy starts after the dialog is dismissed, whatever status this task returned.
            new MainCopy().execute("");

        }

        @Override
        protected String doInBackground(String... params) {


            File files = new File(lStrSiteCode);
            String fileName2 = files.getName();
            // getName keeps only the last path segment of the site code: "S7" stays "S7", but
            // "A/S7" gives "S7".
            lStrSiteWiseFolder = fileName2;

            NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication(
                    DomainName, username, password);


            try {

                SmbFile sfile = new SmbFile(servername + "/" + fileName2, auth);

                if (!sfile.exists()) {

                    sfile.mkdir();
                }
                sfile.createNewFile();
                sfile.connect();


                InputStream in = new FileInputStream(files);
                SmbFileOutputStream sfos = new SmbFileOutputStream(sfile);
                final byte[] b = new byte[1024];
                int noOfBytes = 0;
                while ((noOfBytes = in.read(b)) > 0) {
                    sfos.write(b, 0, noOfBytes);
                }
                in.close();
                sfos.close();

                status = "File copied successfully";

            } catch (Exception e) {
                status = status + " " + e.getMessage().toString();

            }
            return status;
        }

    }

    /**
     * Second task. It creates the Shortages folder inside Images on the share.
     */
    private class CreateShortagesFolder extends AsyncTask<String, String, String> {

        String status = "", username = "", password = "", servername = "", filestocopy = "", DomainName = "";

        @Override
        protected void onPreExecute() {
            username = GlVars.SMB_USER;
            password = GlVars.SMB_PASSWORD;
            // Shortages is created inside Images, which CreateImagesFolder handles first.
            servername = GlVars.SMB_ROOT + "Images/";
            DomainName = GlVars.SMB_DOMAIN;
            filestocopy = MainFilePath;
        }

        @Override
        protected void onPostExecute(String message) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            // The site folder goes inside Shortages, so CreateFolder starts only after this task.
            new CreateFolder().execute("");
        }

        @Override
        protected String doInBackground(String... params) {


            File files = new File("Shortages");
            String fileName2 = files.getName();
            // Sets the shared folder name to "Shortages" for a short time. CreateFolder overwrites
            // it with the site name before MainCopy reads it.
            lStrSiteWiseFolder = fileName2;

            NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication(
                    DomainName, username, password);


            try {

                SmbFile sfile = new SmbFile(servername + "/" + fileName2, auth);

                if (!sfile.exists()) {

                    sfile.mkdir();
                }
                sfile.createNewFile();
                sfile.connect();


                InputStream in = new FileInputStream(files);
                SmbFileOutputStream sfos = new SmbFileOutputStream(sfile);
                final byte[] b = new byte[1024];
                int noOfBytes = 0;
                while ((noOfBytes = in.read(b)) > 0) {
                    sfos.write(b, 0, noOfBytes);
                }
                in.close();
                sfos.close();

                status = "File copied successfully";

            } catch (Exception e) {
                status = status + " " + e.getMessage().toString();

            }
            return status;
        }

    }

    /**
     * Last task. It copies the saved PDF into the site folder on the share under its local file
     * name and shows the final status.
     */
    private class MainCopy extends AsyncTask<String, String, String> {

        String status = "", username = "", password = "", servername = "", filestocopy = "", DomainName = "";

        @Override
        protected void onPreExecute() {
            username = GlVars.SMB_USER;
            password = GlVars.SMB_PASSWORD;
            // For a site folder "S7" this gives SMB_ROOT + "Images/Shortages/S7/", and the file
            // name is appended directly after it.
            servername = GlVars.SMB_ROOT + "Images/Shortages/" + lStrSiteWiseFolder + "/";

            DomainName = GlVars.SMB_DOMAIN;
            filestocopy = MainFilePath;

            progressDialog = new ProgressDialog(ShortagesViewActivity.this,
                    R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Sending Data...");
            progressDialog.show();


        }

        @Override
        protected void onPostExecute(String message) {
            // The chain ends here: the toast shows the status from doInBackground and the progress
            // dialog is closed.
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            progressDialog.dismiss();


        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // filestocopy holds file_name_path from WriteFile, so the remote name has the form
                // "<store code>_Shortages_<timestamp>_.pdf".
                File file = new File(filestocopy);
                InputStream in = null;
                String fileName2 = file.getName();

                for (int i = 0; i < fileName2.length(); i++) {
                    String smbUrl = servername + fileName2;
                    NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication(
                            DomainName, username, password);
                    SmbFile sfile = new SmbFile(smbUrl, auth);
                    // When the remote file is missing, it is created and the local file is
                    // streamed into it here, then streamed again below, which overwrites the same
                    // content.
                    if (!sfile.exists()) {

                        sfile.createNewFile();
                        sfile.connect();


                        in = new FileInputStream(file);
                        SmbFileOutputStream sfos = new SmbFileOutputStream(sfile);
                        final byte[] b = new byte[1024];
                        int noOfBytes = 0;
                        while ((noOfBytes = in.read(b)) > 0) {
                            sfos.write(b, 0, noOfBytes);
                        }
                        in.close();
                        sfos.close();


                    } else {
                        sfile.createNewFile();
                    }

                    sfile.connect();


                    in = new FileInputStream(file);
                    SmbFileOutputStream sfos = new SmbFileOutputStream(sfile);
                    final byte[] b = new byte[1024];
                    int noOfBytes = 0;
                    while ((noOfBytes = in.read(b)) > 0) {
                        sfos.write(b, 0, noOfBytes);
                    }
                    in.close();
                    sfos.close();


                    // Set only after a full copy, so a later exception leaves this success text in
                    // place.
                    status = "Submited Sucessfully!!!!";

                }

            } catch (Exception e) {

                // Once the first pass has copied the file, the next pass's createNewFile throws
                // because the file exists: only a failure before that is reported.
                if (status.equalsIgnoreCase("")) {
                    status = " " + e.getMessage();
                }

            }
            return status;
        }

    }
}
