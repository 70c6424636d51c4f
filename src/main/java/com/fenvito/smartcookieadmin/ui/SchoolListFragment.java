/*
 * Inflates the school list layout and hands it to a SchoolListController, which starts the fetch
 * and fills the RecyclerView when the reply comes. Each new view starts a new fetch.
 */
package com.fenvito.smartcookieadmin.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvito.smartcookieadmin.R;
import com.fenvito.smartcookieadmin.ui.controller.SchoolListController;

public class SchoolListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_list, container, false);
        new SchoolListController(this, view);
        return view;
    }
}
