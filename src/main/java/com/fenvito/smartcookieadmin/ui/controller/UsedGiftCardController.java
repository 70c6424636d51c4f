/*
 * Asks for the used cards through the base class and, once they arrive, sets an adapter on the
 * view's ListView, which needs no layout manager.
 */
package com.fenvito.smartcookieadmin.ui.controller;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.fenvito.smartcookieadmin.R;
import com.fenvito.smartcookieadmin.adapter.UsedGiftCardAdapter;

/**
 * Fetches the used gift cards and shows them in the view's ListView.
 */
public class UsedGiftCardController extends GiftCardListController {

    public UsedGiftCardController(Activity activity, View view) {
        super(activity, view, true);
    }

    @Override
    void showCards() {
        ListView list = _view.findViewById(R.id.giftCardList);
        list.setAdapter(new UsedGiftCardAdapter(_activity, this, _view));
    }
}
