/*
 * Wires the main screen's buttons. Each gift card button inflates a fresh list layout and hands it
 * to a controller that starts the fetch and fills the view later. That same view is shown in a
 * dialog at once, so the dialog opens empty and fills when the reply arrives.
 */
package com.fenvito.smartcookieadmin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fenvito.smartcookieadmin.ui.SchoolListFragment;
import com.fenvito.smartcookieadmin.ui.controller.UnusedGiftCardListController;
import com.fenvito.smartcookieadmin.ui.controller.UsedGiftCardController;

/**
 * Opened after login: shows the schools through SchoolListFragment and leads to the school list
 * screen and to the unused and used gift card lists.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and adding again would stack a second SchoolListFragment with a second school
        // fetch.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new SchoolListFragment()).commit();
        }

        findViewById(R.id.btn_school_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SchoolListActivity.class));
            }
        });

        findViewById(R.id.btn_unused_cards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with no parent, so the view stands alone until the dialog adopts it.
                // The controller keeps this view and fills its list whenever the reply comes, even
                // after the dialog is built.
                View list = getLayoutInflater().inflate(R.layout.unused_gift_card_list, null);
                new UnusedGiftCardListController(MainActivity.this, list);
                showCardList("Unused Gift Cards", list);
            }
        });

        findViewById(R.id.btn_used_cards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View list = getLayoutInflater().inflate(R.layout.used_gift_card_list, null);
                new UsedGiftCardController(MainActivity.this, list);
                showCardList("Used Gift Cards", list);
            }
        });
    }

    /**
     * The OK button has no listener, so it only dismisses the dialog.
     */
    private void showCardList(String title, View list) {
        new AlertDialog.Builder(this).setTitle(title).setView(list).setPositiveButton("OK", null).show();
    }
}
