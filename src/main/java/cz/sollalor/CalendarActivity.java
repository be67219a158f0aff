/*
 * Shows a month calendar of events in a grid, plus a panel for the next event. load sets the month
 * title, builds the cell list with createEvents, fills the next-event panel and hands the cells to
 * eventAdapter. It runs on each onResume and after nextMonth or prevMonth shift monthShowed, the
 * shared month that every step reads. Cells run Monday to Sunday: trailing days of the previous
 * month, one cell per day of the shown month, then leading days of the next month. Tapping a cell
 * that holds a server event, or tapping the panel, opens the linked article in ArticleActivity_.
 */
package cz.sollalor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.calendar.EventAdapter;
import cz.sollalor.calendar.SimpleEvent;
import cz.sollalor.calendar.TitleDayAdapter;
import cz.sollalor.components.CacheImageDownloader;
import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.ErrorDialog;
import cz.sollalor.components.MenuComponent;
import cz.sollalor.resources.Event;
import cz.sollalor.resources.EventType;
import cz.sollalor.rest.Events;
import cz.sollalor.rest.GameItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;

public class CalendarActivity extends Activity {

	@Bean
	MenuComponent menuComponent;
	@Bean
	CacheRestClient restClient;
	@Bean
	ErrorDialog errorDialog;
	@Bean
	EventAdapter eventAdapter;
	@Bean
	CacheImageDownloader download;
	@Bean
	TitleDayAdapter titleDayAdapter;

	String loadingString;
	String serverCommunicationError;
	String serverCommError;

	GridView gridView;
	ProgressDialog progressDialog;
	TextView topBarTitle, month;

	GridView daysGridView;

	/**
	 * Mutable and changed in place by addMonths; starts at the current moment when the views are
	 * set up.
	 */
	MutableDateTime monthShowed;
	String[] months;
	String[] days;
	
	TextView inviteDate;
	TextView inviteTime;
	ImageView inviteLeftLogo;
	ImageView inviteRightLogo;
	LinearLayout inviteLayer;
	/**
	 * Article opened by the next-event panel; it stays null until a next event is found, so taps
	 * do nothing before then.
	 */
	private Integer nextGameArticleId;

	public void afterViews() {

		topBarTitle.setText(R.string.calendar);

		monthShowed = new MutableDateTime();

		daysGridView.setAdapter(titleDayAdapter);
		gridView.setAdapter(eventAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Event event = (Event) gridView.getAdapter().getItem(position);
				// Placeholder day cells are SimpleEvents and are skipped; only server events open
				// an article.
				if(!(event instanceof SimpleEvent)) {
					Intent intent = new Intent(CalendarActivity.this, ArticleActivity_.class);
					intent.putExtra(ArticleActivity.EXTRA_ARTICLE_ID, event.getArticle());
					startActivity(intent);
				}
			}
		});

		inviteLayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(nextGameArticleId != null) {
					Intent intent = new Intent(CalendarActivity.this, ArticleActivity_.class);
					intent.putExtra(ArticleActivity.EXTRA_ARTICLE_ID, nextGameArticleId);
					startActivity(intent);
				}
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();

		menuComponent.showBanner();

		load();
	}

	void showProgress() {
		progressDialog = ProgressDialog.show(this, "", loadingString);
	}

	void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	void nextMonth() {
		monthShowed.addMonths(1); // next month
		reload();
	}

	void prevMonth() {
		monthShowed.addMonths(-1); // prev month
		reload();
	}

	void reload() {
		load();
	}

	/**
	 * The steps run in this order: title, cells, next event, then adapter update. A failure inside
	 * addEventsAndDays is reported there, and load still goes on with the cells built so far.
	 */
	void load() {
		showProgress();
		try {
			setMonthTitle();
			List<Event> events = createEvents(monthShowed.toDateTime());
			setupNextEvent();
			fileUpdateUI(events);
			hideProgress();
		} catch (Exception ex) {
			hideProgress();
			errorDialog.showMessage(serverCommError, ex);
		}
	}

	void setupNextEvent() {
		// The panel is left unchanged when the server reports no next event.
		Event next = restClient.getLastEvent().event;
		if(next != null) {
			setupNextEventUI(next);
		}
	}

	void setupNextEventUI(Event next) {
		// The game is fetched even for plain events, whose article is taken from the event itself
		// below.
		GameItem game = restClient.getGame(next.getGame());
		
		inviteDate.setText(new SimpleDateFormat("d.M.yyyy").format(next.getStartDate()));
		inviteTime.setText(new SimpleDateFormat("HH:mm").format(next.getStartDate()));
		
		// Set before the type check: the panel opens the game's article, or a plain event's own.
		nextGameArticleId = next.getType() == EventType.EVENT ? next.getArticle() : game.game.getArticle();
		
		try {
			if(next.getType() == EventType.EVENT) {
				inviteLeftLogo.setVisibility(View.GONE);
				inviteRightLogo.setVisibility(View.GONE);
				return;
			}
		} catch (Exception e) {
			inviteLeftLogo.setVisibility(View.GONE);
			inviteRightLogo.setVisibility(View.GONE);
			return;
		}
		// Each logo is loaded separately; a failed download leaves that view's previous image.
		try {
			inviteRightLogo.setImageBitmap(download.getPhoto(game.game.getTeamLogoURLRight(), false));
		} catch (Exception e) {
		}
		try {
			inviteLeftLogo.setImageBitmap(download.getPhoto(game.game.getTeamLogoURLLeft(), false));
		} catch (Exception e) {
		}
	}
	
	void setMonthTitle() {
		// Month numbers are 1-based, so month 3 shows months[2] followed by the year.
		month.setText(months[monthShowed.getMonthOfYear() - 1] + " "
				+ monthShowed.getYear());
	}

	void fileUpdateUI(List<Event> events) {
		eventAdapter.setEvents(events);
		eventAdapter.notifyDataSetChanged();
	}

	/**
	 * When the month's events load, the list length is a multiple of seven, because the fillers
	 * complete the first and last weeks.
	 */
	List<Event> createEvents(DateTime currentMonth) {
		List<Event> events = new ArrayList<Event>();
		fillDaysBeforeRow(events, currentMonth); // fill prev month days
		addEventsAndDays(events, currentMonth);
		fillDaysToRow(events, currentMonth); // fill next month days

		return events;
	}

	private void addEventsAndDays(List<Event> events, DateTime currentMonth) {
		// The range bounds come from monthShowed in the default time zone, while the loop below
		// uses currentMonth; load passes the same month for both.
		DateTime dateTime = monthShowed.toDateTime();

		// from is day 1 at 00:00. to is the last day of the month at 23:59:59.
		long from = dateTime.withDayOfMonth(1).withTimeAtStartOfDay().toDate().getTime();
		long to = dateTime.withDayOfMonth(monthShowed.dayOfMonth().getMaximumValue())
				.withHourOfDay(23)
				.withMinuteOfHour(59)
				.withSecondOfMinute(59)
				.toDate().getTime();
		
		try {
			
			Events eventList = restClient.getMonthEvents(from, to);
			
			// One cell per day: the first server event found on that day, or a SimpleEvent
			// placeholder marked as being in the current month.
			for (int i = 1; i <= currentMonth.dayOfMonth().getMaximumValue(); i++) {
				Event fromEventList = getFromEventList(i, eventList);
				if (fromEventList != null) {
					events.add(fromEventList);
				} else {
					SimpleEvent event = new SimpleEvent();
					event.currentMonth = true;
					event.setStartDate(currentMonth.withDayOfMonth(i).toDate());
					events.add(event);
				}
			}
			
		} catch(Exception ex) {
			// Errors are shown here and swallowed, so load continues with only the previous-month
			// filler days in the list.
			hideProgress();
			errorDialog.showMessage(serverCommunicationError, ex);
		}
	}

	private Event getFromEventList(int dayOfMonth, Events eventList) {
		for (Event event : eventList.events) {
			// Only the day of month is compared, in the default zone, so a second event on the
			// same day is never shown.
			if (new DateTime(event.getStartDate()).getDayOfMonth() == dayOfMonth)
				return event;
		}
		return null;
	}

	private void fillDaysBeforeRow(List<Event> events, DateTime currentMonth) {

		DateTime prevMonth = currentMonth.minusMonths(1); // prev

		// Joda numbers weekdays from Monday 1 to Sunday 7, so beforeDays - 1 filler days are
		// added. A month starting on Wednesday (3) after a 30-day month adds days 29 and 30; a
		// month starting on Monday adds none.
		int beforeDays = currentMonth.withDayOfMonth(1).getDayOfWeek();

		int prevMonthMaxDays = currentMonth.minusMonths(1).dayOfMonth().getMaximumValue();
		for (int i = prevMonthMaxDays - beforeDays + 2; i <= prevMonthMaxDays; i++) {
			SimpleEvent event = new SimpleEvent();
			event.setStartDate(prevMonth.withDayOfMonth(i).toDate());
			events.add(event);
		}
	}

	private void fillDaysToRow(List<Event> events, DateTime currentMonth) {
		int maxDayCurrentMonth = currentMonth.dayOfMonth().getMaximumValue();
		// Completes the last week up to Sunday: a month ending on Friday (5) adds days 1 and 2 of
		// the next month, and a month ending on Sunday adds none.
		int afterDays = 7 - currentMonth.withDayOfMonth(maxDayCurrentMonth).getDayOfWeek();
		for (int i = 1; i <= afterDays; i++) {
			SimpleEvent event = new SimpleEvent();
			event.setStartDate(currentMonth.plusMonths(1).withDayOfMonth(i).toDate());
			events.add(event);
		}
	}

}
