/*
 * Inflates the first intro page's layout for a pager; attachToRoot is false because the pager, not
 * the inflater, adds the view to its container.
 */
package com.fendarex.areacal.activity.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendarex.areacal.R;

/**
 * First intro page.
 */
public class First_Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_first, container, false);
    }
}
