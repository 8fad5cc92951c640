package com.app.Fragmenet;

import android.widget.Toast;

import com.app.UtilityClass.InputSenderDialog;
import com.app.UtilityClass.SharedPreferenceUtils;

/**
 * The admin password listener of the settings page, the same unlock as NewsVActivity's: cancel
 * says the password was wrong, OK stores "requestId" only on the right password.
 */
public class InputCallback implements InputSenderDialog.InputSenderDialogListener {

    private final Setting setting;

    public InputCallback(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCancel(String mob) {
        Toast.makeText(setting.getActivity(), "Sorry! Password wrong!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOK(String mob) {
        if (mob.equalsIgnoreCase("4209211")) {
            new SharedPreferenceUtils(setting.getActivity()).setValue("requestId", true);
            Toast.makeText(setting.getActivity(), "Unlock!", Toast.LENGTH_SHORT).show();
        }
    }
}
