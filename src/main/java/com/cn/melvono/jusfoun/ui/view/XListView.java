/*
 * Touch moves while the list is at the top resize the header content, and the release decides
 * between starting a refresh and collapsing. The refreshing and loading flags block each other, so
 * at most one callback is pending at a time. Each flag is cleared only when the listener's owner
 * calls stopRefresh or stopLoadMore. The list registers itself as its own scroll listener to
 * update the footer hint and trigger loads.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的列表.
 * The header content is pulled open from height 0; released past its full height it calls onRefresh and
 * stays open until stopRefresh. With load enabled, the footer calls onLoadMore when tapped or when
 * a scroll stops at the end of the list.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Finger movement is divided by this, so a 90 px drag opens the header by 50 px.
     */
    private static final float PULL_RATE = 1.8f;

    private IXListViewListener listener;

    private View headerView;
    private View headerContent;
    private View headerArrow;
    private View headerProgress;
    private TextView headerHint;
    private TextView headerTime;
    /**
     * Full header height, taken from the layout params of the content's first child. It is the
     * threshold for "ready" and the height held while refreshing; it needs a fixed height in the
     * layout.
     */
    private int headerHeight;

    private View footerView;
    private View footerContent;
    private View footerProgress;
    private TextView footerHint;
    /**
     * Keeps later setAdapter calls from adding the footer again.
     */
    private boolean footerAdded;

    /**
     * -1 means no gesture is in progress; the next event's raw Y then becomes the start.
     */
    private float lastY = -1;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean enableRefresh = true;
    private boolean enableLoad;
    private boolean refreshing;
    private boolean loading;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this list as parent for layout params but not attached; addHeaderView adds
        // it.
        headerView = inflater.inflate(R.layout.xlistview_header, this, false);
        headerArrow = headerView.findViewById(R.id.xlistview_header_arrow);
        headerProgress = headerView.findViewById(R.id.xlistview_header_progressbar);
        headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        headerContent = headerView.findViewById(R.id.xlistview_header_content);
        headerHeight = ((ViewGroup) headerContent).getChildAt(0).getLayoutParams().height;
        headerTime.setText(now());
        // Not selectable, so taps on the header are not item clicks.
        addHeaderView(headerView, null, false);

        footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });

        // super is called with this so the list receives its own scroll events in the handlers
        // below.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 页脚只加一次, 且要在 setAdapter 之前
        if (!footerAdded) {
            footerAdded = true;
            // Not selectable, so the footer row is not an item click; its content has its own
            // click handler.
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enableRefresh = enable;
        // If refresh is disabled during a refresh, the header stays open until stopRefresh
        // collapses it.
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enableLoad = enable;
        // Hiding the content shrinks the footer but leaves it in the list.
        footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
        // The hint is left alone during a load so the loading text stays.
        if (!loading) {
            footerHint.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        // The time label changes only when a refresh was running; the header is always reset and
        // collapsed.
        if (refreshing) {
            refreshing = false;
            headerTime.setText(now());
        }
        setHeaderState(false);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerProgress.setVisibility(View.GONE);
            footerHint.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    private void startLoadMore() {
        // The request is dropped when loading is off, a load is running, or a refresh is running,
        // so a load and a refresh never overlap.
        if (!enableLoad || loading || refreshing) {
            return;
        }
        loading = true;
        footerProgress.setVisibility(View.VISIBLE);
        // The footer uses the header's loading text.
        footerHint.setText(R.string.xlistview_header_hint_loading);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN was seen, the first event sets the start point, so dy is not measured from
        // -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas use raw screen Y between consecutive events, so resizing the header does
                // not move the reference point.
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int visible = headerContent.getLayoutParams().height;
                // The header resizes only when the list is at the top and either the header is
                // already open or the finger moves down; moving up with a closed header scrolls
                // normally.
                if (enableRefresh && !refreshing && getFirstVisiblePosition() == 0
                        && (visible > 0 || dy > 0)) {
                    // e.g. header open 40 px and finger down 36 px: 40 + 36 / 1.8 = 60. A negative
                    // result becomes 0 in setHeaderHeight.
                    setHeaderHeight((int) (visible + dy / PULL_RATE));
                    setHeaderState(headerContent.getLayoutParams().height > headerHeight);
                    // Keeps the header row at the top while it grows.
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // Releasing with the header pulled past its full height starts a refresh. The
                // callback fires once per pull, since refreshing blocks a second start.
                if (enableRefresh && !refreshing && headerContent.getLayoutParams().height > headerHeight) {
                    refreshing = true;
                    headerArrow.setVisibility(View.INVISIBLE);
                    headerProgress.setVisibility(View.VISIBLE);
                    headerHint.setText(R.string.xlistview_header_hint_loading);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                // The header snaps to full height while refreshing and collapses otherwise.
                setHeaderHeight(refreshing ? headerHeight : 0);
                break;
            default:
                break;
        }
        // The event still reaches ListView, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉中: ready 为 true 时已超过头部高度, 松开即刷新
     */
    private void setHeaderState(boolean ready) {
        headerArrow.setVisibility(View.VISIBLE);
        headerProgress.setVisibility(View.INVISIBLE);
        // The arrow is rotated 0 when ready and 180 otherwise; which way each points depends on
        // the arrow image.
        headerArrow.setRotation(ready ? 0 : 180);
        headerHint.setText(ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        // Heights below 0 become 0, and a layout change is requested only when the value actually
        // changes.
        if (lp.height != Math.max(height, 0)) {
            lp.height = Math.max(height, 0);
            headerContent.setLayoutParams(lp);
        }
    }

    private String now() {
        // Formats the current time as month-day and 24-hour hour:minute.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        // Loads more when scrolling stops with the last row in view (the footer, once an adapter
        // is set); startLoadMore decides whether the load may start.
        if (state == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only while the finger drags: the hint reads "ready" when the last item is in view and
        // "normal" otherwise.
        if (enableLoad && !loading && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            footerHint.setText(firstVisibleItem + visibleItemCount >= totalItemCount
                    ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
        }
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
