/*
 * Shows the detail card for one place, looked up by id. newInstance stores the id and a standalone
 * flag. onCreate loads mPlace through PlaceManager and titles the activity's toolbar with the
 * place's category name. onCreateView binds the views, takes over the toolbar when standalone,
 * then initUI fills each row, hides rows whose data is blank and dims the matching action buttons.
 * The map, dialer and browser handlers all read the same mPlace, so it must be loaded before any
 * view work runs.
 */
package com.peldedor.ui.fragment.detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.peldedor.manager.PlaceManager;
import com.peldedor.model.dto.Category;
import com.peldedor.model.dto.Place;
import com.peldedor.model.dto.PlaceExtraInfo;
import com.peldedor.ui.activity.ImageActivity;
import com.peldedor.ui.activity.NavigationActivity;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

public class PlaceDetailFragment extends Fragment {

    public static final String TAG = "PlaceDetailFragment";
    private static final String PARAM_PLACE_ID = "place-id";
    private static final String PARAM_IS_STANDALONE = "is-standalone";

    @Bind(R.id.fragment_place_detail_ratioview)
    LinearLayout mRatingLinear;
    @Bind(R.id.fragment_place_detail_ratingBar1)
    RatingBar mRatingBar1;
    @Bind(R.id.fragment_place_detail_ratingBar2)
    RatingBar mRatingBar2;
    @Bind(R.id.fragment_place_detail_ratingBar3)
    RatingBar mRatingBar3;
    @Bind(R.id.fragment_place_detail_ratingBar4)
    RatingBar mRatingBar4;
    @Bind(R.id.fragment_place_detail_image_header)
    ImageView mImageHeader;
    @Bind(R.id.fragment_place_detail_image_brand)
    ImageView mImageLogo;
    @Bind(R.id.fragment_place_detail_name)
    TextView mNameTextView;
    @Bind(R.id.fragment_place_activity_date)
    TextView mActivityHourTextView;
    @Bind(R.id.fragment_place_detail_activity)
    TextView mActivityTextView;
    @Bind(R.id.fragment_place_detail_description)
    TextView mDescriptionTextView;
    @Bind(R.id.fragment_place_detail_location)
    TextView mLocationTextView;
    @Bind(R.id.fragment_place_detail_phone)
    TextView mPhoneTextView;

    @Bind(R.id.fragment_place_detail_activity_parent_view)
    LinearLayout mActivityView;
    @Bind(R.id.fragment_place_detail_location_parent_view)
    LinearLayout mLocationView;
    @Bind(R.id.fragment_place_detail_phone_parent_view)
    LinearLayout mPhoneView;
    @Bind(R.id.fragment_place_activity_date_parent_view)
    LinearLayout mActivityHourView;
    @Bind(R.id.fragment_place_detail_ratings_parent_view)
    LinearLayout mRatingsParentView;

    @Bind(R.id.fragment_place_detail_button_call)
    Button mButtonCall;
    @Bind(R.id.fragment_place_detail_button_go)
    Button mButtonGo;
    @Bind(R.id.fragment_place_detail_button_web)
    Button mButtonWeb;

    /**
     * Without arguments, placeID stays 0 and mIsStandalone stays null. onCreateView unboxes the
     * flag, so the fragment has to come from newInstance.
     */
    private int placeID;
    private Place mPlace;
    /**
     * Holds the "#RRGGBB" string that initUI sets from ColorManager or from the fallback resource.
     */
    private String mColor;
    private Boolean mIsStandalone;
    /**
     * The activity's toolbar. It is set only on the standalone path.
     */
    private Toolbar mToolbar;


    /**
     * putBoolean takes a primitive, so a null isStandalone throws while unboxing.
     */
    public static PlaceDetailFragment newInstance(int placeID, Boolean isStandalone) {
        PlaceDetailFragment fragment = new PlaceDetailFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_PLACE_ID, placeID);
        args.putBoolean(PARAM_IS_STANDALONE, isStandalone);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu below is never called and the activity's menu items
        // stay visible.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            placeID = getArguments().getInt(PARAM_PLACE_ID);
            mIsStandalone = getArguments().getBoolean(PARAM_IS_STANDALONE);
        }
        // This runs before any view exists. The place and its category must both resolve, since
        // they are used without null checks here and in initUI.
        mPlace = PlaceManager.getPlaceByID(placeID);
        Category category = CategoryManager.getCategoryById(mPlace.getIdCategory());
        // The toolbar is found in the activity's views, not this fragment's, which are not
        // inflated yet.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(category.getName());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_place_detail_card, container, false);
        ButterKnife.bind(this, v);

        // Only a standalone card takes over the toolbar's icon, colors and back action. Otherwise
        // the toolbar keeps the title from onCreate and whatever else the activity set.
        if(mIsStandalone){
            startToolbarListener();

        }

        initUI();
        return v;
    }

    private void startToolbarListener() {

        mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // An id of 0 is treated like a missing place and gets the fixed special event color.
        // Otherwise the category color must be a string Color.parseColor accepts, such as
        // "#1E88E5", or it throws IllegalArgumentException.
        if(mPlace != null && mPlace.getIdPlace() != 0){
            Category category = CategoryManager.getCategoryById(mPlace.getIdCategory());
            mToolbar.setBackgroundColor(Color.parseColor(category.getDefaultColor()));
            ((NavigationActivity)getActivity()).changeStatusBarColor(Color.parseColor(category.getDefaultColor()));

        }
        else{
            mToolbar.setBackgroundColor(getResources().getColor(R.color.special_card_event_color));
            ((NavigationActivity)getActivity()).changeStatusBarColor(getResources().getColor(R.color.special_card_event_color));
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A click can arrive after the fragment has detached, when getActivity() returns
               // null.
               if(getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Menu items added without a group are in group 0, so this hides the activity's ungrouped
        // items while the card is shown. An empty menu is skipped.
        if (menu.size() > 0) {
            menu.setGroupVisible(0, false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    private void initUI() {
        // If ColorManager throws, the fallback formats the diary_today color as "#RRGGBB". Masking
        // with 0xFFFFFF drops alpha, so 0xFF2196F3 becomes "#2196F3".
        try {
            mColor = ColorManager.getColorForPlace(mPlace.getIdPlace());
        } catch (Exception e) {
            mColor = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.diary_today)));
        }



        // The URL is the base from ProjectProperties with the photo id appended directly. Loading
        // with the application context ties the request to the app's lifetime rather than this
        // fragment's.
        Glide.with(CustomApp.getContext())
                .load(ProjectProperties.getFandangoImageURI() + mPlace.getPhotoId())
                .fitCenter()
                .centerCrop()
                .placeholder(R.drawable.empty_placeholder_5_3)
                .error(R.drawable.peldedor_placeholder_5_3)
                .into(mImageHeader);

        // The logo uses the same base URL through Picasso. fit() waits until mImageLogo is
        // measured before decoding, and no placeholder or error image is set.
        Picasso.with(CustomApp.getContext())
                .load(ProjectProperties.getFandangoImageURI() + mPlace.getLogoPhotoId())
                .fit()
                .into(mImageLogo);


        mImageHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ImageActivity.class);
                intent.putExtra(ImageActivity.IMAGE_ID, mPlace.getPhotoId());
                getActivity().startActivity(intent);
                // Called right after startActivity, this replaces the default transition with the
                // zoom animations.
                getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });


        mNameTextView.setText(mPlace.getName());

        // Each optional field follows one pattern: if StringUtils.isBlank (null, empty or only
        // whitespace) is true, the row is hidden, otherwise it is shown and filled. Both branches
        // set visibility, so nothing depends on the layout's defaults. A blank address also dims
        // and disables the go button.
        if (StringUtils.isBlank(mPlace.getAddress())) {
            mLocationView.setVisibility(View.GONE);
            mButtonGo.setAlpha(0.5f);
            mButtonGo.setEnabled(false);
        } else {
            mButtonGo.setAlpha(1f);
            mButtonGo.setEnabled(true);
            mLocationView.setVisibility(View.VISIBLE);
            mLocationTextView.setText(mPlace.getAddress());
        }

        if (StringUtils.isBlank(mPlace.getOpeningHours())) {
            mActivityHourView.setVisibility(View.GONE);
        } else {
            mActivityHourView.setVisibility(View.VISIBLE);
            mActivityHourTextView.setText(mPlace.getOpeningHours());
        }

        if (StringUtils.isBlank(mPlace.getActivity())) {
            mActivityView.setVisibility(View.GONE);
        } else {
            mActivityView.setVisibility(View.VISIBLE);
            mActivityTextView.setText(mPlace.getActivity());
        }

        // The description has no parent row, so the text view itself is hidden.
        if (StringUtils.isBlank(mPlace.getDescription())) {
            mDescriptionTextView.setVisibility(View.GONE);
        } else {
            mDescriptionTextView.setVisibility(View.VISIBLE);
            mDescriptionTextView.setText(mPlace.getDescription());
        }

        // A blank phone also disables the call button, but the phone row is merely hidden, and a
        // hidden view takes no clicks.
        if (StringUtils.isBlank(mPlace.getPhone())) {
            mPhoneView.setVisibility(View.GONE);
            mButtonCall.setAlpha(0.5f);
            mButtonCall.setEnabled(false);
        } else {
            mButtonCall.setAlpha(1f);
            mButtonCall.setEnabled(true);
            mPhoneView.setVisibility(View.VISIBLE);
            mPhoneTextView.setText(mPlace.getPhone());
        }


        // The website has no text row, so only the button's state shows whether one exists.
        if (StringUtils.isBlank(mPlace.getWebsite())) {
            mButtonWeb.setEnabled(false);
            mButtonWeb.setAlpha(0.5f);
        } else {
            mButtonWeb.setEnabled(true);
            mButtonWeb.setAlpha(1f);
        }

        // The ratings block is shown whenever PlaceManager reports extra info. If
        // getExtraPlaceByID then returns null, the block stays visible with the bars left as the
        // layout set them.
        if (PlaceManager.hasPlaceExtraInfo(mPlace.getIdPlace())) {
            mRatingsParentView.setVisibility(View.VISIBLE);
            mRatingLinear.setVisibility(View.VISIBLE);
            PlaceExtraInfo placeExtraInfo = PlaceManager.getExtraPlaceByID(mPlace.getIdPlace());

            if (placeExtraInfo != null) {
                mRatingBar1.setRating(placeExtraInfo.getChanger());
                mRatingBar2.setRating(placeExtraInfo.getIndoorSpace());
                mRatingBar3.setRating(placeExtraInfo.getOutdoorSpace());
                mRatingBar4.setRating(placeExtraInfo.getParking());
            }


        } else {
            mRatingsParentView.setVisibility(View.GONE);
            mRatingLinear.setVisibility(View.GONE);
        }

    }


    /**
     * The query is "address,city name", encoded: address "Main St 5" in city "X" gives
     * "geo:0,0?q=Main%20St%205%2CX". 0,0 fixes no coordinates, so the search text decides the
     * result. This is reached only with a non-blank address, because initUI hides the row and
     * disables the button otherwise.
     */
    @OnClick({R.id.fragment_place_detail_button_go, R.id.fragment_place_detail_location_parent_view})
    public void goToMap() {
        // Create a Uri from an intent string. Use the result to create an Intent.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(mPlace.getAddress() + "," + CityManager
                .getActualCity().getName()));
        // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // This limits the intent to the Google Maps app. If that package is not installed,
        // startActivity throws ActivityNotFoundException.
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    @OnClick(R.id.fragment_place_detail_button_web)
    public void goToWebsite() {

        String url = mPlace.getWebsite();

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

    @OnClick({R.id.fragment_place_detail_button_call, R.id.fragment_place_detail_phone_parent_view})
    public void goToPhone() {
        // ACTION_DIAL opens the dialer with the number filled in but places no call, so it needs
        // no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + mPlace.getPhone()));
        startActivity(intent);
    }


}
