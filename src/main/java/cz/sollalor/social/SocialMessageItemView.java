/*
 * Shows one social message in a LinearLayout. The author, date and text go into three TextViews,
 * which must be looked up from the item layout before bind is called.
 */
package cz.sollalor.social;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import cz.sollalor.R;
import cz.sollalor.components.DateFormatter;
import cz.sollalor.resources.SocialMessage;

import java.util.Date;

@EViewGroup(R.layout.item_social_message)
public class SocialMessageItemView extends LinearLayout{

    @ViewById(R.id.soc_message_item_message) TextView txtMessage;
    @ViewById(R.id.soc_message_item_author) TextView txtAuthor;
    @ViewById(R.id.soc_message_item_date) TextView txtDate;
    
    public SocialMessageItemView(Context context) {
        super(context);
    }

    public void bind(SocialMessage message){
        // Appending an empty string turns a null author into the text "null" instead of throwing.
        txtAuthor.setText(message.getAuthor()+"");
        
        Date articleDate = message.getDate();
        // A missing date is shown as the current time.
        if(articleDate==null) {
            articleDate = new Date();
        }
        
        txtDate.setText(DateFormatter.formatDate(articleDate));
        txtMessage.setText(message.getTweet());
    }

    
}
