/*
 * Labelled row that inflates its layout into itself and shows a tag and a chosen value, both read
 * from XML attributes. The value's colour depends on whether the text is exactly "不限".
 * setTextViewValue does not recolour, so callers should call setTextViewValueColor after changing
 * the value.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;

/**
 * 选择条件行: 左边标签, 右边已选的值和箭头, 整行点击
 */
public class TextChooseView extends LinearLayout {
    private TextView tagText;
    private TextView valueText;

    public TextChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.textchoose_view, this, true);
        tagText = (TextView) findViewById(R.id.textChoose_tag);
        valueText = (TextView) findViewById(R.id.Textchoose_value);

        // A missing attribute gives a null string, which the TextView shows as empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.textchooseview);
        tagText.setText(a.getString(R.styleable.textchooseview_tagchoosetext));
        valueText.setText(a.getString(R.styleable.textchooseview_choosetext));
        // The TypedArray must be recycled after reading and not used afterwards.
        a.recycle();
        setTextViewValueColor();
    }

    public void setTextViewValue(String value) {
        valueText.setText(value);
    }

    /**
     * "不限" 用提示色, 选了具体条件用高亮色
     */
    public void setTextViewValueColor() {
        // Compares the exact current text, so "不限" with extra spaces counts as a chosen value.
        int color = "不限".equals(valueText.getText().toString())
                ? R.color.choosetextvalue_hint : R.color.choosetextvalue_textcolor;
        valueText.setTextColor(getResources().getColor(color));
    }
}
