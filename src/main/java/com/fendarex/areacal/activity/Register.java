/*
 * Runs the registration screen, which collects name, email, contact, profession and city, plus an
 * optional profile photo picked from the gallery. A tap on register checks the fields in a fixed
 * order and stops at the first problem. Once every check passes, it builds a JSON string and hands
 * it to the RegisterUser background task, which posts it with the photo string to the
 * "AreaAppRegister" service. The service status then decides what happens: on "100" the email is
 * saved to preferences and the screen closes, and on "110" the user is told the email is taken.
 * The photo string and the progress dialog are fields shared by the click handlers, the picker
 * result and the task.
 */
package com.fendarex.areacal.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.Helper.HelperSharedPreferences;
import com.fendarex.areacal.HttpConnection;
import com.fendarex.areacal.R;
import com.fendarex.areacal.ServiceResponse;

import org.json.JSONObject;

public class Register extends AppCompatActivity
{
    private Button btnlogin, btnRegister;
    private EditText txtName, txtEmailID, txtContact, txtProfession, txtCity;
    private ProgressDialog pd;

    private ImageButton btnMyPhoto;

    /**
     * Request code passed to requestPermissions in onPostCreate and matched again in
     * onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_ACCESS_External_Storage = 2;

    /**
     * Request code given to the image chooser; onActivityResult ignores results that carry any
     * other code.
     */
    private final int PICK_IMAGE_REQUEST = 5;

    /**
     * Starts empty and holds the encoded 100x100 photo once one is picked; submit swaps an empty
     * value for the "Empty Photo" text, and doInBackground reads it on the worker thread.
     */
    private String myPhotoString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Starts a new home activity instead of calling finish on this one.
                startActivity(new Intent(Register.this, home.class));
            }
        });

        //*****************************Initialize Dialog Box*****************************************************
        pd = Helper.getInstance().InitialiseDialog(Register.this);

        txtName = findViewById(R.id.txtName);
        txtEmailID = findViewById(R.id.txtEmailID);
        txtContact = findViewById(R.id.txtContact);
        txtProfession = findViewById(R.id.txtProfession);
        txtCity = findViewById(R.id.txtCity);

        btnMyPhoto = findViewById(R.id.btn_myPhoto);
        btnMyPhoto.setBackgroundColor(Color.rgb(203, 192, 254));
        btnMyPhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The chosen image comes back through onActivityResult under PICK_IMAGE_REQUEST.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
            }
        });

        btnRegister = findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    String name = txtName.getText().toString().trim();
                    String emailID = txtEmailID.getText().toString().trim();
                    String contact = txtContact.getText().toString().trim();
                    String profession = txtProfession.getText().toString().trim();
                    String city = txtCity.getText().toString().trim();

                    // Emptiness is checked before format, so a blank email shows "Enter Email ID."
                    // and not "Invalid Email ID"; only the first failing check's message appears.
                    if(name.isEmpty())
                    {
                        Helper.getInstance().ShowMessage(getBaseContext(),"Enter Name.");
                    }
                    else if(emailID.isEmpty())
                    {
                        Helper.getInstance().ShowMessage(getBaseContext(),"Enter Email ID.");
                    }
                    else if(contact.isEmpty())
                    {
                        Helper.getInstance().ShowMessage(getBaseContext(),"Enter Contact Number.");
                    }
                    else if(profession.isEmpty())
                    {
                        Helper.getInstance().ShowMessage(getBaseContext(),"Enter your profession.");
                    }
                    else if(city.isEmpty())
                    {
                        Helper.getInstance().ShowMessage(getBaseContext(),"Enter city name.");
                    }
                    else if(!Helper.getInstance().isValidEmail(emailID))
                    {
                        Helper.getInstance().ShowMessage(getBaseContext(), "Invalid Email ID");
                    }
                    else if(!Helper.getInstance().isValidMobile(contact))
                    {
                        Helper.getInstance().ShowMessage(getBaseContext(),"Invalid Contact Number.");
                    }
                    else
                    {
                        // Keeps the photo argument of the service call non-empty; if a photo is
                        // picked later, that pick overwrites this text before the next submit.
                        if (myPhotoString.isEmpty())
                        {
                            myPhotoString = "Empty Photo";
                        }

                        JSONObject jsonUserInfo = new JSONObject();

                        jsonUserInfo.put("UserName", txtName.getText().toString().trim());
                        jsonUserInfo.put("EmailID", txtEmailID.getText().toString().trim());
                        jsonUserInfo.put("Contact", txtContact.getText().toString().trim());
                        jsonUserInfo.put("Profession", txtProfession.getText().toString().trim());
                        jsonUserInfo.put("City", txtCity.getText().toString().trim());
                        jsonUserInfo.put("DeviceID",  Helper.getInstance().DeviceID);

                        // The serialized object is the only execute argument, which doInBackground
                        // reads as params[0].
                        String userInfo = jsonUserInfo.toString();

                        RegisterUser objRegister = new RegisterUser(Register.this);
                        objRegister.execute(userInfo);
                    }
                }
                catch(Exception ex)
                {
                    Helper.getInstance().ShowMessage(getBaseContext(),"Error! Try again.");
                }
            }
        });

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        // A request is made only when both read and write are ungranted, and then only READ is
        // asked for; if either one is already granted, nothing is requested.
        if(ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_ACCESS_External_Storage);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_External_Storage)
        {
            // An empty results array, as when the prompt is cancelled, counts as a denial here and
            // shows the same message.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
            {
                Helper.getInstance().ShowMessage(getBaseContext(), "App require permission to work correctly.");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Responds only to the picker's request code with RESULT_OK; a cancelled pick leaves the
        // current photo string and button image unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null)
        {
            try
            {
                if (data.getData() != null)
                {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                    // Scales to exactly 100 by 100 with filtering off, so the aspect ratio is not
                    // kept; for example, a 400x200 picture is squashed to a square.
                    Bitmap reImage = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
                    // The same scaled bitmap is encoded for upload and shown on the button, so the
                    // preview matches what will be sent.
                    myPhotoString = Helper.getInstance().BitMapToString(reImage);
                    btnMyPhoto.setImageBitmap(reImage);
                }
            }
            catch (Exception ex)
            {
                Helper.getInstance().ShowMessage(getBaseContext(), "Unable to get your profile photo.");
            }
        }
    }

    //******************************************* Async Task *******************************************************

    private class RegisterUser extends AsyncTask<String, Void, ServiceResponse>
    {
        private RegisterUser()
        {
        }

        RegisterUser(Register register)
        {
            this();
        }

        @Override
        protected void onPreExecute()
        {
            // Runs on the UI thread before doInBackground begins.
            pd.show();
        }

        @Override
        protected ServiceResponse doInBackground(String... params)
        {
            ServiceResponse obj;
            try
            {
                HttpConnection service = new HttpConnection();
                // Runs on the background thread; it reads the shared photo field at this moment,
                // not at the time of the click.
                obj = service.GetData(params[0], "AreaAppRegister", myPhotoString);
            }

            catch(Exception ex)
            {
                // Any failure in the call becomes a ServiceResponse built with true, so
                // onPostExecute still gets a result and can close the dialog.
                obj = new ServiceResponse(true);
            }
            return obj;
        }

        @Override
        protected void onPostExecute(ServiceResponse result)
        {
            super.onPostExecute(result);
            //display a dialog message
            try
            {
                // Dismissed first, so the dialog closes on every status, including when a later
                // line throws.
                pd.dismiss();
                // Status is compared as text: "100" is success, "110" is a duplicate email, and
                // any other value gets the generic retry message; an exception here ends in the
                // catch below, which shows the exception's message.
                if (result.Status.equals("100"))
                {
                    //store email id in shared preference
                    HelperSharedPreferences.ClearPreferences();
                    // Stored preferences are cleared first, and then the trimmed email from the
                    // field, which is still on screen, is saved.
                    HelperSharedPreferences.SetEmailID(txtEmailID.getText().toString().trim());

                    //show password sent message
                    Helper.getInstance().ShowMessage(getBaseContext(), "Password has been sent on your registered email.");
                    //end activity
                    finish();
                }
                else if (result.Status.equals("110"))
                {
                    Helper.getInstance().ShowMessage(getBaseContext(), "User with this Email ID already exist.");
                }
                else
                {
                    Helper.getInstance().ShowMessage(getBaseContext(), "Unable to process your request.Please try again.");
                }
            }
            catch(Exception ex)
            {
                Helper.getInstance().ShowMessage(getBaseContext(), ex.getMessage());
            }
        }
    }
}
