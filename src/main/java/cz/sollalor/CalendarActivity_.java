/*
 * Extends CalendarActivity with the wiring and threading it relies on. onCreate first fills
 * strings, arrays and beans in init_, then calls setContentView. Every setContentView overload
 * routes to afterSetContentView_, which looks up the views, wires the month buttons, runs each
 * bean's own view step and finally calls afterViews. load is moved to a background executor, while
 * the methods that touch views are posted to handler_, so load's body runs off the main thread and
 * the widget updates run on it. IntentBuilder_ builds the explicit intent that starts this
 * activity.
 */
package cz.sollalor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.googlecode.androidannotations.api.SdkVersionHelper;

import cz.sollalor.calendar.EventAdapter_;
import cz.sollalor.calendar.TitleDayAdapter_;
import cz.sollalor.components.CacheImageDownloader_;
import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.ErrorDialog_;
import cz.sollalor.components.MenuComponent_;
import cz.sollalor.resources.Event;

import java.util.List;

public final class CalendarActivity_
    extends CalendarActivity
{
    
    /**
     * Created with the activity on the thread that builds it, so runnables posted here run on that
     * thread in posting order; that keeps each hideProgress after the showProgress posted before
     * it.
     */
    private Handler handler_ = new Handler();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ comes before super.onCreate and the content view because requestWindowFeature must
        // be called before any content is set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
    }
    
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        serverCommunicationError = resources_.getString(R.string.server_communication_error);
        // Both error fields get the same string, so the messages from load and from
        // addEventsAndDays look alike.
        serverCommError = resources_.getString(R.string.server_communication_error);
        loadingString = resources_.getString(R.string.loading);
        months = resources_.getStringArray(R.array.months);
        days = resources_.getStringArray(R.array.days);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        titleDayAdapter = TitleDayAdapter_.getInstance_(this);
        download = CacheImageDownloader_.getInstance_(this);
        restClient = CacheRestClient_.getInstance_(this);
        menuComponent = MenuComponent_.getInstance_(this);
        eventAdapter = EventAdapter_.getInstance_(this);
        errorDialog = ErrorDialog_.getInstance_(this);
    }
    
    private void afterSetContentView_() {
        daysGridView = ((GridView) findViewById(R.id.calendar_days));
        inviteRightLogo = ((ImageView) findViewById(R.id.cal_invitelogo_right));
        month = ((TextView) findViewById(R.id.calendar_navigation_bar_month));
        gridView = ((GridView) findViewById(R.id.calendar_events));
        topBarTitle = ((TextView) findViewById(R.id.top_bar_title));
        inviteTime = ((TextView) findViewById(R.id.cal_invite_time));
        inviteDate = ((TextView) findViewById(R.id.cal_invite_date));
        inviteLeftLogo = ((ImageView) findViewById(R.id.cal_invitelogo_left));
        inviteLayer = ((LinearLayout) findViewById(R.id.cal_invite_layer));
        View view_calendar_navigation_bar_next_month = findViewById(R.id.calendar_navigation_bar_next_month);
        // A layout without this button simply gets no listener.
        if (view_calendar_navigation_bar_next_month!= null) {
            view_calendar_navigation_bar_next_month.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    CalendarActivity_.this.nextMonth();
                }
                
            }
            );
        }
        View view_calendar_navigation_bar_prev_month = findViewById(R.id.calendar_navigation_bar_prev_month);
        if (view_calendar_navigation_bar_prev_month!= null) {
            view_calendar_navigation_bar_prev_month.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    CalendarActivity_.this.prevMonth();
                }
                
            }
            );
        }
        ((TitleDayAdapter_) titleDayAdapter).afterSetContentView_();
        ((CacheImageDownloader_) download).afterSetContentView_();
        ((CacheRestClient_) restClient).afterSetContentView_();
        ((MenuComponent_) menuComponent).afterSetContentView_();
        ((EventAdapter_) eventAdapter).afterSetContentView_();
        ((ErrorDialog_) errorDialog).afterSetContentView_();
        // Called last, so afterViews finds every view and bean ready.
        afterViews();
    }
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload runs the same binding, so changing the content view rebinds the views and
        // listeners and calls afterViews again.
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
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5 the first back press is passed to onBackPressed; the key still
        // continues to the default handling.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public static CalendarActivity_.IntentBuilder_ intent(Context context) {
        return new CalendarActivity_.IntentBuilder_(context);
    }
    
    @Override
    public void setMonthTitle() {
        // Posted like the other view methods here: the call returns at once and runs later on
        // handler_'s thread, and a RuntimeException is only logged and never reaches load's catch.
        handler_.post(new Runnable() {
            
            @Override
            public void run() {
                try {
                    CalendarActivity_.super.setMonthTitle();
                } catch (RuntimeException e) {
                    Log.e("CalendarActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
            
        }
        );
    }
    
    @Override
    public void hideProgress() {
        handler_.post(new Runnable() {
            
            @Override
            public void run() {
                try {
                    CalendarActivity_.super.hideProgress();
                } catch (RuntimeException e) {
                    Log.e("CalendarActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
            
        }
        );
    }
    
    @Override
    public void showProgress() {
        // Posted, so the dialog appears only after the current main-thread work finishes; load
        // does not wait for it.
        handler_.post(new Runnable() {
            
            @Override
            public void run() {
                try {
                    CalendarActivity_.super.showProgress();
                } catch (RuntimeException e) {
                    Log.e("CalendarActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
            
        }
        );
    }
    
    @Override
    public void fileUpdateUI(final List<Event> events) {
        // The list is handed over as is; the background thread builds it before posting and does
        // not touch it afterwards.
        handler_.post(new Runnable() {
            
            @Override
            public void run() {
                try {
                    CalendarActivity_.super.fileUpdateUI(events);
                } catch (RuntimeException e) {
                    Log.e("CalendarActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
            
        }
        );
    }
    
    @Override
    public void setupNextEventUI(final Event next) {
        // Runs on the handler thread, so the superclass's restClient.getGame call and its logo
        // downloads happen there too.
        handler_.post(new Runnable() {
            
            @Override
            public void run() {
                try {
                    CalendarActivity_.super.setupNextEventUI(next);
                } catch (RuntimeException e) {
                    Log.e("CalendarActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
            
        }
        );
    }
    
    @Override
    public void load() {
        // The whole superclass load, including its REST calls, runs on BackgroundExecutor; its own
        // catch handles errors, and any RuntimeException that still escapes is logged here.
        BackgroundExecutor.execute(new Runnable() {
            
            @Override
            public void run() {
                try {
                    CalendarActivity_.super.load();
                } catch (RuntimeException e) {
                    Log.e("CalendarActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
            
        }
        );
    }
    
    /**
     * Wraps an explicit Intent for CalendarActivity_; get exposes it so extras can be added before
     * start.
     */
    public static class IntentBuilder_ {
        
        private Context context_;
        private final Intent intent_;
        
        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, CalendarActivity_.class);
        }
        
        public Intent get() {
            return intent_;
        }
        
        public CalendarActivity_.IntentBuilder_ flags(int flags) {
            // Replaces any flags already set rather than adding to them.
            intent_.setFlags(flags);
            return this;
        }
        
        public void start() {
            // Starts from the Context given to the constructor.
            context_.startActivity(intent_);
        }
        
    }
    
}
