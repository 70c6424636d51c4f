package com.fenvito.smartcookieadmin.ui.controller;

import android.app.Activity;
import android.view.View;

import com.fenvito.smartcookieadmin.communication.ServerResponse;
import com.fenvito.smartcookieadmin.featureController.GiftCardFeatureController;
import com.fenvito.smartcookieadmin.notification.IEventListener;
import com.fenvito.smartcookieadmin.notification.NotifierFactory;

/**
 * Requests the used or the unused gift cards and, once they are in, shows them on the UI thread.
 */
abstract class GiftCardListController implements IEventListener {

    protected Activity _activity;
    protected View _view;

    GiftCardListController(Activity activity, View view, boolean used) {
        _activity = activity;
        _view = view;
        NotifierFactory.getInstance().getNotifier(19).registerListener(this, 500);
        NotifierFactory.getInstance().getNotifier(1).registerListener(this, 500);
        GiftCardFeatureController.getInstance().getGiftCards(used);
    }

    /** Runs on the UI thread once the cards are in GiftCardFeatureController. */
    abstract void showCards();

    @Override
    public int eventNotify(int eventType, Object eventObject) {
        NotifierFactory.getInstance().getNotifier(19).unRegisterListener(this);
        NotifierFactory.getInstance().getNotifier(1).unRegisterListener(this);
        if (eventType == 171 && ((ServerResponse) eventObject).getErrorCode() == 0) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCards();
                }
            });
        }
        return 2;
    }
}
