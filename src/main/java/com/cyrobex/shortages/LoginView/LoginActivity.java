/*
 * Takes a user code and password, checks that both are filled and that a network is up, then posts
 * them with the device's ANDROID_ID through ApiService.postUserDetail. On success it stores the
 * user code and the returned company and site code in DataHandler and replaces itself with
 * MainActivity. On failure it shows the server's message when one can be read. A progress dialog
 * that cannot be cancelled covers the screen from the request until either callback closes it.
 */
package com.cyrobex.shortages.LoginView;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyrobex.shortages.Activity.MainActivity;
import com.cyrobex.shortages.ApiService.ApiService;
import com.cyrobex.shortages.ConnectionDetector.ConnectionDetector;
import com.cyrobex.shortages.DataHolder.DataHandler;
import com.cyrobex.shortages.Model.MainModel.ErrorResponse;
import com.cyrobex.shortages.Model.MainModel.LoginResponse;
import com.cyrobex.shortages.R;
import com.cyrobex.shortages.RestAdapter.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher: signs the user in, keeps UserCode, Company and SiteCode, and opens the main screen.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText edtUserCode, edtPassword;
    private Button btnLogin;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    /**
     * Created anew by each Login call; the callbacks dismiss the one shown last.
     */
    private ProgressDialog Ppdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        edtUserCode = findViewById(R.id.edt_UserCode);
        edtPassword = findViewById(R.id.edt_Password);
        btnLogin = findViewById(R.id.btn_Login);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lStrUserCode = edtUserCode.getText().toString();
                String lStrPassword = edtPassword.getText().toString();
                // The checks run in order and stop at the first that fails, so one error shows per
                // tap and nothing is sent until all pass; only an empty string fails, and spaces
                // count as input.
                if (lStrUserCode.equalsIgnoreCase("")) {
                    edtUserCode.setError("Enter User Code");
                } else if (lStrPassword.equalsIgnoreCase("")) {
                    edtPassword.setError("Enter Password");
                } else if (connectionDetector.isConnectingToInternet()) {
                    Login(lStrUserCode, lStrPassword);
                } else {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Called from onClick once the checks pass; lStrUserCode is final because the success callback
     * stores it later.
     */
    public void Login(final String lStrUserCode, String lStrPassword) {
        Ppdialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        // Back cannot close the dialog, so it stays until the request ends and Login cannot be
        // tapped again meanwhile.
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Signing in...");
        Ppdialog.show();

        // The device's ANDROID_ID goes to the server together with the credentials.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The asynchronous Retrofit form: the call returns at once and one of the two callbacks
        // runs when the answer arrives.
        RestAdapter.getRestAdapter().create(ApiService.class).postUserDetail(lStrUserCode, lStrPassword, android_id, new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                Ppdialog.dismiss();
                // Stored before MainActivity starts, so its screens can read the session values
                // from the same preferences.
                datHandler.saveData("UserCode", lStrUserCode);
                datHandler.saveData("Company", loginResponse.getCompany());
                datHandler.saveData("SiteCode", loginResponse.getSiteCode());
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // finish takes the login screen off the task, so Back from the main screen does
                // not return to it.
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                // Null when no body came or it is not ErrorResponse JSON, such as an HTML error
                // page; then no toast shows, but the dialog below still closes.
                ErrorResponse errorResponse = RestAdapter.getErrorResponse(error);
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    Toast.makeText(LoginActivity.this, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
                Ppdialog.dismiss();
            }
        });
    }
}
