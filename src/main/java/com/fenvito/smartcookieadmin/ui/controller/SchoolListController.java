/*
 * Sets the layout manager at once, then listens on notifier 16 and notifier 1 before asking for
 * the schools. The first event on either notifier drops both registrations. Only 131 with error
 * code 0 installs an adapter, which reads the list SchoolListFeatureController then holds.
 */
package com.fenvito.smartcookieadmin.ui.controller;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvito.smartcookieadmin.R;
import com.fenvito.smartcookieadmin.adapter.FragmentSchoolListAdapter;
import com.fenvito.smartcookieadmin.communication.ServerResponse;
import com.fenvito.smartcookieadmin.featureController.SchoolListFeatureController;
import com.fenvito.smartcookieadmin.notification.IEventListener;
import com.fenvito.smartcookieadmin.notification.NotifierFactory;
import com.fenvito.smartcookieadmin.ui.SchoolListFragment;

/**
 * Fetches the schools for SchoolListFragment and shows them in its RecyclerView.
 */
public class SchoolListController implements IEventListener {

    private SchoolListFragment _fragment;
    private View _view;

    public SchoolListController(SchoolListFragment fragment, View view) {
        _fragment = fragment;
        _view = view;
        RecyclerView list = _view.findViewById(R.id.schoolRecycler);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        NotifierFactory.getInstance().getNotifier(16).registerListener(this, 500);
        NotifierFactory.getInstance().getNotifier(1).registerListener(this, 500);
        SchoolListFeatureController.getInstance().getSchoolDetails();
    }

    @Override
    public int eventNotify(int eventType, Object eventObject) {
        NotifierFactory.getInstance().getNotifier(16).unRegisterListener(this);
        NotifierFactory.getInstance().getNotifier(1).unRegisterListener(this);
        if (eventType == 131 && ((ServerResponse) eventObject).getErrorCode() == 0) {
            // The event arrives on the request thread, so the adapter is set through the view's
            // message queue, which runs on the UI thread where views must be touched.
            _view.post(new Runnable() {
                @Override
                public void run() {
                    RecyclerView list = _view.findViewById(R.id.schoolRecycler);
                    list.setAdapter(new FragmentSchoolListAdapter(_fragment, SchoolListController.this, _view));
                }
            });
        }
        // Returns 2 like the other listeners; EventNotifier ignores the value.
        return 2;
    }
}
