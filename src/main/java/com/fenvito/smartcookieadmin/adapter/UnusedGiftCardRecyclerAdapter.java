/*
 * Shows gift cards held by GiftCardFeatureController in used_gift_card rows, each with a day, a
 * three-letter month, a card number and an amount. The validity date string is split on "/", and
 * if that does not give three parts it is split on "-". The parts are taken as day, month and
 * year, and _returnMonthOfDate turns the month into its short name. The list is read from the
 * controller in the constructor, on each bind and in refreshList, while getItemCount uses the
 * cached field, so refreshList should come before a notify call.
 */
package com.fenvito.smartcookieadmin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvito.smartcookieadmin.R;
import com.fenvito.smartcookieadmin.featureController.GiftCardFeatureController;
import com.fenvito.smartcookieadmin.model.GiftCard;
import com.fenvito.smartcookieadmin.ui.controller.UnusedGiftCardListController;

import java.util.ArrayList;

public class UnusedGiftCardRecyclerAdapter extends RecyclerView.Adapter<UnusedGiftCardRecyclerAdapter.MyViewHolder>
{
    Activity activity;
    private UnusedGiftCardListController _controller;
    private View _view;
    private ArrayList<GiftCard> _cardList             = null;
    /**
     * Log tag: the runtime simple class name of this adapter.
     */
    private final String _TAG = this.getClass().getSimpleName();
     LayoutInflater inflater;
    /**
     * The activity supplies the LayoutInflater used for every row.
     */
    public UnusedGiftCardRecyclerAdapter(Activity f, UnusedGiftCardListController c, View vi)
    {
        activity = f;
        inflater = LayoutInflater.from(activity);
        _controller = c;
        _view = vi;
        _cardList = GiftCardFeatureController.getInstance().get_cardList();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.used_gift_card, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        // Rebinding reads the controller's current list and updates the cached field as a side
        // effect.
        _cardList = GiftCardFeatureController.getInstance().get_cardList();

        if (_cardList != null && _cardList.size() > 0)
        {
            // Final so the row's card stays fixed for this bind.
            final GiftCard unUsedCard = _cardList.get(position);

            // Must be non-null, since split is called on it straight away.
            String date = unUsedCard.get_card_validity_date();

            Log.i(_TAG,"Date"+date);
            // accepts dd/MM/yyyy as well as dd-MM-yyyy
            String day = null,month = null,year = null;
            // A value with exactly two slashes gives three parts. For example, parts "05", "11"
            // and a year give day "05" and month "NOV".
            String[] Date = date.split("/");
            if(Date.length == 3)
            {
                day = Date[0];
                month = Date[1];
                year = Date[2];
            }
            else
            {
                // If neither separator gives three parts, day, month and year stay null, so both
                // date views get null text.
                String[] Date1 = date.split("-");
                if(Date1.length == 3)
                {
                    day = Date1[0];
                    month = Date1[1];
                    year = Date1[2];
                }
            }
            // The year is parsed but not shown; only the day and month reach the row.
            String monthName = _returnMonthOfDate(month);


            holder._date.setText(day);
            holder._month.setText(monthName);
            String cardNo = unUsedCard.get_card_no();
            String amount = unUsedCard.get_card_amount();

            holder._cardNo.setText(cardNo);
            holder._cardAmount.setText(amount);


        }
    }
    class MyViewHolder  extends RecyclerView.ViewHolder
    {

        /**
         * _year has no view lookup here and stays null.
         */
        TextView _date, _month, _cardNo, _cardAmount, _year;
        public MyViewHolder(View itemView)
        {
            super(itemView);

            _date = itemView.findViewById(R.id.txtdate);
            _month = itemView.findViewById(R.id.txtmonth);
            _cardNo = itemView.findViewById(R.id.tv_cardno);
            _cardAmount = itemView.findViewById(R.id.tv_amount);

        }
    }

    /**
     * Only an exact two-digit month from "01" to "12" maps to a name. "1", "13", an empty string
     * or null all return null. The case-insensitive match behaves like plain equality for digits.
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

    @Override
    public int getItemCount() {

        // Uses the cached list, so the row count changes only after the constructor, a bind or
        // refreshList reassigns it.
        if (_cardList != null && _cardList.size() > 0)
        {
            return _cardList.size();
        }
        else
        {
            return 0;
        }
    }
    /**
     * Only re-reads the list; the caller must notify the RecyclerView afterwards.
     */
    public void refreshList()
    {
        _cardList = GiftCardFeatureController.getInstance().get_cardList();
    }

}
