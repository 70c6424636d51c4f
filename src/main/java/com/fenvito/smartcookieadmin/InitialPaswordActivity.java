/*
 * Gates admin login behind a fixed password; once the typed text matches, the password panel is
 * hidden and two buttons choose the test or production server. Choosing a server writes the shared
 * static base URL in WebserviceConstants, registers this activity with notifiers 10 and 1, asks
 * LoginFeatureController for login details using the credentials held in fields and shows a
 * spinner. eventNotify then unregisters and, on event 154 with error code 0, opens MainActivity
 * and finishes. The production path checks connectivity before logging in; the test path does not.
 */
package com.fenvito.smartcookieadmin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvito.smartcookieadmin.communication.ServerResponse;
import com.fenvito.smartcookieadmin.customcomponents.CustomButton;
import com.fenvito.smartcookieadmin.customcomponents.CustomEditText;
import com.fenvito.smartcookieadmin.featureController.LoginFeatureController;
import com.fenvito.smartcookieadmin.model.TestPro;
import com.fenvito.smartcookieadmin.network.NetworkManager;
import com.fenvito.smartcookieadmin.notification.EventNotifier;
import com.fenvito.smartcookieadmin.notification.IEventListener;
import com.fenvito.smartcookieadmin.notification.NotifierFactory;
import com.fenvito.smartcookieadmin.webservices.WebserviceConstants;

public class InitialPaswordActivity extends Activity implements IEventListener {

    private CustomEditText _edtPasword;
    private CustomButton _btnOk, _btn_Test, _btn_Production;
    /**
     * Compared against the trimmed field text with an exact, case-sensitive match.
     */
    private String initialPass = "YOUR_INITIAL_PASSWORD";
    private RelativeLayout _relBtnMode, _relCheckPassVisibility;
    private ProgressBar progressBar;
    private RelativeLayout _rel;
    private String tcookieEmail = "";
    private String cookieEmail = "admin@mail.example";
    private String cookiePass = "YOUR_ADMIN_PASSWORD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_password);

        _initUi();


        _btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                handleBtnAction();


            }
        });


    }

    private void handleBtnAction() {

        String pas = _edtPasword.getText().toString().trim();

        // The test and production click listeners are attached only after a match, so those
        // buttons do nothing until the password has been accepted.
        if (pas.equals(initialPass)) {
            _relCheckPassVisibility.setVisibility(View.GONE);
            _relBtnMode.setVisibility(View.VISIBLE);
            _btn_Test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginToTestServer();

                }
            });

            _btn_Production.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    loginToProductionServer();
                }
            });

        } else {
            // Any exception while building or showing the dialog is printed and otherwise ignored,
            // leaving the password panel in place.
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                builder.setTitle("Authentication Alert");
                builder.setMessage("Please enter valid password");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Registered again on each login attempt; eventNotify removes this activity from notifier 10
     * on cases 154 to 157 and from notifier 1 on cases 100 and -1.
     */
    private void _registerListeners() {

        EventNotifier notifier = NotifierFactory.getInstance().getNotifier(10);
        notifier.registerListener(this, 500);

        EventNotifier notifiersubscribe = NotifierFactory.getInstance().getNotifier(1);
        notifiersubscribe.registerListener(this, 500);
    }

    private void loginToProductionServer() {

        TestPro testpro = new TestPro();
        // The base URL is a static field, so this choice applies to every later request that reads
        // it, not just this login.
        WebserviceConstants.SMART_COOKIE_BASE_URL = WebserviceConstants.SMART_COOKIE_BASE_URL1;
        testpro.set_url(WebserviceConstants.SMART_COOKIE_BASE_URL);
        if (NetworkManager.isNetworkAvailable()) {
            getLoginDetailsFromServer();

        } else {
            showNetworkToast(false);

        }


    }


    private void getLoginDetailsFromServer() {

        // Listeners are registered before the request is issued, so a response delivered through
        // the notifiers finds this activity already listening.
        _registerListeners();
        LoginFeatureController.getInstance().getLoginDetails(cookieEmail, cookiePass);
        showOrHideLoadingSpinner(true);
    }


    private void loginToTestServer() {
        TestPro testpro = new TestPro();
        WebserviceConstants.SMART_COOKIE_BASE_URL = WebserviceConstants.SMART_COOKIE_BASE_URL2;
        testpro.set_url(WebserviceConstants.SMART_COOKIE_BASE_URL);
        _registerListeners();
        LoginFeatureController.getInstance().getLoginDetails(cookieEmail, cookiePass);
        showOrHideLoadingSpinner(true);
    }


    private void _initUi() {

        _edtPasword = findViewById(R.id.edt_initl_paswrd);

        _btnOk = findViewById(R.id.btn_ok);

        _relCheckPassVisibility = findViewById(R.id.rel_checkPass);

        _relBtnMode = findViewById(R.id.rel_btnmode);

        _btn_Test = findViewById(R.id.btn_testi);

        _btn_Production = findViewById(R.id.btn_prodctn);

        progressBar = findViewById(R.id.progress);

        _rel = findViewById(R.id.rel);

    }

    /**
     * Visibility changes go through runOnUiThread so eventNotify can call this from a callback
     * thread.
     */
    public void showOrHideLoadingSpinner(final boolean visibility) {
        if (visibility) {
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }

            });
        } else {
            runOnUiThread(new Runnable(){
                @Override
                public void run() {

                    progressBar.setVisibility(View.GONE);
                }

            });
        }

    }

    /**
     * Removes this activity from both notifiers; onDestroy calls it so no callback reaches a
     * destroyed activity.
     */
    private void _unRegisterListeners() {
        EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
        eventNotifiernetwork.unRegisterListener(this);

        EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierlogin.unRegisterListener(this);
    }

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

            // Built on the calling thread, which is the production button's click handler on the
            // UI thread.
            Snackbar snackbar = Snackbar.make(_rel, "No Connection.Please check your network\n                setting and try again.", Snackbar.LENGTH_SHORT);
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.snack_back));
            snackbar.show();
        }
    }

    @Override
    public int eventNotify(int eventType, Object eventObject) {
        // A null event object leaves errorCode at -1; any other object is cast to ServerResponse.
        // Every path returns 2.
        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = -1;
        if (serverResponse != null) {
            errorCode = serverResponse.getErrorCode();
        }
        switch (eventType) {

            // Only error code 0 hides the spinner and moves on; finish removes this screen so Back
            // from MainActivity does not return to the password prompt.
            case 154:

                NotifierFactory.getInstance().getNotifier(10).unRegisterListener(this);
                if (errorCode == 0) {

                    showOrHideLoadingSpinner(false);
                    Intent i = new Intent(this, MainActivity.class);
                    startActivity(i);
                    finish();

                }

                break;

            // Hides the spinner and shows the failure toast whatever the error code.
            case 155:
                NotifierFactory.getInstance().getNotifier(10).unRegisterListener(this);
                showOrHideLoadingSpinner(false);
                showloginUnsuccessfulMessage();

                break;


            // Cases 100 and -1 leave notifier 1; 156 and 157 leave notifier 10; all four only hide
            // the spinner.
            case 100:
                NotifierFactory.getInstance().getNotifier(1).unRegisterListener(this);
                showOrHideLoadingSpinner(false);

                break;


            case 156:

                NotifierFactory.getInstance().getNotifier(10).unRegisterListener(this);
                showOrHideLoadingSpinner(false);


                break;

            case 157:
                NotifierFactory.getInstance().getNotifier(10).unRegisterListener(this);
                showOrHideLoadingSpinner(false);

                break;
            case -1:
                NotifierFactory.getInstance().getNotifier(1).unRegisterListener(this);
                showOrHideLoadingSpinner(false);


                break;
        }
        return 2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _unRegisterListeners();
    }

    /**
     * Posted through runOnUiThread because it is called from eventNotify.
     */
    public void showloginUnsuccessfulMessage() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getApplicationContext(), "O1ops, there is some problem in loggin in. Please try again later!", Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }
}
