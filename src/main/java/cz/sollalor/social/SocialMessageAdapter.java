/*
 * Supplies SocialMessage rows to a list widget. getView turns one message into a
 * SocialMessageItemView, reuses a recycled view when one is passed in, and fills it through bind.
 * setMessages replaces the list and add grows it. Neither one notifies observers, so the caller
 * must refresh the list widget after a change.
 */
package cz.sollalor.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.RootContext;

import cz.sollalor.resources.SocialMessage;

import java.util.ArrayList;
import java.util.List;

@EBean
public class SocialMessageAdapter extends BaseAdapter {

    @RootContext Context context;
    
    
    /**
     * Starts empty, so getCount returns 0 until messages are set or added.
     */
    List<SocialMessage> messages = new ArrayList<SocialMessage>();

    @AfterViews
    void afterView() {

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        SocialMessageItemView messageItemView;
        // Every row uses this one view class, so a recycled view can be cast directly.
        if(convertView==null) {
            messageItemView = SocialMessageItemView_.build(context);            
        } else {
            messageItemView = (SocialMessageItemView)convertView;
        }
        
        messageItemView.bind(getItem(position));
        
        return messageItemView;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public SocialMessage getItem(int position) {
        return messages.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when messages are inserted.
        return position;
    }

    
    
    public void setMessages(List<SocialMessage> messages) {
        this.messages = messages;
    }
    
    public void add(SocialMessage sm) {
        messages.add(sm);
    }

}
