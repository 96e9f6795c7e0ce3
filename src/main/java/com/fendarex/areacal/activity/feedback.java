/*
 * Sends the user's feedback text to a remote service and reports the outcome. The button handler
 * rejects empty or blank text, builds a JSON string with CreateJSonData, and starts a ReadTask
 * with it. ReadTask shows the shared progress dialog, calls HttpConnection.GetData on a background
 * thread, then dismisses the dialog. A Status of "100" clears the text field and thanks the user;
 * any other outcome shows an error message.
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

public class feedback extends AppCompatActivity {

    Button btn_feedback;
    private EditText txtFeedback;
    /**
     * Created once in onCreate and shared by every ReadTask, which shows it before the request and
     * dismisses it afterwards.
     */
    private ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(feedback.this,home.class);
                startActivity(intent);
            }
        });
        pd = Helper.getInstance().InitialiseDialog(this);

        // Covers only view lookup and listener setup; the click handler runs later, outside this
        // try.
        try {
            txtFeedback = findViewById(R.id.txtFeedback);
            btn_feedback = findViewById(R.id.btn_feedback);
            btn_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (txtFeedback.getText().toString().trim().isEmpty())
                        Helper.getInstance().ShowMessage(getBaseContext(),"Please enter your feedback.");
                    else {
                        String JsonData =  CreateJSonData();
                        // Every valid click starts a new task with the JSON built from the current
                        // text.
                        new ReadTask().execute(JsonData);
                    }
                }
            });
        }
        catch (Exception ex){
            Helper.getInstance().ShowMessage(getBaseContext(),"Unable to process your request.");
        }
    }

    /**
     * Builds an object with AppName, an empty EmailID and the trimmed feedback, so "  Nice app "
     * is sent as "Nice app". If building fails, the initial empty string is returned.
     */
    private String CreateJSonData()
    {
        String data = "";
        try  {
            JSONObject main = new JSONObject();

            main.put("AppName","AreaCalculator");
            main.put("EmailID", "");
            main.put("feedback", txtFeedback.getText().toString().trim()); //feedback

            data = main.toString();

        } catch (Exception e) {
        }
        return data;
    }


    private class ReadTask extends AsyncTask<String, Void, ServiceResponse> {
        @Override
        protected void onPreExecute() {
            pd.show();

        }

        @Override
        protected ServiceResponse doInBackground(String... strings) {
            ServiceResponse response ;
            try  {
                // strings[0] is the JSON passed to execute. Any exception is turned into a
                // ServiceResponse(true), so a failure reaches onPostExecute as an object instead
                // of a thrown error.
                response =  new HttpConnection().GetData(strings[0],"GenericFeedback");
            } catch (Exception e) {
                response = new ServiceResponse(true);
            }
            return response;
        }

        @Override
        protected void onPostExecute(ServiceResponse response) {
            super.onPostExecute(response);
            pd.dismiss();
            try {
                // Only the status "100" counts as success. Any other status, or an exception while
                // reading the response, leads to the same error message.
                if (response.Status.equals("100")) {
                    txtFeedback.setText("");
                    Helper.getInstance().ShowMessage(getBaseContext(), "Thanks for your feedback.");
                } else
                    Helper.getInstance().ShowMessage(getBaseContext(), "Error!Unable to submit your feedback.");
            }
            catch (Exception ex)
            {
                Helper.getInstance().ShowMessage(getBaseContext(),"Error!Unable to submit your feedback.");
            }
        }
    }
}
