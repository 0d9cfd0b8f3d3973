/*
 * Labelled input row that inflates its layout into itself and takes its tag, hint, input type and
 * starting text from XML attributes. Callers read the trimmed input with getTextEditValue, replace
 * it with setTextEditValue, and can watch focus changes on the input box.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;

/**
 * 输入条件行: 左边标签, 右边输入框
 */
public class TextEditView extends LinearLayout {
    private EditText valueEdit;

    public TextEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.textedit_view, this, true);
        TextView tagText = (TextView) findViewById(R.id.textedit_tag);
        valueEdit = (EditText) findViewById(R.id.textedit_value);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.textedit);
        tagText.setText(a.getString(R.styleable.textedit_tagtext));
        valueEdit.setHint(a.getString(R.styleable.textedit_hit));
        // Without the attribute the box takes plain text; any value given is used as InputType
        // flags.
        valueEdit.setInputType(a.getInt(R.styleable.textedit_inputtype, InputType.TYPE_CLASS_TEXT));
        valueEdit.setText(a.getString(R.styleable.textedit_editvaluetext));
        // Recycled once every attribute has been read; the TypedArray must not be used after this.
        a.recycle();
    }

    public void setFocusChangeListener(View.OnFocusChangeListener listener) {
        valueEdit.setOnFocusChangeListener(listener);
    }

    public String getTextEditValue() {
        // Leading and trailing whitespace is removed, so input of only spaces reads as an empty
        // string.
        return valueEdit.getText().toString().trim();
    }

    public void setTextEditValue(String value) {
        valueEdit.setText(value);
    }
}
