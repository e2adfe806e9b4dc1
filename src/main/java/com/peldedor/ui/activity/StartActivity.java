/*
 * Lets the user pick a city and prepares the app for it. On creation it asks for a username, fills
 * a spinner from a city download, and on Android M and later checks location permission. The
 * connect button stores the chosen city, registers the user with a random UUID, tags it with the
 * city name and runs the first data download. Success opens the navigation screen, and failure
 * shows an error dialog.
 */
package com.peldedor.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldedor.R;
import com.peldedor.manager.CityManager;
import com.peldedor.manager.UpdateManager;
import com.peldedor.manager.UserManager;
import com.peldedor.model.dto.City;
import com.peldedor.ui.fragment.dialog.UsernameRequestDialogFragment;
import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.LanvazoException;
import com.lanvazo.platform.callbacks.LanvazoCallback;
import com.lanvazo.platform.callbacks.LanvazoRegistrationCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StartActivity extends AppCompatActivity {

    @Bind(R.id.welcome_spinner)
    Spinner mSpinner;

    @Bind(R.id.welcome_button)
    Button mButtonConnect;

    /**
     * Each showLoadingDialog call creates a new one. stopShowDialog dismisses it and copes with it
     * still being null.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Backs the spinner adapter. After a successful download, index 0 holds the choose prompt,
     * followed by the city names in download order.
     */
    private List<String> mCityList;

    private ArrayAdapter<String> mAdapter;

    private int mSelectedCity;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.peldedor.R.layout.activity_start);
        // This must follow setContentView so the binder finds both views in the inflated layout.
        // The steps after it keep an order: the list is created before initSpinner wraps it in the
        // adapter, and the adapter exists before the download callback calls notifyDataSetChanged
        // on it.
        ButterKnife.bind(this);
        // Init list of cities
        mCityList = new ArrayList<>();
        // Request user username
        requestUserName();
        // Init spinner
        initSpinner();
        // Inflate spinner with data
        inflateSpinnerWithData();
        // Ask for permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // checkPermissions is called only when the current state reports no location
            // permission.
            if (!LanvazoClient.getPermissionManager().getLocationPermissionState(this)) {
                LanvazoClient.getPermissionManager().checkPermissions(this);
            }
        }
    }

    private void requestUserName() {

        // The dialog runs alongside the city download. OK stores the entered name through
        // UserManager, while Cancel only logs, so no username is saved.
        UsernameRequestDialogFragment usernameRequest =
                new UsernameRequestDialogFragment(new UsernameRequestDialogFragment.IonUserDialogAction() {
                    @Override
                    public void userClickOK(String username) {
                        Log.d("LOG", "Username ;  " + username);
                        UserManager.setUserName(username);
                    }

                    @Override
                    public void userClickCancel() {
                        Log.d("LOG", "userClickCancel");
                    }
                });
        usernameRequest.show(getFragmentManager(), "UsernameRequestDialogFragment");
    }

    private void inflateSpinnerWithData() {
        CityManager.downloadAllCities(new CityManager.DownloadCityResult() {
            @Override
            public void onDownloadSuccess(List<City> cityList) {
                // The prompt is added first so it sits at position 0, which changeButtonState
                // treats as no city chosen. Cities fill positions 1 onward.
                mCityList.add(getResources().getString(R.string.welcome_choose));
                for (City c : cityList) {
                    mCityList.add(c.getName());
                }
                // The adapter wraps mCityList itself, so adding to the list and notifying is
                // enough to refresh the spinner.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDownloadError(String error) {
                // On failure the list stays empty, so no city can be chosen in this activity.
                onNoInternetDialog();
            }
        });
    }

    private void initSpinner() {
        mAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, mCityList);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 hides the connect button. Position 2, for example, shows it and looks
                // up the id of the second downloaded city by its name.
                changeButtonState(position);
                mSelectedCity = CityManager.getIDCityByName(mCityList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void changeButtonState(int item) {
        switch (item) {
            case 0:
                mButtonConnect.setVisibility(View.INVISIBLE);
                break;
            default:
                mButtonConnect.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.welcome_button)
    public void startActivity() {
        // Show loading dialog
        showLoadingDialog();
        // First we set the selected value
        CityManager.setActualCity(mSelectedCity);
        // The name is read now and captured as final so the registration callback can tag the user
        // with this city.
        final String cityName = CityManager.getActualCity().getName();
        // Register the user with a random UUID
        LanvazoClient.getUserManager().register(UUID.randomUUID().toString(), new LanvazoRegistrationCallback() {
            @Override
            public void onSuccess() {
                // Assign CIUDAD tag to the user
                LanvazoClient.getTagManager().addServerTagValue("CIUDAD", cityName, new LanvazoCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Log.d("StartActivity", "City tag successfully assigned :)");
                    }

                    @Override
                    public void onFailure(LanvazoException e) {
                        Log.d("StartActivity", "Error assigning city tag :(");
                    }
                });
                // Start downloading precached data
                startFirstDownload();
            }

            // A registration failure does not stop the app: the download runs as on success, only
            // without the city tag.
            @Override
            public void onFailure(LanvazoException e) {
                // Start downloading precached data
                startFirstDownload();
            }
        });
    }

    private void startFirstDownload() {
        UpdateManager.firstDownload(mSelectedCity, new UpdateManager.FirstDownloadResult() {
            @Override
            public void onDownloadSuccess() {
                stopShowDialog();
                goNavigationActivity();
            }

            @Override
            public void onDownloadError(String error) {
                stopShowDialog();
                showErrorDialog();
                // Resetting to id 0 leaves no city set after a failed download. The error dialog's
                // button then finishes this activity.
                CityManager.setActualCity(0); // The data can't be downloaded, reset selected city
            }
        });
    }

    private void showErrorDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.error_updating_events)
                .setMessage(getString(R.string.dialog_error_text))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setIcon(R.drawable.notification_icon)
                .show();
    }

    private void onNoInternetDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_error_cant_connect)
                .setMessage(getString(R.string.dialog_error_no_internet))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(R.drawable.notification_icon)
                .show();
    }

    private void showLoadingDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getString(R.string.message_connecting));
        mProgressDialog.setMessage(getString(R.string.message_please_wait));
        // The dialog cannot be closed by back press or an outside touch. It stays up until a
        // download callback or onStop dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    private void stopShowDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void goNavigationActivity() {
        Intent intent = new Intent(this, NavigationActivity.class);
        // finish() below removes this screen, so pressing back from the navigation screen does not
        // return to city selection.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        // Dismissing here stops the progress dialog from outliving the visible activity when the
        // user leaves during a download.
        stopShowDialog();
        super.onStop();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
