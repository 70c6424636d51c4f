/*
 * Shows the school list in a RecyclerView inside a pull-to-refresh layout, with a separate refresh
 * button. Nothing is fetched in onCreate, so the list first loads when the user swipes or taps
 * refresh. Both gestures call getSchoolListFromServer, which subscribes this activity to notifiers
 * 16 and 1, starts the refresh spinner and asks SchoolListFeatureController for school details.
 * Replies come back through eventNotify, and every view change there is posted through
 * runOnUiThread so it can be called from any thread. On event 131 with error code 0, a new
 * SchoolListAdapter is built from the controller's list and the refresh button is hidden;
 * onDestroy unregisters from both notifiers.
 */
package com.fenvito.smartcookieadmin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.fenvito.smartcookieadmin.adapter.SchoolListAdapter;
import com.fenvito.smartcookieadmin.communication.ServerResponse;
import com.fenvito.smartcookieadmin.featureController.SchoolListFeatureController;
import com.fenvito.smartcookieadmin.model.SchoolModel;
import com.fenvito.smartcookieadmin.notification.EventNotifier;
import com.fenvito.smartcookieadmin.notification.IEventListener;
import com.fenvito.smartcookieadmin.notification.NotifierFactory;

import java.util.ArrayList;

public class SchoolListActivity extends AppCompatActivity implements IEventListener
{
    /**
     * Gets an adapter only after a successful reply, so until then it shows no rows.
     */
    private RecyclerView _schoolRecycler               = null;
    private ProgressBar progressBar;
    private SchoolListAdapter _schoolAdapter           = null;
    private Toolbar toolbar;
    private Button btnRefresh;
    /**
     * Set to the controller's list after a successful reply; SchoolListAdapter reads the
     * controller itself, not this field.
     */
    ArrayList<SchoolModel> _schoolList                 = null;
    SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("List Of School");

        // Must run before the listeners below are attached, because refreshLayout and btnRefresh
        // are only assigned inside _initUi; attaching them earlier would throw a
        // NullPointerException.
        _initUi();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                getSchoolListFromServer();
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                getSchoolListFromServer();
            }
        });
    }

    private void getSchoolListFromServer()
    {
        // Registration comes before the request so that a reply delivered straight away still
        // finds this activity listening.
        _registerListeners();
        showOrHideRefreshSpinner(true);
        SchoolListFeatureController.getInstance().getSchoolDetails();
    }

    /**
     * Must run on the UI thread. Once hidden, the refresh button stays gone, because nothing in
     * this class makes it visible again; after that, the swipe gesture is the only way to refetch.
     */
    private void _showSchoolList()
    {
        _schoolRecycler.setAdapter(_schoolAdapter);
        btnRefresh.setVisibility(View.GONE);
    }
    private void _initUi()
    {
        progressBar = findViewById(R.id.progress1);
        _schoolRecycler = findViewById(R.id.scholRecycle);
        refreshLayout = findViewById(R.id.refreshScholList);
        // Vertical, not reversed, so the first school in the list is drawn at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(SchoolListActivity.this, LinearLayoutManager.VERTICAL, false);
        _schoolRecycler.setLayoutManager(layoutManager);
        btnRefresh = findViewById(R.id.btn_refresh_schol_list);
    }
    /**
     * Subscribes to notifiers 16 and 1 on every fetch. eventNotify unregisters from the matching
     * notifier when a reply arrives, and onDestroy from both.
     */
    private void _registerListeners()
    {
        final EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(16);
        eventNotifier.registerListener(this, 500);

        EventNotifier notifierSubscribe = NotifierFactory.getInstance().getNotifier(1);
        notifierSubscribe.registerListener(this, 500);

    }
    /**
     * Each branch posts its change through runOnUiThread, so callers on any thread can toggle the
     * progress bar.
     */
    public void showOrHideLoadingSpinner(final boolean visibility)
    {
        if (visibility)
        {

            runOnUiThread(new Runnable()
            {
                @Override
                public void run() {

                    progressBar.setVisibility(View.VISIBLE);
                }
            });

        }
        else
        {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * Posts the setRefreshing call to the UI thread, because eventNotify calls this on whatever
     * thread delivers the event.
     */
    public void showOrHideRefreshSpinner(final boolean visibility)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (visibility)
                {
                    refreshLayout.setRefreshing(true);
                }
                else
                {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }
    /**
     * The intent carries no extras, so any school selection must already be stored in
     * SchoolListFeatureController.
     */
    public void callOtherActivity()
    {
        Intent i = new Intent(SchoolListActivity.this,AssignPointActivity.class);
        startActivity(i);
    }
    /**
     * Casts eventObject to ServerResponse, which throws ClassCastException for any other type.
     * Events -1 and 100 release the notifier 1 subscription, and events 131, 132, 156 and 157
     * release the notifier 16 one. Each of these stops the spinner, and only 131 can change the
     * list.
     */
    @Override
    public int eventNotify(int eventType, Object eventObject)
    {

        // Stays -1 when no response object arrives, so the success branch of event 131 is not
        // taken.
        int errorCode = -1;
        ServerResponse serverResponse = (ServerResponse) eventObject;
        if (serverResponse != null)
        {
            errorCode = serverResponse.getErrorCode();
        }

        switch (eventType)
        {

            case -1:
                NotifierFactory.getInstance().getNotifier(1).unRegisterListener(this);
                showOrHideRefreshSpinner(false);

                break;



            case 100:
                NotifierFactory.getInstance().getNotifier(1).unRegisterListener(this);
                showOrHideRefreshSpinner(false);
                break;


            // Only error code 0 loads the list; any other code just stops the spinner and leaves
            // the current rows as they are.
            case 131:
                NotifierFactory.getInstance().getNotifier(16).unRegisterListener(this);
                showOrHideRefreshSpinner(false);

                if (errorCode == 0)
                {
                    _schoolList = SchoolListFeatureController.getInstance().get_schoolList();

                    if(_schoolRecycler!=null)
                    {
                        // The adapter and its RecyclerView must be touched on the UI thread, hence
                        // the post.
                        runOnUiThread(new Runnable() {  // this is the thread which updates the UI

                            @Override
                            public void run() {

                                // A fresh adapter is built for each successful reply, and its
                                // constructor reads the controller's current list.
                                _schoolAdapter = new SchoolListAdapter(SchoolListActivity.this);
                                _showSchoolList();

                            }
                        });
                    }

                }
                break;
            // Events 132, 156 and 157 end the fetch without changing the shown list.
            case 132:
                NotifierFactory.getInstance().getNotifier(16).unRegisterListener(this);
                showOrHideRefreshSpinner(false);
                break;

            case 156:
                NotifierFactory.getInstance().getNotifier(16).unRegisterListener(this);
                showOrHideRefreshSpinner(false);
                break;
            case 157:
                NotifierFactory.getInstance().getNotifier(16).unRegisterListener(this);
                showOrHideRefreshSpinner(false);
                break;
        }

        // Returns 2 for every event, whether it matched a case or not.
        return 2;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters from both notifiers, which covers a fetch still pending when the activity is
        // destroyed.
        NotifierFactory.getInstance().getNotifier(16).unRegisterListener(this);
        NotifierFactory.getInstance().getNotifier(1).unRegisterListener(this);
    }
}
