/*
 * Inflates the second intro page and wires its get-started button to clear the first-launch flag,
 * open the splash screen and finish the hosting activity.
 */
package com.fendarex.areacal.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendarex.areacal.CommanUtility.AppPrefs;
import com.fendarex.areacal.R;
import com.fendarex.areacal.activity.splash;

/**
 * Second intro page; its button ends the intro the way ViewPagerActivity.launchHomeScreen does.
 */
public class Second_Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);
        view.findViewById(R.id.btn_get_started).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppPrefs(getActivity()).setFirstTimeLaunch(false);
                startActivity(new Intent(getActivity(), splash.class));
                // Finishing the host takes the intro off the back stack, so Back from the splash
                // does not lead into it.
                getActivity().finish();
            }
        });
        return view;
    }
}
