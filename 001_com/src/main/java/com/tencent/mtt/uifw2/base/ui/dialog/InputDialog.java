package com.tencent.mtt.uifw2.base.ui.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with one input field (built by {@link InputDialogBuilder}): getText() reads the text,
 * setSelection(start, end) selects a part of it, showKeyboard() focuses it and opens the keyboard,
 * close() closes the dialog.
 */
public class InputDialog extends MessageDialog {
    private final EditText input;
    private final TextView label;

    public InputDialog(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        label = new TextView(context);
        label.setTextColor(0xFF666666);
        label.setVisibility(android.view.View.GONE);
        box.addView(label);
        input = new EditText(context);
        input.setSingleLine(true);
        box.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentFrame.addView(box);
    }

    void setLabel(String text) {
        label.setText(text);
        label.setVisibility(text == null ? android.view.View.GONE : android.view.View.VISIBLE);
        input.setHint(text);
    }

    void setInputKind(InputKind kind) {
        input.setInputType(kind == InputKind.PASSWORD
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
    }

    void setInputText(String text, boolean selectAll) {
        input.setText(text);
        if (text != null) {
            if (selectAll)
                input.selectAll();
            else
                input.setSelection(text.length());
        }
    }

    public void setSelection(int start, int end) {
        int len = input.getText().length();
        input.setSelection(Math.max(0, Math.min(start, len)), Math.max(0, Math.min(end, len)));
    }

    public void close() {
        dismiss();
    }

    public void showKeyboard() {
        input.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    public String getText() {
        return input.getText().toString();
    }
}
