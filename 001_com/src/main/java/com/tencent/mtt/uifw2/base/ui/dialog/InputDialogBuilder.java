package com.tencent.mtt.uifw2.base.ui.dialog;

import android.content.Context;

/**
 * Builds an input dialog ({@link InputDialog}): the title, the label, the kind of text, the text it
 * starts with and whether that text starts selected, whether a touch outside closes it, and the
 * positive/negative button texts and their looks.
 */
public class InputDialogBuilder {
    private final Context context;
    private String title;
    private String label;
    private InputKind kind = InputKind.TEXT;
    private String text;
    private boolean selectAll = false;
    private boolean cancelOutside = true;
    private String positiveText;
    private String negativeText;
    private DialogButtonStyle positiveStyle = DialogButtonStyle.BLUE;
    private DialogButtonStyle negativeStyle = DialogButtonStyle.GREY;

    public InputDialogBuilder(Context context) {
        this.context = context;
    }

    public InputDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public InputDialogBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public InputDialogBuilder setInputKind(InputKind kind) {
        this.kind = kind;
        return this;
    }

    public InputDialogBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public InputDialogBuilder setTextSelected(boolean selectAll) {
        this.selectAll = selectAll;
        return this;
    }

    public InputDialogBuilder setCanceledOnTouchOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public InputDialogBuilder setPositiveButton(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public InputDialogBuilder setNegativeButton(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public InputDialogBuilder setPositiveButtonStyle(DialogButtonStyle style) {
        this.positiveStyle = style;
        return this;
    }

    public InputDialogBuilder setNegativeButtonStyle(DialogButtonStyle style) {
        this.negativeStyle = style;
        return this;
    }

    public InputDialog create() {
        InputDialog dialog = new InputDialog(context);
        dialog.setTitleText(title);
        dialog.setLabel(label);
        dialog.setInputKind(kind);
        dialog.setInputText(text, selectAll);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.addButton(-2, negativeText, negativeStyle);
        dialog.addButton(-1, positiveText, positiveStyle);
        return dialog;
    }
}
