/*
 * Settings screen with a notification switch, a city spinner, a user name row and two contact
 * rows. onCreate builds the presenter. onCreateView binds the views, attaches the switch and
 * spinner listeners, and only then lets the presenter fill the screen. User actions go to the
 * presenter. The presenter calls back to show or close a progress dialog, set the switch or name,
 * reset the spinner to its first city, or recreate the activity after the city changes.
 */
package com.peldedor.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldedor.R;
import com.peldedor.presenter.PreferencePresenter;
import com.peldedor.presenter.impl.PreferencePresenterImpl;
import com.peldedor.ui.activity.NavigationActivity;
import com.peldedor.ui.view.PreferenceView;

import java.util.List;

public class PreferenceFragment extends Fragment implements PreferenceView {

    public static final String TAG = "PreferenceFragment";

    private PreferencePresenter mPresenter;
    private ProgressDialog mProgressDialog;
    /**
     * Kept as a field so restoreSelection can notify the adapter that inflateSpinnerWithCities
     * installed.
     */
    private ArrayAdapter<String> mAdapter;

    @Bind(R.id.preferences_notification_switch) SwitchCompat mNotificationSwitch;
    @Bind(R.id.preferences_city_spinner) Spinner mSpinner;
    @Bind(R.id.preferences_name_detail) TextView mNameTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other fragments, this passes the activity's framework FragmentManager rather
        // than this fragment's support one.
        mPresenter = new PreferencePresenterImpl(this, getContext(), getActivity().getFragmentManager());
        mPresenter.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_preference, container, false);
        ButterKnife.bind(this, v);
        // The listeners are attached before the presenter fills the views. A change to the switch
        // made from code, or the spinner's first selection, can therefore already reach the
        // presenter.
        setListeners();
        mPresenter.onCreateView();

        return v;
    }

    private void setListeners() {
        mNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // This also runs when setNotificationSwitch changes the state from code, not only
                // when the user taps.
                mPresenter.toggleNotificationStatus(isChecked);

            }
        });
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position is an index into the cities list last passed to
                // inflateSpinnerWithCities. For example, 0 is the first city.
                mPresenter.resolveNewCitySelected(position);
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {
                // Nothing to do
            }
        });
    }

    @Override
    public void inflateSpinnerWithCities(List<String> cities) {

        // The spinner shows the strings of cities in their given order, using the platform's plain
        // spinner layouts.
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, cities);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mAdapter);
    }

    @Override
    public void showLoadingDialog() {
        // Each call replaces mProgressDialog, so stopShowDialog closes only the most recent dialog
        // and has to be called after a showLoadingDialog.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getString(R.string.updating));
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.show();
    }

    @Override
    public void stopShowDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void setNotificationSwitch(boolean status) {
        mNotificationSwitch.setChecked(status);
    }

    @Override
    public boolean isNotificationChecked() {
        return mNotificationSwitch.isChecked();
    }

    @Override
    public void restoreSelection() {
        // The spinner goes back to the first entry with animation. If that changes the selection,
        // onItemSelected reports position 0 to the presenter.
        mAdapter.notifyDataSetChanged();
        mSpinner.setSelection(0, true);
    }

    @Override
    public void updateCityAndRestore() {
        ((NavigationActivity) getActivity()).checkSpecialEvent();
        getActivity().recreate();
    }

    @Override
    public void setUsername(String name) {
        mNameTextView.setText(name);
    }

    /**
     * Called from the debounced click listener that the view binder puts on the web contact row.
     */
    @OnClick(R.id.preferences_contact_web_parent) public void openPeldedorWeb() {
        mPresenter.openPeldedorWeb();
    }

    @OnClick(R.id.preferences_contact_email_parent) public void emailPeldedor() {
        mPresenter.emailPeldedor();
    }

    /**
     * Tapping the name row asks the presenter for the user-name dialog. The new name comes back
     * through setUsername.
     */
    @OnClick(R.id.preferences_name_parent) public void requestUserName() {
        mPresenter.requestUserNameDialog();
    }
}
