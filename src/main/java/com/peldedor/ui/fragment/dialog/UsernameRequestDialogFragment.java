/*
 * Asks the user for a username in a title-less dialog whose text field is prefilled with the
 * current name. The host supplies an IonUserDialogAction through the constructor. OK passes the
 * typed text to userClickOK and Cancel calls userClickCancel, and both then close the dialog.
 */
package com.peldedor.ui.fragment.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.peldedor.R;
import com.peldedor.manager.UserManager;

public class UsernameRequestDialogFragment extends DialogFragment {

    public static final String TAG = "UsernameRequestDialogFragment";

    /**
     * Set only by the one-argument constructor and read by both button handlers.
     */
    private IonUserDialogAction mListener;

    // UI
    private EditText mEditText;
    private TextView mOkButton;
    private TextView mCancelButton;

    // Data
    private String actualUsername;

    public UsernameRequestDialogFragment() {
        // Required empty public constructor
    }

    public UsernameRequestDialogFragment(IonUserDialogAction ionUserDialogAction) {
        mListener = ionUserDialogAction;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the framework rebuilt, e.g. on rotation, has lost its listener; it goes, and
        // the host shows a new one.
        if (mListener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_username_display_dialog, container, false);
        // Closing by back press or a tap outside calls neither listener method, since only the two
        // buttons invoke mListener.
        setCancelable(true);

        mEditText = (EditText) rootView.findViewById(R.id.fragment_username_display_dialog_text);
        mOkButton = (TextView) rootView.findViewById(R.id.fragment_username_display_ok);
        mCancelButton = (TextView) rootView.findViewById(R.id.fragment_username_display_cancel);

        // Starts the field at the current name, so pressing OK without editing returns it
        // unchanged.
        mEditText.setText(UserManager.getUserName());

        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the raw text without trimming, so it may be empty or padded with spaces,
                // and the host must check it.
                mListener.userClickOK(mEditText.getText().toString());
                dismiss();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.userClickCancel();
                dismiss();
            }
        });

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Callback the host implements: userClickOK gets the field's text, and userClickCancel marks
     * the Cancel button.
     */
    public interface IonUserDialogAction {
        void userClickOK(String username);
        void userClickCancel();
    }
}
