/*
 * Sends a password reminder request for an email address. The click handler trims and checks the
 * address, wraps it as JSON {"EmailID": email} and starts a GetPassword task. The task shows the
 * shared progress dialog, calls the "AreaAppGetPassword" service off the main thread, then maps
 * the returned status code to a message. Status "100" also closes the screen.
 */
package com.fendarex.areacal.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.HttpConnection;
import com.fendarex.areacal.R;
import com.fendarex.areacal.ServiceResponse;

import org.json.JSONObject;

public class ForgetPassword extends AppCompatActivity {
    private EditText txtEmailID;
    private Button btnForgetPassword;
    /**
     * Shared by onPreExecute and onPostExecute, which show it and dismiss it.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intBack = new Intent(ForgetPassword.this, home.class);
                startActivity(intBack);
            }
        });
        pd = Helper.getInstance().InitialiseDialog(this);

        txtEmailID = findViewById(R.id.txtEmailID);

        btnForgetPassword = findViewById(R.id.btn_RetrievePassword);
        btnForgetPassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    String email = txtEmailID.getText().toString().trim();
                    // The check runs on trimmed text, so input made only of spaces counts as
                    // empty.
                    if (email.isEmpty()) {
                        Helper.getInstance().ShowMessage(ForgetPassword.this.getBaseContext(), "Enter Email ID");
                        return;
                    } else if (Helper.getInstance().isValidEmail(email) == false) {
                        Helper.getInstance().ShowMessage(ForgetPassword.this.getBaseContext(), "Invalid Email ID");
                        return;
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("EmailID", email);
                    String value = obj.toString();
                    // A new task is made on every click, because an AsyncTask instance can run
                    // only once.
                    GetPassword getPassword = new GetPassword();
                    getPassword.execute(value);

                }catch (Exception ex){
                    Helper.getInstance().ShowMessage(ForgetPassword.this.getBaseContext(), ex.getMessage());
                }
            }
        });
    }


    private class GetPassword extends AsyncTask<String, Void, ServiceResponse> {

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected ServiceResponse doInBackground(String... params) {
            ServiceResponse serviceResponse = null;
            try {
                HttpConnection connection = new HttpConnection();
                serviceResponse = connection.GetData(params[0],"AreaAppGetPassword");
            } catch (Exception ex) {
                // Any network or parse error still gives onPostExecute a ServiceResponse object
                // instead of nothing.
                serviceResponse = new ServiceResponse(true);

            }
            return serviceResponse;
        }

        @Override
        protected void onPostExecute(ServiceResponse result) {
            super.onPostExecute(result);
            try {
                // The dialog is closed first, so it closes whatever the status turns out to be.
                pd.dismiss();
                // "100" means the mail was sent, and "111" means the address is not registered.
                // Any other code, or an error while reading the result, shows the retry message.
                if (result.Status.equals("100"))
                {Helper.getInstance().ShowMessage(ForgetPassword.this.getBaseContext(), "Password has been sent on your registered email.");
                    finish();
                }else if(result.Status.equals("111")){
                    Helper.getInstance().ShowMessage(ForgetPassword.this.getBaseContext(), "Email ID Does not exist.");
                }
                else
                {
                    Helper.getInstance().ShowMessage(ForgetPassword.this.getBaseContext(), "Unable to process your request.Please try again.");
                }

            } catch (Exception ex) {
                Helper.getInstance().ShowMessage(ForgetPassword.this.getBaseContext(), "Unable to process your request.Please try again.");
            }
        }

    }
}
