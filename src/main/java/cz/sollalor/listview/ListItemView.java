/*
 * Menu row view that shows a ListItem's menuName in the text view, which ListItemView_ looks up.
 */
package cz.sollalor.listview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.ViewById;

public class ListItemView extends LinearLayout{
	
	@ViewById
	TextView text;
	
	public ListItemView(Context context) {
		super(context);
	}
	
	public void bind(ListItem item){
		text.setText(item.menuName);
	}

}
