/*
 * Draws a company relation map: a named centre circle, with shareholders spread over the top half
 * of a circle and investments over the bottom half, each joined to the centre by a line. refresh
 * stores the slices to show and, unless animation is off, animates progress from 0 to 1 so the
 * lines grow outward. onDraw places the nodes using progress and records each node with its final
 * position, which findNode uses to map a touch back to its data. Node labels appear only once
 * progress reaches 1.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.ui.util.MathHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import netlib.util.PhoneUtil;

/**
 * 企业图谱: 中心为本企业, 上半圈为股东, 下半圈为对外投资, 由中心连线到各节点
 */
public class LineDrawAnimView extends LineDrawBaseView {

    private List<Map<String, String>> shareholders = new ArrayList<>();
    private List<Map<String, String>> investments = new ArrayList<>();
    private String centreName = "";

    /**
     * When true, refresh skips the animator and draws the lines at full length at once.
     */
    private boolean allAnimStop;
    //节点所在圆的半径占宽高较小者一半的比例
    private float mRaiusRatio = 0.7f;
    //连线进度 0~1
    private float progress = 1;
    private ValueAnimator animator;

    //上次绘制的节点及位置, 用于点击
    private List<Map<String, String>> nodes = new ArrayList<>();
    /**
     * Parallel to nodes: entry i is the final, unanimated position of node i. Both lists are
     * rebuilt on every draw.
     */
    private List<PointF> nodePoints = new ArrayList<>();

    private Paint linePaint;
    private Paint nodePaint;
    private TextPaint textPaint;
    private TextPaint centreTextPaint;
    private float nodeRadius;
    private float centreRadius;

    public LineDrawAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.radar_line_color));
        // Sizes are given in dp and converted to pixels so they scale with screen density.
        linePaint.setStrokeWidth(PhoneUtil.dip2px(context, 1));

        nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(PhoneUtil.dip2px(context, 10));

        // Copies textPaint's colour and centre alignment; only the size differs.
        centreTextPaint = new TextPaint(textPaint);
        centreTextPaint.setTextSize(PhoneUtil.dip2px(context, 14));

        nodeRadius = PhoneUtil.dip2px(context, 6);
        centreRadius = PhoneUtil.dip2px(context, 24);
    }

    /**
     * @param allAnimStop true 时不播放连线动画
     */
    public void setAllAnimStop(boolean allAnimStop) {
        this.allAnimStop = allAnimStop;
    }

    public void setmRaiusRatio(float mRaiusRatio) {
        this.mRaiusRatio = mRaiusRatio;
    }

    /**
     * 两组节点各显示从start起最多max个
     */
    public void refresh(List<Map<String, String>> shareholders, List<Map<String, String>> investments, int start, int max, String centreName) {
        // part returns a subList view, so the stored slices still depend on the caller's lists.
        this.shareholders = part(shareholders, start, max);
        this.investments = part(investments, start, max);
        this.centreName = centreName == null ? "" : centreName;
        // A running animation is cancelled first so that two animators never drive progress at
        // once.
        if (animator != null) {
            animator.cancel();
        }
        if (allAnimStop) {
            progress = 1;
            // postInvalidate asks for a redraw and can be called from any thread.
            postInvalidate();
            return;
        }
        // progress runs from 0 to 1 over 500 ms; each frame stores the value and asks for a
        // redraw.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.start();
    }

    /**
     * 点击位置上的节点 {id, name, type}, 没有则为null
     */
    public Map<String, String> findNode(float x, float y) {
        // The hit area is a square reaching four node radii from each node; e.g. nodeRadius 18 px
        // accepts touches up to 72 px off in x and in y. The first match in draw order wins, and
        // shareholders are drawn before investments.
        float slop = nodeRadius * 4;
        for (int i = 0; i < nodePoints.size(); i++) {
            PointF p = nodePoints.get(i);
            if (Math.abs(p.x - x) < slop && Math.abs(p.y - y) < slop) {
                return nodes.get(i);
            }
        }
        return null;
    }

    private List<Map<String, String>> part(List<Map<String, String>> list, int start, int max) {
        // A null list, or a start at or past the end (e.g. start 10 on 8 items), gives an empty
        // list.
        if (list == null || start >= list.size()) {
            return new ArrayList<>();
        }
        // The end is clamped to the size: 8 items with start 5 and max 10 give items 5 to 7.
        return list.subList(start, Math.min(list.size(), start + max));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The lists are cleared first so hit tests use only what this draw placed.
        nodes.clear();
        nodePoints.clear();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // e.g. a 400 by 600 view with ratio 0.7 gives radius 0.7 * 200 = 140.
        float radius = Math.min(cx, cy) * mRaiusRatio;
        //股东从左经上到右, 投资从右经下到左
        drawNodes(canvas, shareholders, 180, cx, cy, radius, getResources().getColor(R.color.arc_fore));
        drawNodes(canvas, investments, 0, cx, cy, radius, getResources().getColor(R.color.look_info));

        // The centre is drawn last so it covers the inner ends of the lines.
        nodePaint.setColor(getResources().getColor(R.color.title_bgcolor));
        // The centre circle grows to fit long names: its radius is the larger of centreRadius and
        // half the text width plus one node radius.
        float r = Math.max(centreRadius, centreTextPaint.measureText(centreName) / 2 + nodeRadius);
        canvas.drawCircle(cx, cy, r, nodePaint);
        // Shifting by minus half of ascent + descent centres the text vertically on cy.
        canvas.drawText(centreName, cx, cy - (centreTextPaint.ascent() + centreTextPaint.descent()) / 2, centreTextPaint);
    }

    //在从startAngle起的半圈上均分节点
    private void drawNodes(Canvas canvas, List<Map<String, String>> list, float startAngle, float cx, float cy, float radius, int color) {
        // Each node gets an equal share of 180°. An empty list makes this a float division by
        // zero, but the loop then never runs, so nothing is drawn.
        float pAngle = 180f / list.size();
        nodePaint.setColor(color);
        for (int i = 0; i < list.size(); i++) {
            // Nodes sit at the middle of their share: with 3 shareholders pAngle is 60, so the
            // angles are 210, 270 and 330, and the middle node is straight above the centre.
            MathHelper.getInstance().calcArcEndPointXY(cx, cy, radius, startAngle + pAngle * (i + 0.5f));
            float x = MathHelper.getInstance().getPosX();
            float y = MathHelper.getInstance().getPosY();
            // Lines and dots are pulled toward the centre by progress; at 0.5 a node is drawn
            // halfway out.
            float endX = cx + (x - cx) * progress;
            float endY = cy + (y - cy) * progress;
            canvas.drawLine(cx, cy, endX, endY, linePaint);
            canvas.drawCircle(endX, endY, nodeRadius, nodePaint);
            if (progress >= 1) {
                //上半圈文字在点上方, 下半圈在点下方
                float textY = y < cy ? y - nodeRadius * 1.5f - textPaint.descent() : y + nodeRadius * 1.5f - textPaint.ascent();
                canvas.drawText(shortName(list.get(i).get("name")), x, textY, textPaint);
            }
            nodes.add(list.get(i));
            // The final position is stored, not the animated one, so touches during the animation
            // match where the nodes will end up.
            nodePoints.add(new PointF(x, y));
        }
    }

    private String shortName(String name) {
        if (name == null) {
            return "";
        }
        // Names longer than four characters are cut to their first four plus an ellipsis; e.g. a
        // six-character name shows four characters and "…".
        return name.length() > 4 ? name.substring(0, 4) + "…" : name;
    }
}
