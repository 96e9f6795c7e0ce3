/*
 * Shows the thank-you screen. It places a banner and a small native ad, lists fourteen promoted
 * apps in a three-column grid through MoreAppBannerAdapter, and closes when the thankyou layout is
 * tapped.
 */
package com.fendarex.areacal.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fendarex.areacal.AdClass.CommonBanner;
import com.fendarex.areacal.AdClass.SmallNativeCommon;
import com.fendarex.areacal.R;

import java.util.ArrayList;

public class ThankyouActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout thankyou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);

        thankyou = findViewById(R.id.thankyou);
        // Only this layout is bound to onClick, so any tap on it closes the screen.
        thankyou.setOnClickListener(this);

        LinearLayout banner = findViewById(R.id.banner);
        new CommonBanner(ThankyouActivity.this, banner);

        FrameLayout NativeContainar = findViewById(R.id.MainContainer);
        // SmallNativeCommon fills the MainContainer frame, which is separate from the banner's
        // LinearLayout.
        new SmallNativeCommon(ThankyouActivity.this, NativeContainar);

        // Each entry holds a title, a package name and a drawable, passed in that order. The list
        // order is the grid order, and the titles keep their surrounding spaces exactly as
        // written.
        ArrayList<CommonAllApp> appList = new ArrayList<CommonAllApp>();
        appList.add(new CommonAllApp("  Find Phone By Clapping : Clap to Find Phone   ", "com.fendarex.findphone", R.drawable.ad1));
        appList.add(new CommonAllApp("  Full Screen Video Status  ", "com.fendarex.fullscreenvideo", R.drawable.ad2));
        appList.add(new CommonAllApp("  GPS Navigation , Earth Map  ", "com.fendarex.gpsnavigation", R.drawable.ad3));
        appList.add(new CommonAllApp("  How to Know SIM Owner Details  ", "com.fendarex.howtoknowsim", R.drawable.ad4));
        appList.add(new CommonAllApp("  Insta Square Photo Editor  ", "com.fendarex.instasquare", R.drawable.ad5));
        appList.add(new CommonAllApp("  My Photo Phone Dialer  ", "com.fendarex.photophone", R.drawable.ad6));
        appList.add(new CommonAllApp("  Navratri Photo Frame , Status & Wallpaper  2018   ", "com.fendarex.navratriphoto", R.drawable.ad7));
        appList.add(new CommonAllApp("  RTO View Vehicle Details  ", "com.fendarex.rtoview", R.drawable.ad8));
        appList.add(new CommonAllApp("  Touch Retouch - Remove Object   ", "com.fendarex.touchretouch", R.drawable.ad9));
        appList.add(new CommonAllApp("  Universal AC Remote   ", "com.fendarex.universalac", R.drawable.ad10));
        appList.add(new CommonAllApp("  Universal TV Remote   ", "com.fendarex.universaltv", R.drawable.ad11));
        appList.add(new CommonAllApp("  Video Joiner Audio Mixer Edit Crop Cut   ", "com.fendarex.videojoiner", R.drawable.ad12));
        appList.add(new CommonAllApp("  Voice Screen Lock  ", "com.fendarex.voicescreen", R.drawable.ad13));
        appList.add(new CommonAllApp("  Voter ID Online Services  ", "com.fendarex.voterid", R.drawable.ad14));


        RecyclerView appsRecyclerView = findViewById(R.id.TrendingAllApps_recycler_view);
        // With three columns, fourteen entries fill four full rows and a fifth row of two.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ThankyouActivity.this, 3);
        appsRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the list and this activity and supplies each grid cell.
        MoreAppBannerAdapter adapter = new MoreAppBannerAdapter(appList, this);
        appsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Finishes for any view that reaches this listener, which is only the thankyou layout.
        finish();
    }
}
