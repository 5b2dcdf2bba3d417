package com.tencent.mtt.uifw2.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.tencent.mtt.uifw2.base.a.SelectorUtils;

/**
 * The UI kit's dialog: a title, a message, an optional content view and a row of buttons. A
 * button click goes to the listener set with setButtonClickListener (buttons carry their ids: -1
 * positive, -2 negative, 1050 and 1051 for extra ones); with no listener it just closes the
 * dialog; the negative button closes it in any case. The builders ({@link DialogBuilder},
 * {@link ContentDialogBuilder}, {@link ThreeButtonDialogBuilder}) fill it.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {
    protected final LinearLayout root;
    private final TextView titleView;
    private final TextView messageView;
    protected final FrameLayout contentFrame;
    private final LinearLayout buttonRow;
    private final ArrayList<TextView> buttons = new ArrayList<TextView>();
    private View.OnClickListener buttonListener;
    protected final int pad;

    public MessageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        pad = (int) (16 * density);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth((int) (280 * density));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xFF222222);
        titleView.setPadding(pad, pad, pad, 0);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(0xFF444444);
        messageView.setPadding(pad, pad, pad, 0);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);

        contentFrame = new FrameLayout(context);
        contentFrame.setPadding(pad, pad / 2, pad, 0);
        root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setPadding(0, pad / 2, 0, 0);
        root.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    void setMessageText(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds a button with the given id; buttons line up in the order they are added.
     */
    void addButton(int id, String text, DialogButtonStyle style) {
        if (text == null)
            return;
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor((style != null ? style : DialogButtonStyle.BLUE).textColor);
        button.setPadding(pad / 2, pad, pad / 2, pad);
        button.setBackgroundDrawable(SelectorUtils.createColorSelector(Color.TRANSPARENT, 0x22000000));
        button.setOnClickListener(this);
        buttons.add(button);
        buttonRow.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * The listener of all buttons.
     */
    public void setButtonClickListener(View.OnClickListener listener) {
        this.buttonListener = listener;
    }

    /**
     * Shows view as the dialog's content, under the title and message.
     */
    public void setCustomContent(View view, int padding) {
        contentFrame.removeAllViews();
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        contentFrame.setPadding(padding, padding, padding, padding);
        contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void onClick(View v) {
        if (buttonListener != null)
            buttonListener.onClick(v);
        // The negative button always closes; the others close only when no listener takes them.
        if (buttonListener == null || v.getId() == -2)
            dismiss();
    }
}
