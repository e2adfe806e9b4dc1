/*
 * Shows one promotion (an Event) and the Place it belongs to. onCreate loads both from the
 * managers using the id that newInstance stored. onCreateView inflates and binds the layout, fills
 * it in initUI and recolours the host activity's shared toolbar in startToolbarListener. Rows for
 * time, description, website, address, place and special event are shown or hidden depending on
 * the data present, and clicking a row opens a map search, a browser, a messaging app or a nested
 * place detail. The calendar header in the host layout is hidden while this view exists, and
 * onDestroyView may show it again.
 */
package com.peldedor.ui.fragment.detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.helper.ProjectProperties;
import com.peldedor.manager.CategoryManager;
import com.peldedor.manager.CityManager;
import com.peldedor.manager.ColorManager;
import com.peldedor.manager.DateManager;
import com.peldedor.manager.EventManager;
import com.peldedor.manager.ImageManager;
import com.peldedor.manager.PlaceManager;
import com.peldedor.manager.SharedPreferencesManager;
import com.peldedor.model.dto.Category;
import com.peldedor.model.dto.Event;
import com.peldedor.model.dto.Place;
import com.peldedor.ui.activity.ImageActivity;
import com.peldedor.ui.activity.NavigationActivity;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

public class PromotionDetailFragment extends Fragment {

	public static final String TAG = "PromotionDetailCardFragment";

	/**
	 * These argument keys are shared by newInstance and onCreate. Renaming a key on only one side
	 * means the value is lost.
	 */
	private static final String EVENT_ID = "event_id";
	private static final String SAVE_TITLE = "save_title";
	private static final String SHOW_LOGO = "show_logo";
	@Bind(R.id.fragment_card_detail_app_bar)
	AppBarLayout mAppBarLayout;
	@Bind(R.id.fragment_card_detail_image_header)
	ImageView mImageHeader;
	@Bind(R.id.fragment_card_detail_image_brand)
	ImageView mImageBrand;
	@Bind(R.id.fragment_card_detail_date)
	TextView mDateTextView;
	@Bind(R.id.fragment_card_detail_description)
	TextView mDescriptionTextView;
	@Bind(R.id.fragment_card_detail_name)
	TextView mNameTextView;
	@Bind(R.id.fragment_card_detail_time_parent)
	LinearLayout mTimeTextViewParent;
	@Bind(R.id.fragment_card_detail_time)
	TextView mTimeTextView;
	@Bind(R.id.fragment_card_detail_web)
	TextView mWebTextView;
	@Bind(R.id.fragment_card_detail_place_image)
	ImageView mImagePlace;
	@Bind(R.id.fragment_card_detail_place)
	TextView mPlaceTextView;
	@Bind(R.id.fragment_card_detail_special_place)
	TextView mSpecialEventTextView;
	@Bind(R.id.fragment_card_detail_location)
	TextView mLocationTextView;
	@Bind(R.id.fragment_card_detail_place_parent_view)
	LinearLayout mPlaceView;
	@Bind(R.id.fragment_card_detail_special_event_parent_view)
	LinearLayout mSpecialEventView;
	@Bind(R.id.fragment_card_detail_web_parent_view)
	LinearLayout mWebView;
	@Bind(R.id.fragment_card_detail_address_parent_view)
	LinearLayout mLocationView;
	/**
	 * mEvent and mPlace are set once in onCreate. After onCreate, mPlace is never null, because a
	 * missing place is replaced with an empty Place.
	 */
	private Event mEvent;
	private Place mPlace;
	private Toolbar mToolbar;
	/**
	 * If the fragment has no arguments, this stays at the int default of 0.
	 */
	private int eventID;
	private Boolean mSaveTitle;
	private Boolean mShowLogo;
	/**
	 * Belongs to the host activity, not to this fragment's layout.
	 */
	private RelativeLayout mCalendarImageHeader;

	/**
	 * The values go into the arguments Bundle rather than constructor parameters. The system
	 * re-creates fragments through the no-argument constructor and restores only these arguments.
	 */
	public static PromotionDetailFragment newInstance(int event_id, boolean save_title, boolean showLogo) {
		PromotionDetailFragment fragment = new PromotionDetailFragment();
		Bundle args = new Bundle();
		args.putInt(EVENT_ID, event_id);
		args.putBoolean(SAVE_TITLE, save_title);
		args.putBoolean(SHOW_LOGO, showLogo);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onCreateOptionsMenu is never invoked and the share action does not
		// appear.
		setHasOptionsMenu(true);
		if (getArguments() != null) {
			eventID = getArguments().getInt(EVENT_ID);
			mSaveTitle = getArguments().getBoolean(SAVE_TITLE);
			mShowLogo = getArguments().getBoolean(SHOW_LOGO);
		}
		mEvent = EventManager.getEventById(eventID);
		mPlace = PlaceManager.getPlaceByID(mEvent.getIdPlace());
		// The empty Place stands in for an event with no known place. It lets initUI and the click
		// handlers call getters on mPlace, and later code checks its id, name and address instead
		// of checking for null.
		mPlace = mPlace == null ? new Place("") : mPlace;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_card_detail_promotion, container, false);
		// Looked up through the activity because the header is part of the host layout. Only
		// onDestroyView shows it again.
		mCalendarImageHeader = (RelativeLayout) getActivity().findViewById(R.id.toolbar_image_header_relativelayout);
		mCalendarImageHeader.setVisibility(View.GONE);
		// Binding must come before initUI, because initUI writes to the bound fields.
		ButterKnife.bind(this, rootView);
		initUI();
		startToolbarListener();
		// Example: opened from the calendar with save_title false, the stored title stays the
		// calendar's, so onDestroyView shows the header again. With true, the title is overwritten
		// and the header stays hidden.
		if (mSaveTitle) {
			SharedPreferencesManager.setLastScreenTitle(CustomApp.getContext(), getString(R.string.title_promo_detail));
		}
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Hides the items the host already added in group 0, the default group, so only this
		// fragment's share item stays visible.
		if (menu.size() > 0) {
			menu.setGroupVisible(0, false);
		}
		inflater.inflate(R.menu.share_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.share:
				final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mEvent.getName());
				// The shared text is the promos base URI with the event id appended. For event id
				// 42, it is that URI followed by 42.
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, ProjectProperties.getPeldedorUriPromos() + mEvent.getIdEvent());
				startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Picks one colour for both the toolbar and the status bar. A known place uses its category's
	 * default colour. With no place, a special event uses special_card_event_color and anything
	 * else uses colorOrphanEvents. Color.parseColor throws IllegalArgumentException for a colour
	 * string it cannot parse.
	 */
	private void startToolbarListener() {
		mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
		mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
		mToolbar.setTitle(getString(R.string.title_promo_detail));
		if (mPlace != null && mPlace.getIdPlace() != 0) {
			Category category = CategoryManager.getCategoryById(mPlace.getIdCategory());
			mToolbar.setBackgroundColor(Color.parseColor(category.getDefaultColor()));
			((NavigationActivity) getActivity()).changeStatusBarColor(Color.parseColor(category.getDefaultColor()));
		} else {
			// Example: with no place and special event id 0, the event gets colorOrphanEvents.
			// With special event id 5, it gets special_card_event_color.
			if (mEvent.getIdSpecialEvent() == 0) {
				mToolbar.setBackgroundColor(getResources().getColor(R.color.colorOrphanEvents));
				((NavigationActivity) getActivity()).changeStatusBarColor(getResources().getColor(R.color.colorOrphanEvents));
			} else {
				mToolbar.setBackgroundColor(getResources().getColor(R.color.special_card_event_color));
				((NavigationActivity) getActivity()).changeStatusBarColor(getResources().getColor(R.color.special_card_event_color));
			}
		}
		// The toolbar arrow hands off to the activity's own back handling, the same as the system
		// back button.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
	}

	private void initUI() {
		String colorText = "";

		try {
			colorText = ColorManager.getColorForPlace(mPlace.getIdPlace());
		} catch (Exception e) {
			// The fallback masks off the alpha byte and formats six uppercase hex digits. For
			// example, 0xFF1E88E5 becomes "#1E88E5".
			int num = getResources().getColor(R.color.diary_today) & 0xffffff;
			colorText = String.format("#%06X", num);
		}
		// The URL is the image base URI plus the event's detail image path. The placeholder shows
		// while the image loads, and the error drawable replaces it if loading fails.
		Glide.with(CustomApp.getContext())
			.load(ProjectProperties.getFandangoImageURI() + ImageManager.imageRequestForEventDetail(mEvent.getIdEvent()))
			.fitCenter()
			.centerCrop()
			.placeholder(R.drawable.empty_placeholder_5_3)
			.error(R.drawable.peldedor_placeholder_5_3)
			.into(mImageHeader);

		// The logo is loaded only when the caller asked for it in newInstance. Otherwise the view
		// is GONE, so it takes no space in the layout.
		if (mShowLogo) {
			mImageBrand.setVisibility(View.VISIBLE);
			Picasso.with(CustomApp.getContext())
				.load(ProjectProperties.getFandangoImageURI() + mPlace.getLogoPhotoId())
				.fit()
				.into(mImageBrand);
		} else {
			mImageBrand.setVisibility(View.GONE);
		}

		// overridePendingTransition has to run right after startActivity for the zoom animation to
		// apply to that launch.
		mImageHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getActivity(), ImageActivity.class);
				myIntent.putExtra(ImageActivity.IMAGE_ID, ImageManager.imageRequestForEventDetail(mEvent.getIdEvent()));
				getActivity().startActivity(myIntent);
				getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		});

		// A blank image path falls back to a store icon, so the place row never shows an empty
		// image.
		String image = ImageManager.imageRequestForEventOnCalendar(mEvent.getIdEvent());
		if (StringUtils.isNotBlank(image)) {
			Picasso.with(CustomApp.getContext())
				.load(ProjectProperties.getFandangoImageURI() + image)
				.into(mImagePlace);
		} else {
			mImagePlace.setImageResource(R.drawable.ic_store_mall_directory_black_36dp);
		}

		// A special event id of zero or less means the event has none.
		if (mEvent.getIdSpecialEvent() > 0) {
			mSpecialEventView.setVisibility(View.VISIBLE);
			mSpecialEventTextView.setText(EventManager.getSpecialEventById(mEvent.getIdSpecialEvent()).getName());
		} else {
			mSpecialEventView.setVisibility(View.GONE);
		}

		if (mEvent.getIdPlace() > 0) {
			mPlaceTextView.setText(mPlace.getName());
			mPlaceView.setVisibility(View.VISIBLE);
		} else {
			mPlaceView.setVisibility(View.GONE);
		}
		mDateTextView.setText(DateManager.formatDateForEvents(mEvent.getStartDate(), mEvent.getEndDate()));
		mNameTextView.setText(mEvent.getName());
		// The event's schedule takes priority over the place's opening hours. Example: with a
		// blank schedule and hours "9-14", the row shows "9-14". If both are blank, the row is
		// hidden.
		if (StringUtils.isNotBlank(mEvent.getSchedule())) {
			mTimeTextView.setText(mEvent.getSchedule());
			mTimeTextViewParent.setVisibility(View.VISIBLE);
		} else if (mPlace != null && StringUtils.isNotBlank(mPlace.getOpeningHours())) {
			mTimeTextView.setText(mPlace.getOpeningHours());
			mTimeTextViewParent.setVisibility(View.VISIBLE);
		} else {
			mTimeTextViewParent.setVisibility(View.GONE);
		}
		if (StringUtils.isBlank(mEvent.getDescription())) {
			mDescriptionTextView.setVisibility(View.GONE);
		} else {
			mDescriptionTextView.setVisibility(View.VISIBLE);
			mDescriptionTextView.setText(mEvent.getDescription());
		}
		// The row is visible only when a website is set, so a click on it can reach goToWebsite
		// only in that case.
		if (StringUtils.isBlank(mEvent.getWebsite())) {
			mWebView.setVisibility(View.GONE);
		} else {
			mWebView.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isBlank(mPlace.getAddress())) {
			mLocationView.setVisibility(View.GONE);
		} else {
			mLocationView.setVisibility(View.VISIBLE);
			mLocationTextView.setText(mPlace.getAddress());
		}
	}

	/**
	 * The geo URI with 0,0 and a query makes the maps app search the text "address,city name",
	 * encoded so that characters such as # or & stay part of it.
	 * setPackage limits the intent to that one package.
	 */
	@OnClick(R.id.fragment_card_detail_address_parent_view)
	public void goToMap() {
		// Create a Uri from an intent string. Use the result to create an Intent.
		Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(mPlace.getAddress() + "," + CityManager.getActualCity().getName()));
		// The geo query adds the current city's name after the address, so a street-only address
		// is searched in that city.
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
		mapIntent.setPackage("com.google.android.apps.maps");
		startActivity(mapIntent);
	}

	@OnClick(R.id.fragment_card_detail_place_parent_view)
	public void goToPlace() {
		// A blank place name skips navigation, so nothing opens.
		if (!StringUtils.isBlank(mPlace.getName())) {

			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_up);
			// add, not replace, puts the place detail into the container
			// fragment_card_detail_rootview on top of this content. addToBackStack lets back
			// remove it and return here.
			fragmentTransaction.add(R.id.fragment_card_detail_rootview, PlaceDetailFragment.newInstance(mPlace.getIdPlace(), false), "PlaceDetailCardFragment");
			fragmentTransaction.addToBackStack("EventDetailCardFragment");
			fragmentTransaction.commit();
		}
	}

	@OnClick(R.id.fragment_card_detail_web_parent_view)
	public void goToWebsite() {
		String url = mEvent.getWebsite();
		if (!url.startsWith("https://") && !url.startsWith("http://")) {
			url = "http://" + url;
		}
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			// Without this catch, a link that no installed app can open would throw
			// ActivityNotFoundException out of the click handler.
			startActivity(browserIntent);
		} catch (ActivityNotFoundException e) {
			// No app on the device opens the link.
		}
	}

	@OnClick(R.id.fragment_card_detail_web_send_whatsapp_view)
	void openWhatsappContact() {
		// ACTION_SENDTO with an smsto: URI targets a conversation with that number. setPackage
		// limits the intent to a single app package, and the chooser is created with an empty
		// title.
		Uri uri = Uri.parse("smsto:" + "+34" + "600000000");
		Intent i = new Intent(Intent.ACTION_SENDTO, uri);
		i.setPackage("com.whatsapp");
		startActivity(Intent.createChooser(i, ""));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields, so they stay null until the next onCreateView binds them
		// again.
		ButterKnife.unbind(this);

		String lastTitle = SharedPreferencesManager.getLastScreenTitle(CustomApp.getContext());

		// The calendar header hidden in onCreateView comes back only when the last saved screen
		// title is the calendar's.
		if (lastTitle.equals(getString(R.string.menu_calendar))) {
			mCalendarImageHeader.setVisibility(View.VISIBLE);
		}
	}
}
