/*
 * ListView BaseAdapter over the gift cards held by GiftCardFeatureController, with each row
 * showing a day, a short month name, a card number and an amount. The date comes from the card's
 * issue date and is split on "/" or, failing that, on "-" into day, month and year. Rows reuse
 * convertView when given one and otherwise inflate used_gift_card with the application context.
 * notifyDataSetChanged re-reads the controller's list before calling the base implementation, so
 * getCount and getView use fresh data. getItem returns null and getItemId returns 0 for every
 * position.
 */
package com.fenvito.smartcookieadmin.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvito.smartcookieadmin.MainApplication;
import com.fenvito.smartcookieadmin.R;
import com.fenvito.smartcookieadmin.featureController.GiftCardFeatureController;
import com.fenvito.smartcookieadmin.model.GiftCard;
import com.fenvito.smartcookieadmin.ui.controller.UsedGiftCardController;

import java.util.ArrayList;

public class UsedGiftCardAdapter extends BaseAdapter {

    Activity activity;
    private UsedGiftCardController _usedGiftController        = null;
    private View _view;
    private ArrayList<GiftCard> _cardList                       = null;
    private final String _TAG                                   = getClass().getSimpleName();

    /**
     * Instance fields, not per-row holders: getView looks each view up again and overwrites these,
     * so they only ever refer to the row bound last.
     */
    private TextView _date, _month,_cardNo,_cardAmount,_year,_purplePoint,_activity;
    /**
     * The activity is stored, but inflation in getView goes through MainApplication's context.
     */
    public UsedGiftCardAdapter(Activity f, UsedGiftCardController c, View v) {
        activity = f;

        _usedGiftController = c;
        _view = v;

        _cardList = GiftCardFeatureController.getInstance().get_cardList();
    }

    @Override
    public int getCount() {

        // A null or empty list reports zero rows.
        if (_cardList != null && _cardList.size() > 0) {

            return _cardList.size();
        } else {

            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The same id, 0, for every row.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {



        // Inflates only when the ListView passes no recycled view. A null parent means the layout
        // root's own layout parameters are not applied.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) MainApplication.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.used_gift_card, null);
        }
        // Rows are filled only while the cached list has entries; otherwise the view goes back
        // unfilled.
        if (convertView != null && _cardList != null && _cardList.size() > 0)
        {

            Log.i(_TAG,""+_cardList);
            final GiftCard giftCard = _cardList.get(position);

            // Must be non-null, since it is split at once; this adapter reads the issue date, not
            // the validity date.
            String date = giftCard.get_card_issue_date();

            Log.i(_TAG,"Date"+date);
            // accepts dd/MM/yyyy as well as dd-MM-yyyy
            String day = null,month = null,year = null;
            // Exactly two slashes give three parts. For example, parts "05", "11" and a year give
            // day "05" and month "NOV".
            String[] Date = date.split("/");
            if(Date.length == 3)
            {
                day = Date[0];
                month = Date[1];
                year = Date[2];
            }
            else
            {
                // When neither separator yields three parts, day and month stay null and both
                // views get null text.
                String[] Date1 = date.split("-");
                if(Date1.length == 3)
                {
                    day = Date1[0];
                    month = Date1[1];
                    year = Date1[2];
                }
            }
            // The year is parsed but never shown in the row.
            String monthName = _returnMonthOfDate(month);


            // Each bind looks the views up again on the given row, because no holder is cached.
            _date = convertView.findViewById(R.id.txtdate);
            _date.setText(day);
            _month = convertView.findViewById(R.id.txtmonth);
            _month.setText(monthName);
            String cardNo = giftCard.get_card_no();
            String amount = giftCard.get_card_amount();
            _cardNo = convertView.findViewById(R.id.tv_cardno);
            _cardAmount = convertView.findViewById(R.id.tv_amount);
            _cardNo.setText(cardNo);
            _cardAmount.setText(amount);

        }
        return convertView;
    }
    /**
     * Maps only "01" to "12" exactly to a short name. Any other value, including an empty string,
     * null or "1", returns null.
     */
    private String _returnMonthOfDate(String str)
    {
        if(!TextUtils.isEmpty(str))
        {
            if (str.equalsIgnoreCase("01"))
            {
                return "JAN";
            }
            if (str.equalsIgnoreCase("02"))
            {
                return "FEB";
            }
            if (str.equalsIgnoreCase("03"))
            {
                return "MAR";
            }
            if (str.equalsIgnoreCase("04"))
            {
                return "APR";
            }
            if (str.equalsIgnoreCase("05"))
            {
                return "MAY";
            }
            if (str.equalsIgnoreCase("06"))
            {
                return "JUN";
            }
            if (str.equalsIgnoreCase("07"))
            {
                return "JUL";
            }
            if (str.equalsIgnoreCase("08"))
            {
                return "AUG";
            }
            if (str.equalsIgnoreCase("09"))
            {
                return "SEP";
            }
            if (str.equalsIgnoreCase("10"))
            {
                return "OCT";
            }
            if (str.equalsIgnoreCase("11"))
            {
                return "NOV";
            }
            if (str.equalsIgnoreCase("12"))
            {
                return "DEC";
            }
        }
        return null;
    }

    /**
     * The list is re-read before super so that the redraw it triggers sees the controller's latest
     * cards through getCount and getView.
     */
    @Override
    public void notifyDataSetChanged()
    {
        _cardList = GiftCardFeatureController.getInstance().get_cardList();
        super.notifyDataSetChanged();
    }
}
