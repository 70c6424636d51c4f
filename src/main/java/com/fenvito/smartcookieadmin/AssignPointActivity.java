/*
 * Shows the selected school's blue and green point figures and lets the user submit a blue or
 * green point amount for that school, then reacts to results delivered through notifier callbacks.
 * Each assign click records which color is in flight on the shared AssignPointFeatureController
 * singleton, checks connectivity, registers this activity with notifiers 13 and 1, shows that
 * color's spinner and passes the trimmed text, color tag and school id to the controller.
 * eventNotify later reads the same flag to pick which spinner and message to update. A broadcast
 * receiver registered in onResume redraws the figures when a point-update broadcast arrives.
 */
package com.fenvito.smartcookieadmin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvito.smartcookieadmin.communication.ServerResponse;
import com.fenvito.smartcookieadmin.customcomponents.CustomEditText;
import com.fenvito.smartcookieadmin.customcomponents.CustomTextView;
import com.fenvito.smartcookieadmin.featureController.AssignPointFeatureController;
import com.fenvito.smartcookieadmin.featureController.SchoolListFeatureController;
import com.fenvito.smartcookieadmin.model.SchoolModel;
import com.fenvito.smartcookieadmin.network.NetworkManager;
import com.fenvito.smartcookieadmin.notification.EventNotifier;
import com.fenvito.smartcookieadmin.notification.IEventListener;
import com.fenvito.smartcookieadmin.notification.NotifierFactory;
import com.fenvito.smartcookieadmin.service.PointService;

public class AssignPointActivity extends AppCompatActivity implements IEventListener {

    private CustomTextView _clgName, _balBlue, _assignBlue, _assignGreen, _balGren;
    private Button _btnBAssign, _btnGAssign, _btnBCancel, _btnGCancel;
    private CustomEditText _editBlue, _edtGreen;
    /**
     * Last submitted blue and green texts; each submit overwrites them, and eventNotify puts them
     * into the success message.
     */
    private String bluePoint;
    private String grenPoint;
    /**
     * Color tags passed to submitAssigPoints to tell the controller which point type the amount is
     * for.
     */
    private String blueColor = "BLUE";
    private String greenColor = "GREEN";
    private SchoolModel _school;
    private View _view;
    /**
     * Created lazily in onResume; the null check there keeps it from being registered twice across
     * resumes, and onDestroy unregisters it.
     */
    private BroadcastReceiver receiver;
    private RelativeLayout _relative;
    private ProgressBar _blueProgress, _greenProgress;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test);

        _initUi();

        // The selected school comes from the SchoolListFeatureController singleton; when it is
        // null the labels keep whatever the layout gives them.
        _school = SchoolListFeatureController.getInstance().get_selectedSchool();


        if (_school != null) {
            showNoOnUi();
        }

        _btnBAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The color flag is set before the network check and before submitting, so
                // eventNotify can tell which color's spinner and message to update; it holds only
                // the most recent tap.
                AssignPointFeatureController.getInstance().setBlueLog(true);
                if (NetworkManager.isNetworkAvailable()) {
                    submitBluePoint();
                } else {
                    showNetworkToast(false);

                }
            }
        });

        _btnGAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssignPointFeatureController.getInstance().setBlueLog(false);
                if (NetworkManager.isNetworkAvailable()) {
                    submitGreenPoint();
                } else {
                    showNetworkToast(false);

                }
            }
        });

    }


    /**
     * Called on every submit; eventNotify drops this activity from notifier 13 on cases 165, 166,
     * 156 and 157, and from notifier 1 on cases 100 and -1.
     */
    private void _registerListeners() {

        EventNotifier notifier = NotifierFactory.getInstance().getNotifier(13);
        notifier.registerListener(this, 500);

        EventNotifier notifiersubscribe = NotifierFactory.getInstance().getNotifier(1);
        notifiersubscribe.registerListener(this, 500);
    }


    private void submitGreenPoint() {
        // Trimming means input of only spaces counts as empty and shows the prompt instead of
        // submitting; the text is not checked for being a number here.
        grenPoint = _edtGreen.getText().toString().trim();
        String id = _school.getSchId();
        if (!TextUtils.isEmpty(grenPoint)) {
            _registerListeners();
            // The spinner is shown before the request goes out so that the response handler in
            // eventNotify is the one that hides it.
            showOrHideGrenLoadingSpinner(true);
            AssignPointFeatureController.getInstance().submitAssigPoints(grenPoint, greenColor, id);
        } else {
            showMsg();
        }
    }

    private void submitBluePoint() {
        bluePoint = _editBlue.getText().toString().trim();
        String id = _school.getSchId();
        if (!TextUtils.isEmpty(bluePoint)) {
            _registerListeners();
            showOrHideBlueLoadinSpinner(true);
            AssignPointFeatureController.getInstance().submitAssigPoints(bluePoint, blueColor, id);
        } else {
            showMsg();
        }


    }


    /**
     * With true, the toast is posted through runOnUiThread; with false, the snackbar is built on
     * the calling thread, which here is always a click handler on the UI thread.
     */
    public void showNetworkToast(final boolean flag) {

        if (flag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.network_available), Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        } else {

            // The snackbar is anchored to the root RelativeLayout and tinted with the snack_back
            // color.
            Snackbar snackbar = Snackbar.make(_relative, "No Connection.Please check your network\n                setting and try again.", Snackbar.LENGTH_SHORT);
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.snack_back));
            snackbar.show();
        }
    }


    /**
     * Copies five strings from the school model into the labels; called at creation and again each
     * time the receiver gets a point-update broadcast.
     */
    private void showNoOnUi() {

        String assigbBlu = _school.getSchAssignBlue();
        String assGren = _school.getSchAssignGreen();
        String balBlu = _school.getSchbalBlue();
        String balGr = _school.getSchBalgreen();
        String clg = _school.getSchName();

        _assignBlue.setText(assigbBlu);
        _assignGreen.setText(assGren);
        _balBlue.setText(balBlu);
        _balGren.setText(balGr);
        _clgName.setText(clg);


    }

    /**
     * Must run after setContentView, since each lookup searches the layout set there.
     */
    private void _initUi() {

        _assignBlue = findViewById(R.id.asign_blue_point);
        _assignGreen = findViewById(R.id.asign_green_point);
        _balBlue = findViewById(R.id.bal_blue_point);
        _balGren = findViewById(R.id.bal_green_point);

        _editBlue = findViewById(R.id.edt_blue_point);
        _edtGreen = findViewById(R.id.edt_green_point);

        _btnBAssign = findViewById(R.id.btn_assign_blue);
        _btnGAssign = findViewById(R.id.btn_Assign);
        _btnBCancel = findViewById(R.id.btn_cancelBlue);
        _btnGCancel = findViewById(R.id.btn_cancel);
        _clgName = findViewById(R.id.texthistoryrefresh);

        _relative = findViewById(R.id.rel);

        _blueProgress = findViewById(R.id.progress4);
        _greenProgress = findViewById(R.id.progress5);


    }

    /**
     * Any non-null event object is cast to ServerResponse; a null object leaves errorCode at -1.
     * UI work goes through runOnUiThread, so this can be called from any thread. Every path
     * returns 2.
     */
    @Override
    public int eventNotify(int eventType, Object eventObject) {

        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = -1;
        if (serverResponse != null) {
            errorCode = serverResponse.getErrorCode();
        }
        switch (eventType) {

            // Acts only when the error code is 0: hides the spinner of the color named by the
            // flag, shows its success message and starts PointService. For example, a blue submit
            // of "25" ends with the snackbar "Assign 25 blue point successfully.".
            case 165:

                NotifierFactory.getInstance().getNotifier(13).unRegisterListener(this);

                boolean flag = AssignPointFeatureController.getInstance().isBlueLog();

                if (errorCode == 0) {
                    if (flag) {
                        showOrHideBlueLoadinSpinner(false);
                        showSubmitBluePointMsg(true, bluePoint);
                        Intent i = new Intent(this, PointService.class);
                        startService(i);

                    } else {
                        showOrHideGrenLoadingSpinner(false);
                        showSubmitGrenPointMsg(true, grenPoint);
                        Intent i = new Intent(this, PointService.class);
                        startService(i);

                    }


                }

                break;

            // Acts only when errorCode is -1, which also covers a null event object; it hides that
            // color's spinner and shows its failure toast.
            case 166:
                NotifierFactory.getInstance().getNotifier(13).unRegisterListener(this);

                boolean flag1 = AssignPointFeatureController.getInstance().isBlueLog();
                if (errorCode == -1) {
                    if (flag1) {
                        showOrHideBlueLoadinSpinner(false);
                        showSubmitBluePointMsg(false, bluePoint);
                    } else {
                        showOrHideGrenLoadingSpinner(false);
                        showSubmitGrenPointMsg(false, grenPoint);
                    }
                }


                break;


            // These cases cannot tell which color was pending, so both spinners are hidden; 100
            // and -1 leave notifier 1, while 156 and 157 leave notifier 13.
            case 100:
                NotifierFactory.getInstance().getNotifier(1).unRegisterListener(this);
                showOrHideBlueLoadinSpinner(false);
                showOrHideGrenLoadingSpinner(false);

                break;


            case 156:

                NotifierFactory.getInstance().getNotifier(13).unRegisterListener(this);
                showOrHideBlueLoadinSpinner(false);
                showOrHideGrenLoadingSpinner(false);


                break;

            case 157:
                NotifierFactory.getInstance().getNotifier(13).unRegisterListener(this);
                showOrHideBlueLoadinSpinner(false);
                showOrHideGrenLoadingSpinner(false);

                break;
            case -1:
                NotifierFactory.getInstance().getNotifier(1).unRegisterListener(this);
                showOrHideBlueLoadinSpinner(false);
                showOrHideGrenLoadingSpinner(false);


                break;
        }
        return 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (receiver == null) {
            serviceReciever();
            registerReceiver(receiver, new IntentFilter("com.fenvito.smartcookieadmin"));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotifierFactory.getInstance().getNotifier(13).unRegisterListener(this);
        NotifierFactory.getInstance().getNotifier(1).unRegisterListener(this);
        // Any exception thrown by unregisterReceiver is ignored so destruction continues.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {



        }


    }

    /**
     * Visibility changes are posted through runOnUiThread so callers on callback threads can use
     * this; GONE also removes the bar from layout.
     */
    public void showOrHideBlueLoadinSpinner(final boolean visibility) {
        if (visibility) {
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    _blueProgress.setVisibility(View.VISIBLE);
                }

            });
        } else {
            runOnUiThread(new Runnable(){
                @Override
                public void run() {

                    _blueProgress.setVisibility(View.GONE);
                }

            });
        }

    }

    public void showOrHideGrenLoadingSpinner(final boolean visibility) {
        if (visibility) {
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    _greenProgress.setVisibility(View.VISIBLE);
                }

            });
        } else {
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    _greenProgress.setVisibility(View.GONE);
                }

            });
        }

    }


    /**
     * On success a snackbar tinted colorPrimary names the submitted amount; on failure a long
     * toast appears without it.
     */
    public void showSubmitBluePointMsg( final boolean flag, final String pointText) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (flag) {
                    Snackbar snackbar = Snackbar.make(_relative, "Assign " + pointText + " blue point successfully.", Snackbar.LENGTH_SHORT);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    snackbar.show();
                }else {

                    Toast.makeText(getApplicationContext(),"Blue point not Assigned",Toast.LENGTH_LONG).show();



                }
            }
        });
    }

    public void showSubmitGrenPointMsg( final boolean flag, final String pointText) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (flag) {
                    Snackbar snackbar = Snackbar.make(_relative, "Assign " + pointText + " green point successfully.", Snackbar.LENGTH_SHORT);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    snackbar.show();
                }


            else

            {


                Toast.makeText(getApplicationContext(), "Green point not Assigned", Toast.LENGTH_LONG).show();


            }



        }
    });
}


    /**
     * Shown when the entered point text is empty after trimming.
     */
    public void showMsg() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "Enter points to be assign", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * The receiver matches intents by the action string used in onResume and acts only when the
     * SCHOOL_PROFILE extra equals SCHOOL_POINT_UPDATE. It then re-reads the selected school from
     * the controller on the UI thread and redraws the labels if a school is present.
     */
    private void serviceReciever() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getStringExtra("SCHOOL_PROFILE").equals("SCHOOL_POINT_UPDATE")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            _school = SchoolListFeatureController.getInstance().get_selectedSchool();
                            if (_school != null) {
                                showNoOnUi();
                            }


                        }
                    });
                }
            }


        };


    }
}
