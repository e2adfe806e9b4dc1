/*
 * Hosts the app's main screen: a navigation drawer built in configureDrawer and a content area
 * whose fragments are swapped through the support FragmentManager. Control starts in onCreate,
 * which either forwards to StartActivity or builds the drawer, and continues in onResume, which
 * checks for updates and runs initUI to show the calendar, the special-event entry, the category
 * submenu and any notification carried by the intent. Drawer clicks and back presses share the
 * back stack depth and the fields isCalendarVisible, mPause, isMenuAdded and mRestoreImage to
 * decide the toolbar title, colours, header image and drawer toggle.
 */
package com.peldedor.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.event.BackPressedEvent;
import com.peldedor.event.NewUsername;
import com.peldedor.manager.CategoryManager;
import com.peldedor.manager.CityManager;
import com.peldedor.manager.CustomNotificationManager;
import com.peldedor.manager.EventManager;
import com.peldedor.manager.SharedPreferencesManager;
import com.peldedor.manager.UpdateManager;
import com.peldedor.manager.UserManager;
import com.peldedor.model.dto.Category;
import com.peldedor.model.dto.LastUpdate;
import com.peldedor.model.dto.SpecialEvent;
import com.peldedor.ui.component.SpecialPrimaryDrawerItem;
import com.peldedor.ui.fragment.CalendarFragment;
import com.peldedor.ui.fragment.CategoryFragment;
import com.peldedor.ui.fragment.FavouriteFragment;
import com.peldedor.ui.fragment.NotificationFragment;
import com.peldedor.ui.fragment.PreferenceFragment;
import com.peldedor.ui.fragment.SpecialEventFragment;
import com.peldedor.ui.fragment.dialog.NotificationDialogFragment;
import com.peldedor.ui.fragment.tab.PromotionTabFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NavigationActivity extends AppCompatActivity {

    /**
     * Identifiers given to the drawer items in configureDrawer and matched by the click switch;
     * NAVIGATION_CALENDAR is also compared with the selected position in restoreCalendarState and
     * the header listener.
     */
    private static final int NAVIGATION_CALENDAR = 1;
    private static final int NAVIGATION_PROMOS = 2;
    private static final int NAVIGATION_FAVS = 4;
    private static final int NAVIGATION_CATEGORIES = 5;
    private static final int NAVIGATION_SPECIAL_EVENT = 6;
    private static final int NAVIGATION_NOTIFICATIONS = 7;
    private static final int NAVIGATION_PREFERENCES = 8;
    /**
     * Shared by every category sub-item built in inflateMenuElements; the item's tag, not this
     * identifier, tells which category was chosen.
     */
    private static final int NAVIGATION_OTHER = 9999;
    /**
     * Drawer position at which inflateMenuElements inserts or overwrites the category item.
     */
    private static final int NAVIGATION_CATEGORIES_POSITION = 4;

    private Drawer mDrawer;
    /**
     * Separate toggle bound to the drawer layout and toolbar; restoreDrawerToggle reinstalls it on
     * the drawer and syncs its state.
     */
    private ActionBarDrawerToggle mToggle;
    private PrimaryDrawerItem mCategoryDrawerItem;
    /**
     * Null until loadCalendar first runs, which treats null like false; true while the calendar is
     * the screen on top, and set to false by each drawer screen except categories.
     */
    private Boolean isCalendarVisible;
    /**
     * Set in onPause and cleared in onResume, so it selects between the full first-load path and
     * the lighter resume path.
     */
    private Boolean mPause;
    private FragmentManager mFragmentManager;
    private CalendarFragment mCalendarFragment;
    private PrimaryDrawerItem mCalendarDrawerItem;
    /**
     * Keeps inflateMenuElements to one run per activity instance even though initUI can run again
     * on every update.
     */
    private Boolean isMenuAdded;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_image_header_relativelayout)
    RelativeLayout mToolbarImage;

    /**
     * When false, the next back press with an empty back stack skips showing the header image;
     * that same press resets it to true.
     */
    boolean mRestoreImage = true;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes getIntent return it, so the resolveNotification call in
        // onResume sees a notification id delivered while the activity already existed.
        setIntent(intent);
    }

    /**
     * The first resume after onCreate calls loadNewInfoToUI, which builds the UI whatever the
     * update check returns. Resumes after a pause only rebuild when the check reports an update,
     * and resolve a pending notification straight away because the UI already exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!mPause) {
            loadNewInfoToUI();
        } else {
            loadNewInfo();
            resolveNotification(getIntent());
            mPause = false;
        }
    }

    /**
     * Wrapping the base context with Calligraphy lets its fonts apply to the views this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is intentionally not saved
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With a city id of 0 the activity only forwards to StartActivity and finishes; it does
        // not register on the EventBus, set a layout or build the drawer, so no view field is
        // bound in that case.
        if (CityManager.getActualCityId() == 0) {
            super.onCreate(savedInstanceState);
            setTheme(R.style.AppTheme_NoActionBar);
            Intent intent = new Intent(this, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // Registration lets onEventMainThread and onEvent receive bus posts; onDestroy
            // unregisters.
            EventBus.getDefault().register(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_navigation);
            mFragmentManager = getSupportFragmentManager();
            // setContentView must run first so bind can find the toolbar and header views, and
            // mToolbar must be bound before setSupportActionBar and configureDrawer use it.
            ButterKnife.bind(this);
            setSupportActionBar(mToolbar);
            configureDrawer();
            // The toolbar stays hidden until onCreateFinallyCall runs, either when a new calendar
            // fragment reports it was created or when loadCalendar returns to an existing one.
            mToolbar.setVisibility(View.INVISIBLE);
            mPause = false;
            isMenuAdded = false;

            mToolbar.setTitleTextColor(Color.WHITE);
            customizeAppEnviroment();
        }
    }

    private void customizeAppEnviroment() {
    }

    private void onCreateFinallyCall() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes a favourites item with the current user name at drawer position 3. Its icon differs
     * from the one set in configureDrawer.
     */
    private void updateUserNameInDrawer() {
        mDrawer.updateItemAtPosition(new PrimaryDrawerItem()
                .withName(UserManager.resolveNameForDrawer()).withIdentifier
                        (NAVIGATION_FAVS).withIcon(R.drawable.ic_favorite_white_36dp).withSelectedTextColor
                        (getResources().getColor(R.color.caldroid_white)), 3);
    }

    /**
     * Builds the drawer with a header and seven primary items in the order calendar, promotions,
     * favourites, categories, special event, notifications, preferences, then creates the separate
     * toggle kept in mToggle. The categories item made here has no sub-items; inflateMenuElements
     * later adds or overwrites an item at position 4 with one that holds them.
     */
    private void configureDrawer() {
        View headerView = getLayoutInflater().inflate(R.layout.nav_header_navigation, null);

        mCalendarDrawerItem = new PrimaryDrawerItem().withName(R.string.menu_calendar).withIdentifier(
                NAVIGATION_CALENDAR).withIcon(R.drawable.ic_date_range_white_36dp)
                .withSelectedTextColor(getResources().getColor(R.color.caldroid_white));

        // Tapping the header repeats the calendar item's steps, then selects the calendar item if
        // another position is selected and closes the drawer.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNavigationItemClicked(R.id.navigation_calendar);
                loadCalendar();
                if (mDrawer.getCurrentSelectedPosition() != NAVIGATION_CALENDAR) {
                    mDrawer.setSelection(mCalendarDrawerItem);
                }
                mDrawer.closeDrawer();
            }
        });

        mDrawer = new DrawerBuilder().withActivity(this).withActionBarDrawerToggle(true).withHeader(headerView)
                .withActionBarDrawerToggleAnimated(true).withToolbar(mToolbar).withDisplayBelowStatusBar(false)
                .withTranslucentStatusBar(true).addDrawerItems(mCalendarDrawerItem, new PrimaryDrawerItem()
                        .withName(R.string.menu_promo).withIdentifier(NAVIGATION_PROMOS).withIcon
                                (R.drawable.ic_promo_white).withSelectedTextColor
                                (getResources().getColor(R.color.caldroid_white)),
                        new PrimaryDrawerItem().withName(UserManager.resolveNameForDrawer()).withIdentifier
                                (NAVIGATION_FAVS).withIcon(R.drawable.ic_favorite_white_drawer_36dp).withSelectedTextColor
                                (getResources().getColor(R.color.caldroid_white)), new PrimaryDrawerItem()
                                .withName(R.string.menu_category).withIdentifier(NAVIGATION_CATEGORIES).withIcon
                                        (R.drawable.ic_subject_white_36dp).withSelectedTextColor
                                        (getResources().getColor(R.color.caldroid_white)),
                        new PrimaryDrawerItem().withName(R.string.menu_special_event).withIdentifier
                                (NAVIGATION_SPECIAL_EVENT).withIcon(R.drawable.ic_star_white_24dp).withSelectedTextColor
                                        (getResources().getColor(R.color.caldroid_white)),
                        new PrimaryDrawerItem().withName(R.string.menu_notifications).withIdentifier
                                (NAVIGATION_NOTIFICATIONS).withIcon(R.drawable.ic_notifications_white_36dp)
                                .withSelectedTextColor(getResources().getColor(R.color.caldroid_white)),
                        new PrimaryDrawerItem().withName(R.string.menu_preferences).withIdentifier
                                (NAVIGATION_PREFERENCES).withIcon(R.drawable.ic_settings_white_36dp)
                                .withSelectedTextColor(getResources().getColor(R.color.caldroid_white))).withOnDrawerItemClickListener
                        (new Drawer.OnDrawerItemClickListener() {
                            // Each Nameable item first resets the toolbar and status bar to
                            // colorPrimary, and the switch then picks the screen by identifier.
                            // Other items change nothing, and false is returned in every case.
                            @Override
                            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                                if (drawerItem instanceof Nameable) {
                                    mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                    changeStatusBarColor(getResources().getColor(R.color.colorPrimary));
                                    switch ((int) drawerItem.getIdentifier()) {
                                        case NAVIGATION_CALENDAR:
                                            onNavigationItemClicked(R.id.navigation_calendar);
                                            loadCalendar();
                                            break;
                                        case NAVIGATION_PROMOS:
                                            onNavigationItemClicked(R.id.navigation_promo_new);
                                            isCalendarVisible = false;
                                            mToolbar.setTitle(getResources().getString(R.string.menu_promo));
                                            // onNavigationItemClicked has already queued pops that
                                            // trim the stack to one entry, but popBackStack is
                                            // asynchronous, so the count read here is unchanged
                                            // and this queues one more pop. For example, with 2
                                            // entries one pop is queued there and one here, the
                                            // stack empties, and the add below leaves the new
                                            // screen as its single entry.
                                            if (mFragmentManager.getBackStackEntryCount() > 0) {
                                                mFragmentManager.popBackStack();
                                            }
                                            // Every screen opened from the drawer is pushed under
                                            // the back stack name CalendarFragment, so a back
                                            // press with one entry treats the pop as a return to
                                            // the calendar.
                                            mFragmentManager.beginTransaction().add(R.id.content, new
                                                    PromotionTabFragment(), "PromotionsTabFragment")
                                                    .addToBackStack("CalendarFragment").commit();
                                            break;
                                        case NAVIGATION_FAVS:
                                            onNavigationItemClicked(R.id.navigation_favorite);
                                            isCalendarVisible = false;
                                            mToolbar.setTitle(UserManager.resolveNameForDrawer());
                                            if (mFragmentManager.getBackStackEntryCount() > 0) {
                                                mFragmentManager.popBackStack();
                                            }
                                            mFragmentManager.beginTransaction().add(R.id.content, new
                                                    FavouriteFragment(), "FavoriteFragment").addToBackStack
                                                    ("CalendarFragment").commit();
                                            break;
                                        case NAVIGATION_CATEGORIES:
                                            //NOTHING, inflated menu
                                            break;
                                        // Category sub-items carry the category id as their
                                        // Integer tag; it is looked up through CategoryManager and
                                        // stored as the last selected category before the
                                        // CategoryFragment for that id is added.
                                        case NAVIGATION_OTHER:
                                            onNavigationItemClicked(R.id.navigation_category);
                                            isCalendarVisible = false;
                                            mToolbar.setTitle(getResources().getString(R.string
                                                    .menu_category));
                                            if (mFragmentManager.getBackStackEntryCount() > 0) {
                                                mFragmentManager.popBackStack();
                                            }
                                            Category category = CategoryManager.getCategoryById
                                                    ((Integer) drawerItem.getTag());
                                            SharedPreferencesManager.setLastCategorySelected
                                                    (CustomApp.getContext(), category.getIdCategory());
                                            mFragmentManager
                                                    .beginTransaction().add(R.id.content,
                                                            CategoryFragment.newInstance(category
                                                                    .getIdCategory()), "CategoryFragment")
                                                    .addToBackStack("CalendarFragment")
                                                    .commit();
                                            break;
                                        case NAVIGATION_SPECIAL_EVENT:
                                            onNavigationItemClicked(R.id.navigation_special_events);
                                            isCalendarVisible = false;
                                            mToolbar.setTitle(R.string.menu_special_event);
                                            if (mFragmentManager.getBackStackEntryCount() > 0) {
                                                mFragmentManager.popBackStack();
                                            }
                                            mFragmentManager.beginTransaction().add(R.id
                                                            .content, new SpecialEventFragment(), "SpecialEventFragment")
                                                    .addToBackStack("CalendarFragment")
                                                    .commit();
                                            break;
                                        case NAVIGATION_NOTIFICATIONS:
                                            onNavigationItemClicked(R.id.navigation_notifications);
                                            isCalendarVisible = false;
                                            mToolbar.setTitle(getResources().getString(R.string
                                                    .menu_notifications));
                                            if (mFragmentManager.getBackStackEntryCount() > 0) {
                                                mFragmentManager.popBackStack();
                                            }
                                            mFragmentManager.beginTransaction().add(R.id.content, new
                                                    NotificationFragment(), "NotificationFragment")
                                                    .addToBackStack("CalendarFragment")
                                                    .commit();
                                            break;
                                        case NAVIGATION_PREFERENCES:
                                            onNavigationItemClicked(R.id.navigation_preferences);
                                            isCalendarVisible = false;
                                            mToolbar.setTitle(getResources().getString(R.string
                                                    .menu_preferences));
                                            if (mFragmentManager.getBackStackEntryCount() > 0) {
                                                mFragmentManager.popBackStack();
                                            }
                                            mFragmentManager.beginTransaction().add(R.id.content, new
                                                    PreferenceFragment(), "PreferenceFragment")
                                                    .addToBackStack("CalendarFragment")
                                                    .commit();
                                            break;
                                    }
                                }
                                return false;
                            }
                        }).build();

        // Built after build() so it can take the drawer layout that build created.
        mToggle = new ActionBarDrawerToggle(this, mDrawer.getDrawerLayout(), mToolbar, R.string
                .navigation_drawer_open, R.string.navigation_drawer_close);
    }

    /**
     * Checks for updates and calls initUI on each of the four outcomes, so the calendar and menus
     * appear even on error or without internet; an update is announced with a Snackbar first.
     */
    private void loadNewInfoToUI() {
        UpdateManager.checkUpdate(new UpdateManager.UpdateListener() {
            @Override
            public void onUpdate(LastUpdate lastUpdate) {
                Snackbar.make(findViewById(android.R.id.content), R.string
                        .new_events, Snackbar.LENGTH_LONG).show();
                initUI();
            }

            @Override
            public void onNoUpdate() {
                initUI();
            }

            @Override
            public void onUpdateError(String error) {
                initUI();
            }

            @Override
            public void noInternet(String error) {
                // The dialog is shown before initUI, so the screen is still built without a
                // connection.
                onNoInternetDialog();
                initUI();
            }
        });
    }


    /**
     * Used after a pause, when the UI already exists: only an update triggers initUI again,
     * no-update and errors are ignored, and a missing connection only shows the dialog.
     */
    private void loadNewInfo() {
        UpdateManager.checkUpdate(new UpdateManager.UpdateListener() {
            @Override
            public void onUpdate(LastUpdate lastUpdate) {
                Snackbar.make(findViewById(android.R.id.content), R.string
                        .new_events, Snackbar.LENGTH_LONG).show();
                initUI();
            }

            @Override
            public void onNoUpdate() {
            }

            @Override
            public void onUpdateError(String error) {
            }

            @Override
            public void noInternet(String error) {
                onNoInternetDialog();
            }
        });
    }

    private void resolveNotification(Intent intent) {
        Bundle extras = intent.getExtras();
        // Bundle.getLong returns 0 when the key is absent, so intents without a notification and
        // ids of 0 or less are ignored.
        if (extras != null && extras.getLong(CustomNotificationManager.KEY_NOTIFICATION_ID) > 0) {
            Long notificationID = extras.getLong(CustomNotificationManager.KEY_NOTIFICATION_ID);
            openNotificationScreen(notificationID);
            // Resetting the extra to 0 keeps later calls, such as initUI after an update or the
            // next resume, from opening the same notification again.
            intent.removeExtra(CustomNotificationManager.KEY_NOTIFICATION_ID);
            intent.putExtra(CustomNotificationManager.KEY_NOTIFICATION_ID, 0L);
        }
    }

    /**
     * Builds one secondary item per category and puts them under a category parent item in the
     * drawer; an empty category list gives a parent with no sub-items.
     */
    private void inflateMenuElements() {
        List<Category> categoryList = CategoryManager.getAllCategories();
        List<IDrawerItem> mDrawerItemList = new ArrayList<>();

        for (int i = 0; i < categoryList.size(); i++) {
            final String name = categoryList.get(i).getName();
            // The three leading spaces indent the name; the text colour comes from the category's
            // default colour string, and Color.parseColor throws IllegalArgumentException if that
            // string cannot be parsed.
            mDrawerItemList.add(new SecondaryDrawerItem().withName("   " + name).
                    withTag(categoryList.get(i).getIdCategory()).
                    withIdentifier(NAVIGATION_OTHER).withTextColor(Color.parseColor(categoryList.get
                    (i).getDefaultColor())).withSelectedTextColor(Color.parseColor(categoryList.get(i).getDefaultColor())));
        }

        // The parent is expanded so the categories show at once, and disabled with white as its
        // disabled text colour.
        mCategoryDrawerItem = new PrimaryDrawerItem().withName(R.string.menu_category).withIdentifier
                        (NAVIGATION_CATEGORIES).withSubItems(mDrawerItemList).withIcon(R.drawable
                .ic_subject_white_36dp).withIsExpanded(true).withEnabled(false)
                .withDisabledTextColor(getResources().getColor(R.color.caldroid_white));

        // If the drawer has no item with the favourites identifier the parent is inserted at
        // position 4; otherwise it overwrites whatever item sits at position 4.
        if (mDrawer.getDrawerItem(NAVIGATION_FAVS) == null) {
            mDrawer.addItemAtPosition(mCategoryDrawerItem, NAVIGATION_CATEGORIES_POSITION);
        } else {
            mDrawer.updateItemAtPosition(mCategoryDrawerItem, NAVIGATION_CATEGORIES_POSITION);
        }
    }

    /**
     * EventBus delivers this on the main thread for each posted SpecialEvent, so the drawer can be
     * changed here.
     */
    public void onEventMainThread(SpecialEvent event) {
        checkSpecialEvent();
    }

    /**
     * Rebuilds the special-event item from the enabled event text: visible with that text as its
     * name when the text is non-empty, GONE when it is null or empty. Both branches share the
     * background, identifier, icon and selected colour.
     */
    public void checkSpecialEvent() {
        String text = EventManager.getActualEventEnabled();
        PrimaryDrawerItem primaryDrawerItem;
        if (StringUtils.isNotEmpty(text)) {
            primaryDrawerItem = new SpecialPrimaryDrawerItem().visibility(View.VISIBLE).
                    withBackgroundColor(getResources().getColor(R.color.special_card_event_color_drawer)).
                    withName(text).withIdentifier(NAVIGATION_SPECIAL_EVENT).
                    withIcon(R.drawable.ic_star_white_24dp).withSelectedTextColor
                    (getResources().getColor(R.color.caldroid_white));
        } else {
            primaryDrawerItem = new SpecialPrimaryDrawerItem().visibility(View.GONE).
                    withBackgroundColor(getResources().getColor(R.color.special_card_event_color_drawer)).
                    withName(text).withIdentifier(NAVIGATION_SPECIAL_EVENT).
                    withIcon(R.drawable.ic_star_white_24dp).withSelectedTextColor
                    (getResources().getColor(R.color.caldroid_white));
        }

        // updateItem receives an item with the special-event identifier, replacing the entry of
        // that identifier built in configureDrawer.
        mDrawer.updateItem(primaryDrawerItem);
    }

    private void onNoInternetDialog() {
        new AlertDialog.Builder(this).setTitle(R.string
                .dialog_error_cant_connect).setMessage(getString(R.string.dialog_error_no_internet))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    // The listener is empty, so the button only closes the dialog.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setIcon(R.drawable.notification_icon).show();

    }

    public void onEvent(NewUsername username) {
        updateUserNameInDrawer();
    }


    private void initUI() {
        // Does nothing once the activity is finishing; otherwise it refetches the fragment
        // manager, shows the calendar, refreshes the special-event item, adds the category menu
        // the first time and handles a notification id from the intent.
        if (!isFinishing()) {
            mFragmentManager = getSupportFragmentManager();
            loadCalendar();
            checkSpecialEvent();

            if (!isMenuAdded) {
                inflateMenuElements();
                isMenuAdded = true;
            }

            resolveNotification(getIntent());
        }
    }


    public void changeStatusBarColor(int color) {
        // Sets the drawer layout's status bar background to a darker shade of the given colour.
        mDrawer.getDrawerLayout().setStatusBarBackgroundColor(darkenColor(color));
    }

    /**
     * Scales the HSV value by 0.8 and keeps hue and saturation. For example, pure red 0xFFFF0000
     * has value 1.0, which becomes 0.8, giving about 0xFFCC0000 since 255 × 0.8 = 204.
     */
    private int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // value component
        return Color.HSVToColor(hsv);
    }

    /**
     * Reinstalls mToggle on the drawer and syncs it so the toolbar icon matches the drawer state
     * again.
     */
    public void restoreDrawerToggle() {
        mDrawer.setActionBarDrawerToggle(mToggle);
        mToggle.syncState();
    }

    /**
     * Title of the last screen stored through SharedPreferencesManager; restoreLastBaseScreenTitle
     * below reads a separate base-screen entry.
     */
    public void restoreLastScreenTitle() {
        mToolbar.setTitle(SharedPreferencesManager.getLastScreenTitle(CustomApp.getContext()));
    }

    public void restoreLastBaseScreenTitle() {
        mToolbar.setTitle(SharedPreferencesManager.getLastScreenTitleBase(CustomApp.getContext()));
    }

    /**
     * An open drawer is only closed. Otherwise the toolbar, header image and toggle are set for
     * the screen that will show after the pop, chosen by the back stack depth before it, and then
     * super.onBackPressed pops an entry or, with none, leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen()) {
            mDrawer.closeDrawer();
        } else {
            if (mFragmentManager == null) {
                mFragmentManager = getSupportFragmentManager();
            }

            if (mFragmentManager != null) {
                if (mFragmentManager.getBackStackEntryCount() > 0) {

                    switch (mFragmentManager.getBackStackEntryCount()) {
                        // One entry means the pop uncovers the calendar, which loadCalendar added
                        // without back stack, so the header image, title, selection and colours
                        // are set for it.
                        case 1: //Calendar fragment
                            mToolbarImage.setVisibility(View.VISIBLE);
                            isCalendarVisible = true;
                            mToolbar.setTitle(getResources().getString(R.string.menu_calendar));
                            restoreCalendarState();
                            restoreDrawerToggle();
                            break;
                        // Two entries leave one screen above the calendar after the pop; if the
                        // calendar was marked visible the last screen title is restored, otherwise
                        // the toggle and base title come back.
                        case 2: //no calendar fragment
                            mToolbarImage.setVisibility(View.GONE);
                            if (!isCalendarVisible) {
                                restoreDrawerToggle();
                                // When the entry about to be popped is named CategoryFragment the
                                // current toolbar colours are left as they are; any other name
                                // resets them to colorPrimary.
                                if (!("CategoryFragment".equals(mFragmentManager.getBackStackEntryAt(mFragmentManager.getBackStackEntryCount() - 1).getName()))) {
                                    mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                    changeStatusBarColor(getResources().getColor(R.color.colorPrimary));
                                }

                                restoreLastBaseScreenTitle();
                            } else {
                                restoreLastScreenTitle();
                            }
                            break;
                        // Three entries: the last screen title is restored and a BackPressedEvent
                        // is posted for subscribers. Deeper stacks change nothing here before the
                        // pop.
                        case 3:
                            mToolbarImage.setVisibility(View.GONE);
                            restoreLastScreenTitle();
                            EventBus.getDefault().post(new BackPressedEvent());
                            break;
                        default:
                            break;

                    }

                } else {
                    // With no entries the toggle, the last title and, unless mRestoreImage is
                    // false, the header image are restored before super.onBackPressed runs.
                    restoreDrawerToggle();
                    restoreLastScreenTitle();
                    if (mRestoreImage) {
                        mToolbarImage.setVisibility(View.VISIBLE);
                    }
                    mRestoreImage = true;
                }

                super.onBackPressed();
            }
        }
    }


    /**
     * Takes the menu id of the chosen screen. The header image is shown only for the calendar, and
     * the back stack is trimmed to at most one entry.
     */
    public void onNavigationItemClicked(int menuId) {

        if (menuId != R.id.navigation_calendar) {
            mToolbarImage.setVisibility(View.GONE);
        } else {
            mToolbarImage.setVisibility(View.VISIBLE);
        }
        restoreDrawerToggle();
        // The pops are only queued, so code after this call still sees the old back stack count.
        clearFragmentsInBackStackToCalendar();

    }


    /**
     * Runs only when the calendar is not marked visible. If no fragment is tagged CalendarFragment
     * a new one fills the content; otherwise the existing calendar is brought back without being
     * recreated.
     */
    private void loadCalendar() {
        if (isCalendarVisible == null || !isCalendarVisible) {
            isCalendarVisible = true;
            mToolbar.setTitle(getResources().getString(R.string.menu_calendar));

            if (mFragmentManager.findFragmentByTag("CalendarFragment") == null) {
                mCalendarFragment = CalendarFragment.newInstance(new CalendarFragment.IOnCalendarCreated() {
                    @Override
                    public void onCalendarCreated() {
                        onCreateFinallyCall();
                    }
                });
                // replace removes what the content container held and the calendar is not added to
                // the back stack, so it stays beneath the pushed screens; commitAllowingStateLoss
                // lets the commit run even after state was saved.
                mFragmentManager.beginTransaction().replace(R.id.content, mCalendarFragment,
                        "CalendarFragment").commitAllowingStateLoss();
            } else {
                // With one entry above the calendar, super.onBackPressed pops it so the existing
                // calendar shows without a refresh; the restore steps run here because this call
                // skips the switch in this class's onBackPressed.
                if (mFragmentManager.getBackStackEntryCount() == 1) {
                    isCalendarVisible = true;
                    restoreCalendarState();
                    restoreDrawerToggle();
                    onCreateFinallyCall();
                    //Don't refresh calendar
                    super.onBackPressed();
                } else {
                    // With any other count the calendar item, colours and fragment are restored
                    // and the stack is trimmed by clearFragmentsInBackStackToCalendar.
                    restoreCalendarState();
                    clearFragmentsInBackStackToCalendar();
                }
            }
        }
    }

    /**
     * Queues count minus one pops: popBackStack only enqueues, so the count in the loop condition
     * stays fixed. With 3 entries i runs 1 and 2, queuing two pops and leaving one entry; with 0
     * or 1 entries nothing is popped.
     */
    private void clearFragmentsInBackStackToCalendar() {
        if (mFragmentManager != null) {
            for (int i = 1; i < mFragmentManager.getBackStackEntryCount(); i++) {
                mFragmentManager.popBackStack();
            }
        }
    }


    private void openNotificationScreen(Long notificationId) {
        // The calendar is loaded first so the dialog opens over it.
        loadCalendar();
        NotificationDialogFragment notificationDialogFragment = NotificationDialogFragment.newInstance
                (notificationId);
        // Shown through the platform manager from getFragmentManager, not the support manager kept
        // in mFragmentManager.
        notificationDialogFragment.show(getFragmentManager(), "NotificationDialogFragment");
    }


    /**
     * Puts back the calendar selection and the colorPrimary toolbar and status bar, and lets the
     * calendar fragment, if present, restore its own view.
     */
    private void restoreCalendarState() {
        // The calendar's identifier is compared here as a position, and the selection changes only
        // when they differ.
        if (mDrawer.getCurrentSelectedPosition() != NAVIGATION_CALENDAR) {
            mDrawer.setSelection(mCalendarDrawerItem);
        }

        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        changeStatusBarColor(getResources().getColor(R.color.colorPrimary));

        CalendarFragment calendarFragment = (CalendarFragment) mFragmentManager.findFragmentByTag
                ("CalendarFragment");

        if (calendarFragment != null) {
            calendarFragment.restoreCalendar();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes the next onResume take the lighter loadNewInfo path.
        mPause = true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate's main branch.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
