/*
 * Full-screen dialog that asks for a four-digit number and checks it, through VerifyClickListener
 * and SecretCode.verifyCode, against the code handed in by setExpectedCode. The constructor builds
 * the whole view tree at once. It has a vertical main layout, a header item built from a
 * FunctionWindow config whose click listener closes the dialog, and an input area with a title, a
 * numeric field and a confirm button. The listeners in this package read codeInput, confirmButton,
 * appContext and expectedCode directly, which is why those fields are package-private. On a
 * passing value a SecretDialog opens; its VerifySuccessCallback, when called, shows a toast
 * through appContext and then dismisses this dialog, which hides the keyboard and nulls
 * appContext.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.base.ui.FunctionWindowConfigs;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionItemView;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindow;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.a.SelectorUtils;
import com.tencent.mtt.uifw2.base.ui.dialog.FullScreenDialog;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

/**
 * 输入演讲码，调用SecretCode中的代码去验证，
 * 验证通过后，弹出密码对话框
 */
public class CodeVerifyDialog extends FullScreenDialog {
    private QBLinearLayout mainLayout = null;
    private QBLinearLayout inputLayout = null;
    private QBTextView titleView = null;
    // 输入演讲码
    EditText codeInput = null;
    // 确认输入演讲码
    QBTextView confirmButton = null;
    /**
     * Kept from the constructor to build views, create the follow-up SecretDialog and show toasts;
     * dismiss sets it to null, so anything that uses it must run before dismiss.
     */
    Context appContext = null;
    /**
     * Must hold a numeric string before the confirm button is tapped, because verifyCode parses it
     * with new Integer, which throws NumberFormatException on null or non-digits.
     */
    String expectedCode = null;

    public CodeVerifyDialog(Context ctx) {
        super(ctx);
        appContext = ctx;
        // The dialog is fully built here, before any caller can show it.
        setupContent();
    }

    private void setupContent() {
        // createMainLayout must come first, since the next two calls add their views into
        // mainLayout.
        createMainLayout();
        addHelpItem();
        createInputArea();

        // 4.4及以上系统使用透明状态栏，顶部补一块状态栏背景
        if (Build.VERSION.SDK_INT >= 19) {
            // This wrapper replaces mainLayout as the content view: the status-bar strip is its
            // first child, mainLayout its second, and it repeats mainLayout's background color.
            LinearLayout layout = new LinearLayout(appContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            View statusBg = new View(appContext);
            statusBg.setBackgroundColor(MttResources.getColor(2131296418));
            layout.addView(statusBg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    MttResources.getDimensionPixelOffset(2131362123)));
            layout.addView(mainLayout);
            layout.setBackgroundColor(MttResources.getColor(2131296345));
            setContentView(layout);
            // The flag lets the window extend under the status bar, and the filler view above
            // covers that strip.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // Below API 19 there is no wrapper or filler, and mainLayout itself is the content
            // view.
            setContentView(mainLayout);
        }
    }

    private void createMainLayout() {
        mainLayout = new QBLinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(MttResources.getColor(2131296345));
    }

    private void addHelpItem() {
        FunctionItemView helpItem = new FunctionItemView(appContext);
        FunctionWindow config = FunctionWindowConfigs.createTitleWithIconConfig(
                 MttResources.getString(2131427625),
                 (byte) 11);
        // Tapping this item closes the dialog through the dismiss override, so the keyboard is
        // hidden too.
        config.clickListener = new DismissClickListener(this);
        helpItem.openWindow(config);
        mainLayout.addView(helpItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                MttResources.getDimensionPixelOffset(2131361972)));
    }

    private void createInputArea() {
        inputLayout = new QBLinearLayout(getContext());
        inputLayout.setOrientation(LinearLayout.VERTICAL);
        // One dimension serves as the title's top margin, the input field's height and side
        // margins, and the button's top margin.
        final int topMargin = MttResources.getDimensionPixelOffset(2131362134);

        titleView = new QBTextView(getContext());
        titleView.setTextSize(MttResources.getDimensionPixelOffset(2131362043));
        titleView.setText(2131427626);
        titleView.setTextColor(MttResources.getColor(2131296343));
        LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        lp.gravity = Gravity.CENTER;
        inputLayout.addView(titleView, lp);

        // The inflated resource's root must be an EditText, or this cast fails; it is inflated
        // with no parent, so its layout params come from the addView call below.
        codeInput = (EditText)LayoutInflater.from(appContext.getApplicationContext()).inflate(
                2130903047, null);
        // Number-class input plus the length filter below keeps the field to at most four digits,
        // which matches the four-digit values verifyCode compares.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        
        codeInput.setBackgroundResource(2130837576);
        codeInput.setTextColor(MttResources.getColor(2131296305));
        InputFilter[] filters = new InputFilter[] {
            new InputFilter.LengthFilter(4)
        };
        codeInput.setFilters(filters);
        // When the field gains focus, the listener sets this dialog's window to
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE.
        codeInput.setOnFocusChangeListener(new SoftInputFocusListener(this));
        codeInput.requestFocus();
        lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                topMargin);
        lp.topMargin = MttResources.getDimensionPixelOffset(2131362123);
        lp.leftMargin = topMargin;
        lp.rightMargin = topMargin;
        inputLayout.addView(codeInput, lp);

        confirmButton = new QBTextView(getContext());
        confirmButton.setTextSize(MttResources.getDimensionPixelOffset(2131362043));
        confirmButton.setText(2131427526);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setBackgroundDrawable(SelectorUtils.createSelector(
                MttResources.getDrawable(2130837523), MttResources.getDrawable(2130837522)));
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                MttResources.getDimensionPixelOffset(2131362136));
        lp.rightMargin = lp.leftMargin = MttResources.getDimensionPixelOffset(2131362143);
        lp.topMargin = topMargin;
        inputLayout.addView(confirmButton, lp);
        // VerifyClickListener also checks that the clicked view is confirmButton, so it must be
        // this exact instance.
        confirmButton.setOnClickListener(new VerifyClickListener(this));

        mainLayout.addView(inputLayout);
    }

    /**
     * Only hides the soft keyboard for codeInput's window; it neither checks nor records any code.
     * dismiss calls it so the keyboard does not stay up after the dialog closes.
     */
    public void onSecretVerified() {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
    }

    public void setExpectedCode(String code) {
        expectedCode = code;
    }

    @Override
    public void dismiss() {
        onSecretVerified();
        super.dismiss();
        appContext = null;
    }
 
    @Override
    public void show() {
        super.show();
    }
}
