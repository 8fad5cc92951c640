package com.app.adapter;

import android.app.Activity;

import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.RadioModel;
import com.app.UtilityClass.Utility;

import java.util.ArrayList;

/**
 * Station rows for a horizontal strip: RadioAdapter's rows in their side-by-side form, with no
 * remove button.
 */
public class HorizantalRadioAdapter extends RadioAdapter {

    public HorizantalRadioAdapter(Activity activity, ArrayList<RadioModel> list, Utility utility, MyOnClickListener myOnClickListener) {
        super(myOnClickListener, activity, list, utility, null, false, "HORIZANTAL");
    }
}
