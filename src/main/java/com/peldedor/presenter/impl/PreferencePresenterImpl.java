/*
 * Backs the preferences screen: when the view is built it fills the city spinner, the username
 * label and the notification switch from the managers, then handles the user's actions. mCityList
 * holds the city names in the spinner's order, with the current city first, so a spinner position
 * maps to a name and then to a city id through CityManager. Picking a different city opens a
 * confirm dialog; confirming tags the city on the Lanvazo server, makes it the current city and
 * runs its first download. Notification changes go to the Lanvazo notification manager and are
 * stored locally only when that call succeeds.
 */
package com.peldedor.presenter.impl;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldedor.R;
import com.peldedor.manager.CityManager;
import com.peldedor.manager.SharedPreferencesManager;
import com.peldedor.manager.UpdateManager;
import com.peldedor.manager.UserManager;
import com.peldedor.model.dto.City;
import com.peldedor.presenter.PreferencePresenter;
import com.peldedor.ui.fragment.dialog.UsernameRequestDialogFragment;
import com.peldedor.ui.view.PreferenceView;
import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.LanvazoException;
import com.lanvazo.platform.callbacks.LanvazoCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PreferencePresenterImpl implements PreferencePresenter {

    //Context
    private Context mContext;

    //Managers
    private FragmentManager mFragmentManager;

    //city variables
    private List<String> mCityList;
    /**
     * Id of the city last picked in the spinner, looked up by name in resolveNewCitySelected.
     */
    private int mSelectedCity;

    //View
    private PreferenceView mainView;

    /**
     * The view, context and fragment manager are kept for the presenter's whole life; the city
     * list starts empty and is filled once the city download succeeds.
     */
    public PreferencePresenterImpl(PreferenceView view, Context context, FragmentManager fragmentManager) {
        this.mainView = view;
        this.mContext = context;
        this.mFragmentManager = fragmentManager;
        this.mCityList = new ArrayList<>();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onCreateView() {
        CityManager.downloadAllCities(new CityManager.DownloadCityResult() {
            @Override
            public void onDownloadSuccess(List<City> cityList) {
                // Names are taken from getCitiesWithActualCityOnTop() rather than the downloaded
                // cityList argument, so the current city comes first in the spinner.
                for (City c : CityManager.getCitiesWithActualCityOnTop()) {
                    mCityList.add(c.getName());
                }
                mainView.inflateSpinnerWithCities(mCityList);
            }

            @Override
            public void onDownloadError(String error) {
            }
        });

        // StringUtils.isNotEmpty is false for both null and "", so a missing name shows the
        // placeholder string instead.
        if (StringUtils.isNotEmpty(UserManager.getUserName())) {
            mainView.setUsername(UserManager.getUserName());
        } else {
            mainView.setUsername(mContext.getString(R.string.dialog_username_no_name));
        }

        // The switch shows the locally stored preference, not a value read from the server.
        mainView.setNotificationSwitch(SharedPreferencesManager.getNotifications(mContext));
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void requestUserNameDialog() {
        // OK saves the entered name and then reads it back from UserManager, so the label shows
        // whatever UserManager kept, with the same placeholder fallback as onCreateView; Cancel
        // only logs.
        UsernameRequestDialogFragment usernameRequest = new UsernameRequestDialogFragment(new UsernameRequestDialogFragment.IonUserDialogAction() {
            @Override
            public void userClickOK(String name) {
                UserManager.setUserName(name);
                if (StringUtils.isNotEmpty(UserManager.getUserName())) {
                    mainView.setUsername(UserManager.getUserName());
                } else {
                    mainView.setUsername(mContext.getString(R.string.dialog_username_no_name));
                }
            }

            @Override
            public void userClickCancel() {
                Log.d("LOG", "userClickCancel");
            }

        });
        // The tag names the dialog within the fragment manager.
        usernameRequest.show(mFragmentManager, "UsernameRequestDialogFragment");
    }

    @Override
    public void resolveNewCitySelected(int pos) {
        // pos indexes mCityList, so it must match the order the spinner was filled with; for a
        // list of [current, A, B], pos 2 yields the id of B.
        mSelectedCity = CityManager.getIDCityByName(mCityList.get(pos));

        // only show dialog if not selected city
        if (mSelectedCity != CityManager.getActualCityId()) {
            changeDialog(mSelectedCity);
        }
    }

    @Override
    public void emailPeldedor() {
        // ACTION_SENDTO with a mailto: URI aims the intent at email apps; recipient and subject
        // are passed as extras.
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setType("*/*");
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"info@appmaker.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Consulta sobre Peldedor");
        mContext.startActivity(emailIntent);
    }

    @Override
    public void openPeldedorWeb() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The web address comes from a string resource and is opened with ACTION_VIEW.
        i.setData(Uri.parse(mContext.getString(R.string.preferences_contact_web)));
        mContext.startActivity(i);
    }

    @Override
    public void toggleNotificationStatus(Boolean status) {
        // Only a successful toggle is saved. The saved value comes from the switch state when the
        // callback runs, not from status. On failure the stored preference is left unchanged, and
        // the switch is set back to it.
        LanvazoClient.getNotificationManager().toggleNotifications(status, new LanvazoCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if(mainView.isNotificationChecked()){
                    SharedPreferencesManager.setNotifications(mContext, true);
                } else {
                    SharedPreferencesManager.setNotifications(mContext, false);
                }
            }

            @Override
            public void onFailure(LanvazoException e) {
                mainView.setNotificationSwitch(SharedPreferencesManager.getNotifications(mContext));
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Asks before switching city. Confirm changes the current city and downloads its data, or
     * goes back to the previous city if the download fails. Cancel rebuilds the list and puts the
     * spinner back.
     */
    private void changeDialog(final int cityID) {

        // The chosen city is read once here; the final reference is shared by the title and the
        // confirm listener.
        final City city = CityManager.getCityById(cityID);

        // custom dialog
        final Dialog changeCityDialog = new Dialog(mContext);
        changeCityDialog.setContentView(R.layout.dialog_change_city);
        Button btnLogin = (Button) changeCityDialog.findViewById(R.id.btnLogin);
        Button btnCancel = (Button) changeCityDialog.findViewById(R.id.btnCancel);
        TextView title = (TextView) changeCityDialog.findViewById(R.id.text_change_city);
        // The title reads as the want_choose_city text, a space, the city name and " ?".
        title.setText(mContext.getResources().getString(R.string.want_choose_city) + " " + city.getName() + " ?");

        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm dialog closes first, and a loading dialog stays up until one of the
                // download callbacks calls stopShowDialog.
                changeCityDialog.dismiss();
                mainView.showLoadingDialog();

                // 1. Assign our tag first
                String cityName = city.getName();
                // The server tag request runs apart from the download; its result is only logged,
                // and the city change goes ahead either way.
                LanvazoClient.getTagManager().addServerTagValue("CIUDAD", cityName, new LanvazoCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isAssigned) {
                        Log.d("PreferenceFragment", "City tag successfully assigned :)");
                    }

                    @Override
                    public void onFailure(LanvazoException exception) {
                        Log.d("PreferenceFragment", "Error assigning city tag :(");
                    }
                });

                // Set the new city before the download, whose requests read it, and the list
                // rebuild, so that getCitiesWithActualCityOnTop() then puts it first. Each download
                // replaces its own table, so the old city's data stays until the new city's
                // arrives.
                final int previousCity = CityManager.getActualCityId();
                CityManager.setActualCity(cityID);
                UpdateManager.firstDownload(cityID, new UpdateManager.FirstDownloadResult() {
                    @Override
                    public void onDownloadSuccess() {
                        // On success the list is rebuilt so the new current city comes first, then
                        // the view restores its selection and refreshes for the new city.
                        mainView.stopShowDialog();
                        mCityList.clear();
                        for (City c : CityManager.getCitiesWithActualCityOnTop()) {
                            mCityList.add(c.getName());
                        }
                        mainView.restoreSelection();
                        mainView.updateCityAndRestore();
                    }

                    @Override
                    public void onDownloadError(String error) {
                        // The previous city is set back and the spinner returns to it.
                        CityManager.setActualCity(previousCity);
                        mainView.stopShowDialog();
                        mainView.restoreSelection();
                    }
                });
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel rebuilds the list from the unchanged current city, so restoreSelection
                // can put the spinner back on it.
                changeCityDialog.dismiss();
                mCityList.clear();
                for (City c : CityManager.getCitiesWithActualCityOnTop()) {
                    mCityList.add(c.getName());
                }
                mainView.restoreSelection();
            }
        });

        changeCityDialog.show();
    }

}
