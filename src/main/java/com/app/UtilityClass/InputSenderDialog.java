/*
 * A dialog holding a single text field. Its text comes from number, which setNumber may set before
 * or after the dialog is created. setNumber returns the dialog, so calls can be chained before
 * show. Each button closes the dialog first and then passes the field's current text to the
 * matching listener method.
 */
package com.app.UtilityClass;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.app.artistradio.R;

/**
 * A dialog that asks for one line of text. OK and Cancel both close it and hand the typed text to
 * the listener.
 */
public class InputSenderDialog extends Dialog {

    public interface InputSenderDialogListener {
        void onOK(String mob);

        void onCancel(String mob);
    }

    private final InputSenderDialogListener listener;
    private String number = "";
    private EditText editText;

    public InputSenderDialog(Context context, InputSenderDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Before onCreate the field is still null, so the value is only stored here and onCreate puts
     * it into the field.
     */
    public InputSenderDialog setNumber(String number) {
        this.number = number;
        if (editText != null) {
            editText.setText(number);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_sender_dialog);
        editText = findViewById(R.id.input_number);
        editText.setText(number);
        findViewById(R.id.ok).setOnClickListener(v -> {
            // Dismissing first still leaves the field's text readable for the callback.
            dismiss();
            listener.onOK(editText.getText().toString());
        });
        findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel(editText.getText().toString());
        });
    }
}
