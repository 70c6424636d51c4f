package com.fenvito.smartcookieadmin.ui.controller;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvito.smartcookieadmin.R;
import com.fenvito.smartcookieadmin.adapter.UnusedGiftCardRecyclerAdapter;
import com.fenvito.smartcookieadmin.communication.ServerResponse;
import com.fenvito.smartcookieadmin.featureController.GiftCardFeatureController;
import com.fenvito.smartcookieadmin.notification.IEventListener;
import com.fenvito.smartcookieadmin.notification.NotifierFactory;

/**
 * Fetches the unused gift cards and shows them in the view's RecyclerView.
 */
public class UnusedGiftCardListController implements IEventListener {

    private Activity _activity;
    private View _view;

    public UnusedGiftCardListController(Activity activity, View view) {
        _activity = activity;
        _view = view;
        NotifierFactory.getInstance().getNotifier(19).registerListener(this, 500);
        NotifierFactory.getInstance().getNotifier(1).registerListener(this, 500);
        GiftCardFeatureController.getInstance().getGiftCards(false);
    }

    @Override
    public int eventNotify(int eventType, Object eventObject) {
        NotifierFactory.getInstance().getNotifier(19).unRegisterListener(this);
        NotifierFactory.getInstance().getNotifier(1).unRegisterListener(this);
        if (eventType == 171 && ((ServerResponse) eventObject).getErrorCode() == 0) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RecyclerView list = (RecyclerView) _view.findViewById(R.id.giftCardRecycler);
                    list.setLayoutManager(new LinearLayoutManager(_activity));
                    list.setAdapter(new UnusedGiftCardRecyclerAdapter(_activity, UnusedGiftCardListController.this, _view));
                }
            });
        }
        return 2;
    }
}
