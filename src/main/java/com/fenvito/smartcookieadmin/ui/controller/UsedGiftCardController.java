package com.fenvito.smartcookieadmin.ui.controller;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.fenvito.smartcookieadmin.R;
import com.fenvito.smartcookieadmin.adapter.UsedGiftCardAdapter;
import com.fenvito.smartcookieadmin.communication.ServerResponse;
import com.fenvito.smartcookieadmin.featureController.GiftCardFeatureController;
import com.fenvito.smartcookieadmin.notification.IEventListener;
import com.fenvito.smartcookieadmin.notification.NotifierFactory;

/**
 * Fetches the used gift cards and shows them in the view's ListView.
 */
public class UsedGiftCardController implements IEventListener {

    private Activity _activity;
    private View _view;

    public UsedGiftCardController(Activity activity, View view) {
        _activity = activity;
        _view = view;
        NotifierFactory.getInstance().getNotifier(19).registerListener(this, 500);
        NotifierFactory.getInstance().getNotifier(1).registerListener(this, 500);
        GiftCardFeatureController.getInstance().getGiftCards(true);
    }

    @Override
    public int eventNotify(int eventType, Object eventObject) {
        NotifierFactory.getInstance().getNotifier(19).unRegisterListener(this);
        NotifierFactory.getInstance().getNotifier(1).unRegisterListener(this);
        if (eventType == 171 && ((ServerResponse) eventObject).getErrorCode() == 0) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ListView list = (ListView) _view.findViewById(R.id.giftCardList);
                    list.setAdapter(new UsedGiftCardAdapter(_activity, UsedGiftCardController.this, _view));
                }
            });
        }
        return 2;
    }
}
