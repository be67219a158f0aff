/*
 * List adapter for the league table: it holds a list of TeamStats, and getView fills one
 * TeamStatsView per row, reusing a recycled row view when it can.
 */
package cz.sollalor.leaguetable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.RootContext;

import cz.sollalor.resources.TeamStats;

import java.util.ArrayList;
import java.util.List;

@EBean
public class LeagueTableAdapter extends BaseAdapter{
	
	@RootContext
	Context context;
	
	List<TeamStats> items = new ArrayList<TeamStats>();

	@AfterViews
	void afterView() {
		
	}
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		TeamStats item = getItem(position);
		
		
		TeamStatsView view;
		
		// Only TeamStatsView_ rows are reused; anything else, including null, gets a freshly built
		// and inflated row.
		if(convertView instanceof TeamStatsView_){
			view = (TeamStatsView) convertView;
		}
		else{
			view = TeamStatsView_.build(context);
		}
		
		
		view.bind(item);

        return view;
    }
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public TeamStats getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row, not the team.
		return position;
	}

	/**
	 * Keeps the caller's list object itself; passing null makes getCount throw.
	 */
	public void setItems(List<TeamStats> items) {
		this.items = items;
	}
	
}
