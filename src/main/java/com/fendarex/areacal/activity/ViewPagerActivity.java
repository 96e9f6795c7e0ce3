/*
 * Shows a two-page intro pager, or skips it and goes to the splash screen when AppPrefs says this
 * is not the first launch. The pager pages come from MyPageAdapter, which creates a fresh fragment
 * for each of its two indexes.
 */
package com.fendarex.areacal.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fendarex.areacal.CommanUtility.AppPrefs;
import com.fendarex.areacal.R;
import com.fendarex.areacal.activity.Fragment.First_Fragment;
import com.fendarex.areacal.activity.Fragment.Second_Fragment;

public class ViewPagerActivity extends AppCompatActivity {

    private AppPrefs prefManager;
    MyPageAdapter pageAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checking for first time launch - before calling setContentView()
        prefManager = new AppPrefs(this);
        // When the first-launch flag is false, launchHomeScreen opens the splash screen and closes
        // this activity.
        if (!prefManager.isFirstTimeLaunch()) {
            launchHomeScreen();
            finish();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View v = getWindow().getDecorView();
            // From API 21, these flags let the layout draw behind the status bar while keeping its
            // insets stable.
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.starting_viewpager_activity);

        ViewPager pager=findViewById(R.id.vpPager);

        pager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
    }

    /**
     * Writes false to the first-launch flag before it opens the splash screen.
     */
    private void launchHomeScreen() {
        prefManager.setFirstTimeLaunch(false);
        startActivity(new Intent(ViewPagerActivity.this, splash.class));
        finish();
    }

    private class MyPageAdapter extends FragmentStatePagerAdapter {
        /**
         * Must match the number of cases in getItem: index 0 gives First_Fragment and 1 gives
         * Second_Fragment.
         */
        final int PAGE_COUNT = 2;
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int index)
        {
            switch (index){
                case 0:
                    return new First_Fragment();
                case 1:
                    return new Second_Fragment();
            }
            // Reached only for an index outside 0 and 1, which the pager does not request while
            // getCount returns 2.
            return null;
        }

        @Override
        public int getCount()
        {
            return  PAGE_COUNT;
        }
    }
}
