/*
 * Subclass of TicketingActivity that only requests a title-less window and attaches the REST
 * client and menu before the superclass onCreate, then shows activity_ticketing. Each
 * setContentView overload finds the title, wires the e-ticket, pricing and call buttons to
 * eticket, pricing and call, binds both components and calls afterView last.
 */
package cz.sollalor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.MenuComponent_;

public final class TicketingActivity_
    extends TicketingActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticketing);
    }

    private void init_(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, which is why init_ precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        restClient = CacheRestClient_.getInstance_(this);
        menuComponent = MenuComponent_.getInstance_(this);
    }

    private void afterSetContentView_() {
        topBarTitle = ((TextView) findViewById(R.id.top_bar_title));
        View view_btn_eticket = findViewById(R.id.btn_eticket);
        // Each of the three buttons is wired independently and only when its id exists, so a
        // layout lacking one still gets the others.
        if (view_btn_eticket!= null) {
            view_btn_eticket.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TicketingActivity_.this.eticket();
                }

            }
            );
        }
        View view_btn_pricing = findViewById(R.id.btn_pricing);
        if (view_btn_pricing!= null) {
            view_btn_pricing.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TicketingActivity_.this.pricing();
                }

            }
            );
        }
        View view_btn_call = findViewById(R.id.btn_call);
        if (view_btn_call!= null) {
            view_btn_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TicketingActivity_.this.call();
                }

            }
            );
        }
        ((CacheRestClient_) restClient).afterSetContentView_();
        ((MenuComponent_) menuComponent).afterSetContentView_();
        // afterView runs after topBarTitle and both components are bound to this window.
        afterView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

}
