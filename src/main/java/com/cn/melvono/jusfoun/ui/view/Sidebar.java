/*
 * Vertical index bar that draws 27 labels in equal rows and maps touches to a label. While it is
 * pressed or dragged, it tints its background, shows the label in a floating TextView found in its
 * parent, and scrolls the attached ListView to that section. On release or cancel it clears both.
 * setListView must be called before the first touch, and the list's adapter must implement
 * SectionIndexer.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;

/**
 * 字母索引条: A-Z 和 #, 按下字母时列表跳到适配器(SectionIndexer)中该字母分组的第一行
 */
public class Sidebar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private ListView listView;
    private Paint paint;
    private TextView floatingHeader;

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.type_item_text));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal share of the height; e.g. 540 px tall gives 20 px per row.
        float itemHeight = (float) getHeight() / LETTERS.length;
        // The text size is capped by both row height and bar width so letters fit both ways: 20 px
        // rows in a 30 px wide bar give min(16, 18) = 16.
        paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.6f));
        for (int i = 0; i < LETTERS.length; i++) {
            // Each label is drawn at its row's centre, shifted by half of ascent + descent so the
            // glyph is centred vertically.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The floating header is looked up on the first touch, when the parent is known. It stays
        // null if the parent has no such view, and the look-up is tried again on later touches.
        if (floatingHeader == null && getParent() instanceof View) {
            floatingHeader = (TextView) ((View) getParent()).findViewById(R.id.floating_header);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Row index from the touch height: y 250 in a 540 px bar gives 250 / 540 * 27 =
                // 12, which is M. Dragging past either end gives indexes outside 0..26, which are
                // clamped to A or #.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                String letter = LETTERS[Math.max(0, Math.min(index, LETTERS.length - 1))];
                setBackgroundResource(R.color.relative_layout_bgcolor);
                if (floatingHeader != null) {
                    floatingHeader.setText(letter);
                    floatingHeader.setVisibility(View.VISIBLE);
                }
                scrollToLetter(letter);
                // Returning true keeps the gesture, so later moves and the release also come here.
                return true;
            // UP, CANCEL and any other action end the highlight.
            default:
                setBackgroundResource(android.R.color.transparent);
                if (floatingHeader != null) {
                    floatingHeader.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void scrollToLetter(String letter) {
        ListAdapter adapter = listView.getAdapter();
        // ListView wraps the adapter when it has headers or footers, so the wrapper is removed to
        // reach the SectionIndexer.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        Object[] sections = indexer.getSections();
        // Sections are compared with equals against the label string; a label with no section
        // leaves the list where it is.
        for (int i = 0; i < sections.length; i++) {
            if (letter.equals(sections[i])) {
                // getPositionForSection counts only adapter rows, so the header count is added to
                // get the list position.
                listView.setSelection(indexer.getPositionForSection(i) + listView.getHeaderViewsCount());
                return;
            }
        }
    }
}
