/*
 * Fetches gift cards of one status through WebserviceCall and keeps the last parsed list for
 * adapters to read. The reply's posts array is parsed on the request thread into a new list, which
 * replaces the field only after every element has parsed. A JSONException therefore leaves the
 * previous list in place, and the notifier gets 157 instead of 171.
 */
package com.fenvito.smartcookieadmin.featureController;

import com.fenvito.smartcookieadmin.model.GiftCard;
import com.fenvito.smartcookieadmin.webservices.WebserviceCall;
import com.fenvito.smartcookieadmin.webservices.WebserviceConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Holds the gift cards last fetched. getGiftCards notifies notifier 19 with 171 once the list is
 * replaced, 172 when the server refuses.
 */
public class GiftCardFeatureController {

    private static final GiftCardFeatureController _instance = new GiftCardFeatureController();
    /**
     * Volatile so that a list swapped in on the request thread is seen by the UI thread, which
     * reads it after event 171.
     */
    private volatile ArrayList<GiftCard> _cardList = new ArrayList<>();

    public static GiftCardFeatureController getInstance() {
        return _instance;
    }

    public void getGiftCards(boolean used) {
        WebserviceCall.post(WebserviceConstants.GIFT_CARDS, new String[]{"status", used ? "used" : "unused"},
                19, 171, 172, new WebserviceCall.ReplyReader() {
                    @Override
                    public void read(JSONObject reply) throws JSONException {
                        JSONArray posts = reply.getJSONArray("posts");
                        ArrayList<GiftCard> cards = new ArrayList<>();
                        // An empty posts array yields an empty list and is still reported as 171.
                        for (int i = 0; i < posts.length(); i++) {
                            JSONObject card = posts.getJSONObject(i);
                            cards.add(new GiftCard(card.getString("card_no"), card.getString("amount"),
                                    card.getString("issue_date"), card.getString("validity_date")));
                        }
                        _cardList = cards;
                    }
                });
    }

    public ArrayList<GiftCard> get_cardList() {
        return _cardList;
    }
}
