/*
 * Immutable holder for one gift card as the server sent it. The amount and both dates stay
 * strings, in whatever form the reply used.
 */
package com.fenvito.smartcookieadmin.model;

public class GiftCard {

    private String _card_no, _card_amount, _card_issue_date, _card_validity_date;

    public GiftCard(String cardNo, String amount, String issueDate, String validityDate) {
        _card_no = cardNo;
        _card_amount = amount;
        _card_issue_date = issueDate;
        _card_validity_date = validityDate;
    }

    public String get_card_no() {
        return _card_no;
    }

    public String get_card_amount() {
        return _card_amount;
    }

    public String get_card_issue_date() {
        return _card_issue_date;
    }

    public String get_card_validity_date() {
        return _card_validity_date;
    }
}
