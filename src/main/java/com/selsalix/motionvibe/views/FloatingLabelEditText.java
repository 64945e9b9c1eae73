package com.selsalix.motionvibe.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A text field whose hint ({@code android:hint}) moves up into a small label once the field has
 * focus or text. Its text reads and writes as a String. Java, so that Kotlin sees both a
 * {@code text} property and the {@code setText(String)} method.
 */
public class FloatingLabelEditText extends LinearLayout {
    private final TextView label;
    private final EditText editText;
    private final CharSequence hint;
    private Function1<? super String, Unit> onTextChanged;
    private Function1<? super Boolean, Unit> onFocusChanged;

    public FloatingLabelEditText(Context context) {
        this(context, null);
    }

    public FloatingLabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Sorted by id, as obtainStyledAttributes requires: hint, inputType.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        hint = a.getText(0);
        // Without an inputType in XML the field takes plain text.
        int inputType = a.getInt(1, InputType.TYPE_CLASS_TEXT);
        a.recycle();

        label = new TextView(context);
        label.setText(hint);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        editText = new EditText(context);
        editText.setInputType(inputType);
        addView(label, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs for setText calls too, so the listener also hears text set from code.
                updateLabel();
                if (onTextChanged != null) onTextChanged.invoke(s.toString());
            }
        });
        // This replaces any focus listener on the inner field.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            updateLabel();
            if (onFocusChanged != null) onFocusChanged.invoke(hasFocus);
        });
        // This sets the starting state: without focus or text, the hint sits inside the field.
        updateLabel();
    }

    private void updateLabel() {
        boolean floating = editText.hasFocus() || editText.length() > 0;
        // INVISIBLE keeps the label's space, so the field does not jump when the label appears.
        label.setVisibility(floating ? VISIBLE : INVISIBLE);
        // The hint and the label never show at the same time.
        editText.setHint(floating ? null : hint);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        // This fires the text watcher, so onTextChanged is called.
        editText.setText(text);
    }

    public CharSequence getError() {
        return editText.getError();
    }

    public void setError(CharSequence error) {
        editText.setError(error);
    }

    /** Calls back with the new text on every change and with the focus state on focus changes. */
    public void setListener(Function1<? super String, Unit> onTextChanged, Function1<? super Boolean, Unit> onFocusChanged) {
        // Either callback may be null, and each replaces the one set before.
        this.onTextChanged = onTextChanged;
        this.onFocusChanged = onFocusChanged;
    }
}
