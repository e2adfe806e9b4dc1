/*
 * Shows one event's details, loaded by the id passed through newInstance's arguments. onCreate
 * reads the arguments and loads the event and its place into mEvent and mPlace. onCreateView then
 * binds views, fills each card, sets up the favourite button and recolours the activity toolbar,
 * so onCreate must run first. The click handlers reuse mEvent, mPlace and mWebsiteUrl (chosen in
 * initUI) to launch map, dialer, browser, calendar and messaging intents. onDestroyView restores
 * the activity header this fragment hid.
 */
package com.peldedor.ui.fragment.detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import com.peldedor.presenter.impl.FavouritePresenterImpl;
import com.peldedor.ui.activity.ImageActivity;
import com.peldedor.ui.activity.NavigationActivity;
import com.peldedor.ui.component.ViewRotator;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class EventDetailFragment extends Fragment {

    public static final String TAG = "EventDetailFragment";
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constant.
     */
    private static final String ARG_EVENT_ID = "event_id";
    private static final String ARG_FAV_CLICK = "fav_click";
    private static final String ARG_SAVE_TITLE = "save_title";
    private static final String ARG_OPEN_PLACE = "open_place";

    @Bind(R.id.fragment_card_detail_app_bar)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.fab)
    FloatingActionButton mFloatLikeAction;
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
    @Bind(R.id.fragment_card_detail_phone_parent_view)
    LinearLayout mPhoneView;
    @Bind(R.id.fragment_card_detail_special_event_parent_view)
    LinearLayout mSpecialEventView;
    @Bind(R.id.fragment_card_detail_web_parent_view)
    LinearLayout mWebView;
    @Bind(R.id.fragment_card_detail_alarm_parent_view)
    LinearLayout mAlarmView;
    @Bind(R.id.fragment_card_detail_address_parent_view)
    LinearLayout mLocationView;

    /**
     * Loaded once in onCreate from EventManager; every later method dereferences it without a null
     * check.
     */
    private Event mEvent;
    /**
     * Never null after onCreate, because a failed lookup is replaced by an empty Place. Its id
     * picks the toolbar colour and its fields back up the event's phone, website and address.
     */
    private Place mPlace;
    /**
     * Chosen in initUI from the event's or the place's website, and read in goToWebsite. It is ""
     * when neither is set.
     */
    private String mWebsiteUrl;
    private Boolean mSaveTitle;
    private Boolean mMustOpenPlace;
    private Toolbar mToolbar;
    /**
     * Optional callback, null when newInstance received none. It is told after every favourite
     * toggle.
     */
    private FavouritePresenterImpl.IonEventClickFav mListener;
    /**
     * A view of the activity, not of this fragment's layout. It is hidden in onCreateView and may
     * be shown again in onDestroyView.
     */
    private RelativeLayout mCalendarImageHeader;
    private int idEvent;

    public EventDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The listener is only stored when non-null, so getParcelable in onCreate yields null for it
     * otherwise.
     */
    public static EventDetailFragment newInstance(int idEvent, boolean saveTitle, @Nullable FavouritePresenterImpl.IonEventClickFav listener, boolean mustOpenPlace) {
        EventDetailFragment fragment = new EventDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_EVENT_ID, idEvent);
        args.putBoolean(ARG_OPEN_PLACE, mustOpenPlace);
        args.putBoolean(ARG_SAVE_TITLE, saveTitle);
        if (listener != null) {
            args.putParcelable(ARG_FAV_CLICK, listener);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            idEvent = getArguments().getInt(ARG_EVENT_ID);
            mSaveTitle = getArguments().getBoolean(ARG_SAVE_TITLE);
            mMustOpenPlace = getArguments().getBoolean(ARG_OPEN_PLACE);
            mListener = getArguments().getParcelable(ARG_FAV_CLICK);
        }
        // The lookup runs even without arguments, in which case idEvent still holds its default of
        // 0.
        mEvent = EventManager.getEventById(idEvent);
        mPlace = PlaceManager.getPlaceByID(mEvent.getIdPlace());
        mPlace = (mPlace == null) ? new Place("") : mPlace;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_card_detail_event, container, false);
        // Searched in the activity rather than rootView because the header lives outside this
        // fragment's layout.
        mCalendarImageHeader = (RelativeLayout) getActivity().findViewById(R.id.toolbar_image_header_relativelayout);
        // Hide the calendar image header while this fragment is shown
        mCalendarImageHeader.setVisibility(View.GONE);
        // Must precede initUI and startFabListener, which write to the bound fields.
        ButterKnife.bind(this, rootView);
        initUI();
        startFabListener();
        startToolbarListener();
        // The stored title is what onDestroyView compares against to decide whether to reshow the
        // calendar header.
        if (mSaveTitle) {
            SharedPreferencesManager.setLastScreenTitle(CustomApp.getContext(), getString(R.string.title_event_detail));
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides the items already in the menu under group id 0 (the default group) before adding
        // share, so the share item stands alone.
        if (menu.size() > 0) {
            menu.setGroupVisible(0, false);
        }
        inflater.inflate(R.menu.share_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.share:
                shareRRSSContent();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * The shared text is the events base URI with the event id appended, so for id 42 the text
     * ends in "42".
     */
    public void shareRRSSContent() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mEvent.getName());
        sharingIntent.putExtra(Intent.EXTRA_TEXT, ProjectProperties.getPeldedorUriEvents() + mEvent.getIdEvent());
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
    }

    private void startToolbarListener() {
        // The toolbar belongs to the activity. Changing it here alters the shared toolbar for as
        // long as this fragment is shown.
        mToolbar = ((Toolbar) getActivity().findViewById(R.id.toolbar));
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // Setting up the navigation bar title and background color
        mToolbar.setTitle(getString(R.string.title_event_detail));
        // Check the event type. If the event is normal event we want to set the color of their place, coloOrphanEvents color for orphan event and special event color for special events
        if (mPlace != null && mPlace.getIdPlace() != 0) {
            Category category = CategoryManager.getCategoryById(mPlace.getIdCategory());
            mToolbar.setBackgroundColor(Color.parseColor(category.getDefaultColor()));
            ((NavigationActivity) getActivity()).changeStatusBarColor(Color.parseColor(category.getDefaultColor()));
        } else if (mEvent.getIdSpecialEvent() == 0) {
            mToolbar.setBackgroundColor(getResources().getColor(R.color.colorOrphanEvents));
            ((NavigationActivity) getActivity()).changeStatusBarColor(getResources().getColor(R.color.colorOrphanEvents));

        } else {
            mToolbar.setBackgroundColor(getResources().getColor(R.color.special_card_event_color));
            ((NavigationActivity) getActivity()).changeStatusBarColor(getResources().getColor(R.color.special_card_event_color));
        }
        // Event for back button
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Fills every card from mEvent and mPlace. Cards without data are set GONE, so each branch
     * must set visibility both ways.
     */
    private void initUI() {
        //Image cover
        Glide.with(CustomApp.getContext())
                .load(ProjectProperties.getFandangoImageURI() + ImageManager.imageRequestForEventDetail(mEvent.getIdEvent()))
                .fitCenter()
                .centerCrop()
                .error(R.drawable.peldedor_placeholder_5_3)
                .placeholder(R.drawable.empty_placeholder_5_3)
                .into(mImageHeader);

        //Brand
        Picasso.with(CustomApp.getContext())
                .load(ProjectProperties.getFandangoImageURI() + ImageManager.imageRequestForEventOnCalendar(mEvent.getIdEvent()))
                .fit()
                .into(mImageBrand);

        // Opens the full-screen image with the same request string used for the header, so both
        // show the same picture.
        mImageHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), ImageActivity.class);
                myIntent.putExtra(ImageActivity.IMAGE_ID, ImageManager.imageRequestForEventDetail(mEvent.getIdEvent()));
                getActivity().startActivity(myIntent);
                getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        // Place logo, or a default icon when the place has none
        String image = mPlace.getLogoPhotoId();
        if (StringUtils.isNotBlank(image)) {
            Picasso.with(CustomApp.getContext())
                    .load(ProjectProperties.getFandangoImageURI() + image)
                    .into(mImagePlace);
        } else {
            mImagePlace.setImageResource(R.drawable.ic_store_mall_directory_black_36dp);
        }
        // Special event - Card view
        if (mEvent.getIdSpecialEvent() > 0) {
            mSpecialEventView.setVisibility(View.VISIBLE);
            mSpecialEventTextView.setText(EventManager.getSpecialEventById(mEvent.getIdSpecialEvent()).getName());
        } else {
            mSpecialEventView.setVisibility(View.GONE);
        }
        // Place - Card view
        if (mEvent.getIdPlace() > 0) {
            mPlaceTextView.setText(mPlace.getName());
            mPlaceView.setVisibility(View.VISIBLE);
        } else {
            mPlaceView.setVisibility(View.GONE);
        }
        // Phone - Card view
        if (StringUtils.isNotBlank(mEvent.getPhone()) || (mPlace != null && StringUtils.isNotBlank(mPlace.getPhone()))) {
            mPhoneView.setVisibility(View.VISIBLE);
        } else {
            mPhoneView.setVisibility(View.GONE);
        }
        // Date - Card view
        mDateTextView.setText(DateManager.formatDateForEvents(mEvent.getStartDate(), mEvent.getEndDate()));
        // Name - Card view
        mNameTextView.setText(mEvent.getName());
        // Schedule - Card view
        mTimeTextView.setText(mEvent.getSchedule());
        // Description - Card view
        if (StringUtils.isBlank(mEvent.getDescription())) {
            mDescriptionTextView.setVisibility(View.GONE);
        } else {
            mDescriptionTextView.setVisibility(View.VISIBLE);
            mDescriptionTextView.setText(mEvent.getDescription());
        }
        // Website - Card view
        if (StringUtils.isBlank(mEvent.getWebsite())) {
            if (StringUtils.isNotBlank(mPlace.getWebsite())) {
                mWebView.setVisibility(View.VISIBLE);
                mWebsiteUrl = mPlace.getWebsite();
            } else {
                mWebView.setVisibility(View.GONE);
                mWebsiteUrl = "";
            }
        } else {
            mWebView.setVisibility(View.VISIBLE);
            mWebsiteUrl = mEvent.getWebsite();
        }
        // Address - Card view
        if (StringUtils.isBlank(mEvent.getAddress())) {
            if (StringUtils.isNotBlank(mPlace.getAddress())) {
                mLocationView.setVisibility(View.VISIBLE);
                mLocationTextView.setText(mPlace.getAddress());
            } else {
                mLocationView.setVisibility(View.GONE);
            }
        } else {
            mLocationView.setVisibility(View.VISIBLE);
            mLocationTextView.setText(mEvent.getAddress());
        }
        // Alarm - Card view
        if (getEventEndTime().getTime() >= new Date().getTime()) {
            mAlarmView.setVisibility(View.VISIBLE);
        } else {
            mAlarmView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts from the start date and, if a starting hour is set, overwrites hour and minute from
     * an "HH:mm" string. "21:30" gives 21 and 30, read from characters 0–1 and 3–4. Seconds keep
     * the date's value.
     */
    private Date getEventStartTime() {
        Calendar c = Calendar.getInstance();
        c.setTime(mEvent.getStartDate());
        if (StringUtils.isNotBlank(mEvent.getStartingHour())) {
            // A string shorter than five characters throws StringIndexOutOfBoundsException, and
            // non-digits throw NumberFormatException.
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mEvent.getStartingHour().substring(0, 2)));
            c.set(Calendar.MINUTE, Integer.parseInt(mEvent.getStartingHour().substring(3, 5)));
        }
        return c.getTime();
    }

    /**
     * Takes the end date but applies the same starting-hour string, so start and end share a time
     * of day.
     */
    private Date getEventEndTime() {
        Calendar c = Calendar.getInstance();
        c.setTime(mEvent.getEndDate());
        if (StringUtils.isNotBlank(mEvent.getStartingHour())) {
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mEvent.getStartingHour().substring(0, 2)));
            c.set(Calendar.MINUTE, Integer.parseInt(mEvent.getStartingHour().substring(3, 5)));
        }
        return c.getTime();
    }

    public void startFabListener() {
        // The event's colour string must be parseable by Color.parseColor, or setup throws.
        int color = Color.parseColor(ColorManager.getColorForEvent(mEvent.getIdEvent()));
        // mutate on a fresh copy gives this drawable its own state, so the colour filter does not
        // tint other uses of the same resource.
        final Drawable clone = getResources().getDrawable(R.drawable.ic_favorite_white_36dp).getConstantState().newDrawable().mutate();
        // MULTIPLY on the white heart yields the heart in the event colour.
        clone.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        if (EventManager.getEventLikeStatus(mEvent.getIdEvent())) {
            mFloatLikeAction.setImageDrawable(clone);
        } else {
            mFloatLikeAction.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_favorite_border_white_36dp));
        }
        mFloatLikeAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like status is read again at click time, so repeated taps toggle from the
                // stored value. It is written at once, while the icon only changes when the
                // rotation ends.
                if (EventManager.getEventLikeStatus(mEvent.getIdEvent())) {
                    EventManager.setEventLike(mEvent.getIdEvent(), false);
                    // The rotation's arguments are 360 and 500. onAnimationEnd swaps the icon and
                    // chains a pulse.
                    mFloatLikeAction.startAnimation(ViewRotator.getPositiveRotation(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Nothing to do.
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mFloatLikeAction.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_favorite_border_white_36dp));
                            mFloatLikeAction.startAnimation(ViewRotator.getPulseAnimation(getActivity()));
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // Nothing to do.
                        }
                    }, 360, 500));
                } else {
                    EventManager.setEventLike(mEvent.getIdEvent(), true);
                    mFloatLikeAction.startAnimation(ViewRotator.getPositiveRotation(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Nothing to do.
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mFloatLikeAction.setImageDrawable(clone);
                            mFloatLikeAction.startAnimation(ViewRotator.getPulseAnimation(getActivity()));
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // Nothing to do.
                        }
                    }, 360, 500));
                }
                // The listener fires right after the stored status changes, without waiting for
                // the animation.
                if (mListener != null) {
                    mListener.onFavClick();
                }
            }
        });
    }

    @OnClick(R.id.fragment_card_detail_address_parent_view)
    public void goToMap() {
        // Place address first, then event address. If both are blank, place stays "".
        String place = "";
        if (StringUtils.isNotBlank(mPlace.getAddress())) {
            // Prefer the place address
            place = mPlace.getAddress();
        } else if (StringUtils.isNotBlank(mEvent.getAddress())) {
            // Fall back to the event's own address
            place = mEvent.getAddress();
        }
        // The query is encoded: address "Main St 1" in a city named "X" gives "geo:0,0?q=Main%20St
        // %201%2CX". With no address, the query starts with a comma.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(place + "," + CityManager.getActualCity().getName()));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Restricted to one package, so the intent is not offered to other map apps.
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    @OnClick(R.id.fragment_card_detail_place_parent_view)
    public void goToPlace() {
        // Opens only when the place has a name and the caller allowed it. The detail is added, not
        // replaced, so this fragment stays beneath it. The back-stack entry lets back pop the
        // place detail off again.
        if (!StringUtils.isBlank(mPlace.getName()) && mMustOpenPlace) {
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_up)
                    .add(R.id.fragment_card_detail_rootview, PlaceDetailFragment.newInstance(mPlace.getIdPlace(), false), "PlaceDetailFragment")
                    .addToBackStack(EventDetailFragment.TAG)
                    .commit();
        }
    }

    @OnClick(R.id.fragment_card_detail_web_parent_view)
    public void goToWebsite() {
        // mWebsiteUrl is "" when initUI hid the row, and the isNotEmpty check then does nothing.
        String url = mWebsiteUrl;
        if (StringUtils.isNotEmpty(url)) {
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                url = "http://" + url;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                // No app on the device opens the link.
            }
        }
    }

    @OnClick(R.id.fragment_card_detail_web_send_whatsapp_view)
    void openWhatsappContact() {
        // Opens a send-to conversation with the fixed number in the URI. The intent is limited to
        // the package set below and shown through a chooser with an empty title.
        Uri uri = Uri.parse("smsto:+34000000000");
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.setPackage("com.whatsapp");
        startActivity(Intent.createChooser(i, ""));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView stores the event detail title when mSaveTitle is true. In that case this
        // test fails and the header stays hidden.
        if (SharedPreferencesManager.getLastScreenTitle(CustomApp.getContext()).equals(getString(R.string.menu_calendar))) {
            mCalendarImageHeader.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.fragment_card_detail_phone_parent_view)
    public void goToPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The event's phone is used when non-blank, otherwise the place's.
        intent.setData(Uri.parse("tel:" + (StringUtils.isNotBlank(mEvent.getPhone()) ? mEvent.getPhone() : mPlace.getPhone())));
        startActivity(intent);
    }

    @OnClick(R.id.fragment_card_detail_alarm_parent_view)
    public void createDeviceAlarm() {
        // Pre-fills the calendar's new-event screen. Title, alarm flag, location and times are
        // passed as extras for the user to confirm.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI);
        intent.putExtra(CalendarContract.Events.TITLE, "Peldedor: " + mEvent.getName());
        intent.putExtra(CalendarContract.Events.HAS_ALARM, true);
        // Location follows the display order: the event's address, then the place's.
        if (StringUtils.isNotBlank(mEvent.getAddress())) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, mEvent.getAddress());
        } else if (mPlace != null && StringUtils.isNotBlank(mPlace.getAddress())) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, mPlace.getAddress());
        }
        // Begin and end are epoch milliseconds from getEventStartTime and getEventEndTime.
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, getEventStartTime().getTime());
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, getEventEndTime().getTime());
        // Starts only when some activity handles the insert, so devices without a calendar app do
        // nothing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
