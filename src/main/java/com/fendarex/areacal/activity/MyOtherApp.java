/*
 * Lists other apps supplied by HelperTokenRefresh, each with an icon, a name and a description.
 * Tapping a row opens its "AppLink" with ACTION_VIEW. The list is bound in onPostCreate, after
 * onCreate has set the layout that holds the ListView.
 */
package com.fendarex.areacal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.Helper.HelperTokenRefresh;
import com.fendarex.areacal.R;

import java.util.HashMap;
import java.util.List;

public class MyOtherApp extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_other_app);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intBack = new Intent(MyOtherApp.this, home.class);
                startActivity(intBack);
            }
        });

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // onPostCreate runs after onCreate, so the ListView from the layout already exists when
        // the list is bound.
        bindList(HelperTokenRefresh.getInstance().getMyOtherApps());
    }

    private void bindList(List<HashMap<String, String>> appList) {
        // This is the same list the adapter shows, so a row position indexes straight into it for
        // the icon and the link.
        final List<HashMap<String, String>> items = appList;
        final SimpleAdapter simpleAdapter = new SimpleAdapter(
                getBaseContext(), appList,
                R.layout.listview_my_apps_row,
                new String[]{"AppImage", "AppName", "AppDesc"},
                new int[]{R.id.img_row_app_icon, R.id.lst_AppName, R.id.lst_AppDesc}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                try {
                    ImageView profileImage = v.findViewById(R.id.img_row_app_icon);
                    // The icon is held as a string in "AppImage". It is turned into a bitmap here
                    // and replaces whatever SimpleAdapter bound to the image view.
                    Bitmap profileBM = Helper.getInstance().StringToBitMap(items.get(position).get("AppImage"));
                    profileImage.setImageBitmap(profileBM);
                }catch (Exception ex){
                    // An icon that fails to decode shows the error as a message, but the row is
                    // still returned with its text.
                    Helper.getInstance().ShowMessage(MyOtherApp.this.getBaseContext(),ex.getMessage());
                }
                return v;
            }
        };


        final ListView listView = findViewById(R.id.listView_myOtherApps);
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The link is opened with ACTION_VIEW. Any failure, such as no app being able
                    // to handle the link, is caught below and shown as a message.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).get("AppLink"))));
                } catch (Exception ex) {
                    Helper.getInstance().ShowMessage(MyOtherApp.this.getBaseContext(), "Unable to Process your request.");

                }
            }
        });
    }
}
