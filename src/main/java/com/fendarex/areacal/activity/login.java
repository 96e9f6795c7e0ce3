/*
 * Signs the user in by checking the typed email and password on the device, then posting them with
 * the device ID as JSON to the "AreaAppLogin" service on a background thread while a progress
 * dialog is shown. A status of "100" saves the credentials and a login-once flag, opens
 * MainActivity and closes this screen; "101" reports wrong credentials, and anything else shows a
 * generic error. Other buttons open help, registration, password recovery, or home without signing
 * in. Each time the screen resumes, onResume fills both fields from the stored preferences.
 */
package com.fendarex.areacal.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.Helper.HelperSharedPreferences;
import com.fendarex.areacal.HttpConnection;
import com.fendarex.areacal.R;
import com.fendarex.areacal.ServiceResponse;

import org.json.JSONObject;

public class login extends AppCompatActivity {

    private EditText txtPassword;

    private EditText txtEmailID;
    private Button btnLogin;
    private Button btnhelp;
    private Button btnWithoutlogin;
    private Button btn_signup;
    private TextView textNoInternetConnection;
    private ProgressDialog pd;
    private TextView textForgotPassword;
    private final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    Dialog dialog;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The one dialog is built here and shared with ReadTask, which shows it before the request
        // and dismisses it when the result arrives.
        pd = Helper.getInstance().InitialiseDialog(login.this);

        textNoInternetConnection = findViewById(R.id.textViewNoconnection);

        //assigning Password & username
        txtPassword = findViewById(R.id.txtPassword);
        txtEmailID = findViewById(R.id.txtEmailID);

        btnhelp=findViewById(R.id.btn_help);
        btnhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(login.this, Help.class));
            }
        });
        btn_signup=findViewById(R.id.btn_signup);
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(login.this,Register.class));
            }
        });

        //Without login
        btnWithoutlogin = findViewById(R.id.btn_Withoutlogin);

        btnWithoutlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(login.this, home.class));

                // Finishing removes the login screen from the back stack, so Back from home does
                // not return here.
                finish();
            }
        });

        //Button Login
        btnLogin = findViewById(R.id.btn_login);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //checking Email ID,Password
                    String id = txtEmailID.getText().toString().trim();
                    String password = txtPassword.getText().toString().trim();
                    // Values are trimmed first, so input made only of spaces counts as empty and
                    // never reaches the email check.
                    if(id.isEmpty() || password.isEmpty())
                    {
                        Helper.getInstance().ShowMessage(getBaseContext(),"Invalid User ID and Password");
                    }
                    else if(!Helper.getInstance().isValidEmail(id)) {
                        Helper.getInstance().ShowMessage(getBaseContext(),"Invalid Email ID");
                    }
                    else if(password.length() < 4 || password.length() > 15)
                    {
                        Helper.getInstance().ShowMessage(getBaseContext(),"Password length should be between 4 -15 Characters.");
                    }
                    else
                    {
                        // A fresh task is needed for every tap because an AsyncTask instance can
                        // be executed only once; doInBackground reads the email as params[0] and
                        // the password as params[1], so the argument order matters.
                        ReadTask readTask = new ReadTask();
                        readTask.execute(id,password);
                    }
                }
                catch (Exception ex)
                {
                    Helper.getInstance().ShowMessage(getBaseContext(),ex.getMessage());
                }
            }
        });

        //Forgot password
        textForgotPassword = findViewById(R.id.textForgotPassword);

        textForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // Create an intent object
                    Context context= v.getContext();
                    Intent intent = new Intent(context,ForgetPassword.class);
                    startActivityForResult(intent, 0);
                }
                catch (Exception ex)
                {
                    Helper.getInstance().ShowMessage(getBaseContext(),ex.getMessage());
                }
            }
        });

    }



    //Fill in the stored login details
    @Override
    public void onResume() {
        // This runs after onCreate and again on every return to this screen, for example from
        // Register or ForgetPassword, so whatever is stored replaces what the user had typed.
        super.onResume();
         txtEmailID.setText(HelperSharedPreferences.GetEmailID());
         txtPassword.setText(HelperSharedPreferences.GetPassword());
    }



//Reading the Service
    private class ReadTask extends AsyncTask<String, Void, ServiceResponse> {
        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected ServiceResponse doInBackground(String... params) {

            ServiceResponse response = null;

            try {
                HttpConnection loService = new HttpConnection();
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("EmailID", params[0]);
                jsonParam.put("Password", params[1]);
                jsonParam.put("DeviceID", Helper.getInstance().DeviceID);
                response = loService.GetData(jsonParam.toString(), "AreaAppLogin");
            } catch (Exception e) {
                // If building the JSON or the call throws, the error becomes a
                // ServiceResponse(true) instead of leaving the result null.
                response = new ServiceResponse(true);
            }
            return response;
        }

        @Override
        protected void onPostExecute(ServiceResponse result) {
            super.onPostExecute(result);
            // The dialog is dismissed before any branch, so it closes on success, on rejection and
            // on an exception alike.
            pd.dismiss();

            try {

                // Status is compared as text. A null result or Status throws here and ends in the
                // generic message from the catch below.
                if (result.Status.equals("100")) {

                    // Parsed only to make sure the response data is valid JSON
                    new JSONObject(result.Data);

                    // The fields are read again when the reply arrives rather than using the sent
                    // params, so an edit made during the request is what gets saved.
                    HelperSharedPreferences.SetLoginDetail(txtEmailID.getText().toString().trim(),txtPassword.getText().toString().trim());
                    HelperSharedPreferences.SetLoginOnce();

                    startActivity(new Intent(login.this, MainActivity.class));
                    // Finishing means Back from MainActivity does not return to the login screen.
                    finish();
                }
                else if (result.Status.equals("101")) {
                    Helper.getInstance().ShowMessage(getBaseContext(),"Invalid Email ID or Password.");
                } else {
                    Helper.getInstance().ShowMessage(getBaseContext(),"Unable to process your request.Please try again.");
                }
            } catch (Exception ex) {
                Helper.getInstance().ShowMessage(getBaseContext(),"Unable to process your request.Please try again.");
            }
        }
    }


}
