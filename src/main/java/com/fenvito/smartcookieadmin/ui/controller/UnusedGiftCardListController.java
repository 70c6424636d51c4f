/*
 * Asks for the unused cards through the base class. Once they are in, it gives the view's
 * RecyclerView a vertical layout manager and an adapter built from the activity, this controller
 * and the view.
 */
package com.fenvito.smartcookieadmin.ui.controller;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvito.smartcookieadmin.R;
import com.fenvito.smartcookieadmin.adapter.UnusedGiftCardRecyclerAdapter;

/**
 * Fetches the unused gift cards and shows them in the view's RecyclerView.
 */
public class UnusedGiftCardListController extends GiftCardListController {

    public UnusedGiftCardListController(Activity activity, View view) {
        super(activity, view, false);
    }

    @Override
    void showCards() {
        RecyclerView list = _view.findViewById(R.id.giftCardRecycler);
        list.setLayoutManager(new LinearLayoutManager(_activity));
        list.setAdapter(new UnusedGiftCardRecyclerAdapter(_activity, this, _view));
    }
}
