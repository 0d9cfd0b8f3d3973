/*
 * Draws an animated radar chart of risk scores: concentric rings, axis spokes, a filled value
 * polygon, axis labels, a title and a centre score, and opens a dialog when an axis label is
 * tapped. initView sets up paints and a placeholder data set, and onSizeChanged fixes the centre
 * and radius. start loads a model and runs a 500 ms animation whose frames replace mDataSet and
 * request a redraw. Each onDraw first recomputes the ring and label geometry in calcAllPoints,
 * then renders from those arrays, recording tap rectangles in mRecordset. onTouchEvent then
 * searches those rectangles through triggerClick and getPointRecord.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.EntSynthesizeEvaluateDataModel;
import com.cn.melvono.jusfoun.service.model.EntSynthesizeEvaluateItemModel;
import com.cn.melvono.jusfoun.ui.dialog.CallPhoneDialog;
import com.cn.melvono.jusfoun.ui.event.ArrowXYInfoEvent;
import com.cn.melvono.jusfoun.ui.event.BackEntEvaluateInfoEvent;
import com.cn.melvono.jusfoun.ui.util.DrawHelper;
import com.cn.melvono.jusfoun.ui.util.MathHelper;
import com.cn.melvono.jusfoun.ui.util.PlotDot;
import com.cn.melvono.jusfoun.ui.util.PlotDotRender;
import com.cn.melvono.jusfoun.ui.util.PlotLine;
import com.cn.melvono.jusfoun.ui.util.PlotPointPosition;
import com.cn.melvono.jusfoun.ui.util.RadarData;
import com.cn.melvono.jusfoun.ui.util.XEnum;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import netlib.util.PhoneUtil;

/**
 * 雷达流水流
 */
public class RadarView extends View {

    /**
     * Stroke paint for the rings and spokes; its font height also pushes the label circle outward
     * in calcAllPoints.
     */
    private Paint paint;
    private TextPaint titlePaint;
    /**
     * Axis names in drawing order; index j here matches index j of linkedList and of the model's
     * children list, which triggerClick relies on.
     */
    private List<String> labels;
    private Path mRdPath;
    private List<RadarData> mDataSet;
    private Paint pathPaint;
    /**
     * Outer ring radius, set by calcPlotRange; every ring, data point and label radius is derived
     * from it.
     */
    private float mRadius;
    /**
     * Chart centre in view coordinates, set in onSizeChanged.
     */
    private float X;
    private float Y;
    /**
     * Insets subtracted from the view size before the centre and radius are computed.
     */
    private float left;
    private float top;
    /**
     * Axis label paint; renderAxisLabels switches its alignment per label, so the last label drawn
     * leaves its alignment set.
     */
    private TextPaint txtPaint;
    private TextPaint textPaint;

    /**
     * Only this bitmap's width and height are read, to offset the "点击查看明细" hint.
     */
    private Bitmap up;
    private TextPaint cenPaint;

    /**
     * Written while the hint label is drawn and posted through EventBus when the start animation
     * reaches its end.
     */
    private float arrowX;  //箭头的x坐标
    private float arrowY;  //箭头的y坐标

    private CallPhoneDialog dialog;
    private float index;

    private Context context;
    /**
     * Together with axisMin and step, sets how many rings are drawn and which value reaches the
     * outer ring.
     */
    private float axisMax = 1.5f;
    private float axisMin = 0;
    private double step = 0.5;

    /**
     * Null in placeholder mode; drawCenText then draws an empty string and triggerClick opens no
     * dialog.
     */
    private EntSynthesizeEvaluateDataModel data;
    private String value;

    //网格点
    private Float[][] mArrayDotX;
    /**
     * Ring points indexed [ring][axis]; row 0 is the centre, and the last row lies on the outer
     * ring.
     */
    private Float[][] mArrayDotY;
    //文本点
    private Float[][] mArrayLabelX;
    /**
     * Label anchor points, also indexed [ring][axis]; every row holds the same points, because all
     * rows use one label radius.
     */
    private Float[][] mArrayLabelY;
    /**
     * Angle of each axis, passed to MathHelper when data values are placed on their axes.
     */
    private Float[] mArrayLabelAgent;
    /**
     * Radius of each ring, from 0 at index 0 up to mRadius at the last index.
     */
    private Float[] mArrayRadius;

    public RadarView(Context context) {
        super(context);
        initView(context, null);
    }

    public RadarView(Context context, EntSynthesizeEvaluateDataModel data) {
        super(context);
        initView(context, data);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    /**
     * Field initialisers such as mAreaAlpha have already run when the constructors call this, so
     * the paints can read them.
     */
    public void initView(Context context, EntSynthesizeEvaluateDataModel data) {

        this.context = context;
        this.data = data;

        left = 10;
        top = 0;
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.radar_line_color));
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);


        titlePaint = new TextPaint();
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(PhoneUtil.dip2px(context, 20));
        titlePaint.setColor(Color.WHITE);

        txtPaint = new TextPaint();
        txtPaint.setColor(Color.WHITE);
        txtPaint.setTextSize(PhoneUtil.dip2px(context, 15));

        cenPaint = new TextPaint();
        cenPaint.setColor(Color.WHITE);
        cenPaint.setTextSize(PhoneUtil.dip2px(context, 36));
        cenPaint.setTextAlign(Paint.Align.CENTER);

        pathPaint = new Paint();
        pathPaint.setColor(getResources().getColor(R.color.radar_path_color));
        pathPaint.setStrokeWidth(3);
        pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 178 of 255 makes the value polygon about 70 percent opaque.
        pathPaint.setAlpha(mAreaAlpha);

        textPaint = new TextPaint();
        textPaint.setColor(getResources().getColor(R.color.look_info));
        textPaint.setTextSize(PhoneUtil.dip2px(context, 15));

        labels = new ArrayList<>();
        // Labels come from the model's child short names when a model is given; otherwise six
        // fixed placeholder names are used.
        if (data != null && data.getRiskEvaluateChildrens() != null) {
            for (EntSynthesizeEvaluateItemModel pd : data.getRiskEvaluateChildrens()) {
                labels.add(pd.getRiskShortName());
            }
        } else {
            // The placeholder chart has six axes; one zero value per axis follows below.
            labels.add("偿债");
            labels.add("运营");
            labels.add("盈利");
            labels.add("竞争");
            labels.add("诉讼处罚");
            labels.add("舆情");
        }

        mDataSet = new ArrayList<>();

        // linkedList is also the list start refills, so it stays the live source of raw values.
        linkedList = new LinkedList<>();
        for (int i = 0; i < labels.size(); i++) {
            linkedList.add(0.0);
        }
        // The initial data set holds only zeros, which renderDataArea raises to 0.5, so the
        // placeholder polygon sits on the first ring.
        RadarData radarData = new RadarData("综合风险", linkedList, getResources().getColor(R.color.radar_path_color), XEnum.DataAreaStyle.FILLANDSTOKE);

        mDataSet.add(radarData);

        mRdPath = new Path();

        dialog = new CallPhoneDialog(context, R.style.my_dialog);

        // Decoded once here; the drawing code only reads its dimensions.
        up = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_up);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 1080 by 900 view with left 10 gives X = 535 and Y = 450.
        X = (w - left) / 2;
        Y = (h - top) / 2;
        // Continuing that example, calcPlotRange gets 1070 by 900 and sets mRadius to min(535,
        // 450) * 0.6 = 270.
        calcPlotRange((float) w - left, (float) h - top);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A polygon needs at least three axes; with fewer labels nothing at all is drawn.
        if (null == labels || labels.size() < 3) {
            return;
        }
        canvas.save();
        // Tap records are rebuilt on every frame, so clearing them first keeps only the current
        // frame's rectangles.
        if (null != mRecordset) mRecordset.clear();

        drawTitle(canvas);
        // This must run before the render calls below, because all of them read the arrays it
        // fills.
        calcAllPoints(canvas);                  //计算所有定点的坐标,保存到各自的组里
        renderGridLinesRound(canvas);           //绘制网格
        renderAxisLines(canvas);                //绘制轴
        renderDataArea(canvas);                 //计算、绘制数据区域,包括数据点、参考线、折点文本、指示箭头
        renderAxisLabels(canvas);               //绘制轴文本
        drawCenText(canvas);

        canvas.restore();
    }


    /**
     * data and its children list must not be null, because the loop below reads them without
     * checks.
     */
    public void start(EntSynthesizeEvaluateDataModel data) {
        this.data = data;
        // Labels and values are rebuilt from the new model. Entries with an empty risk value get 0,
        // so every value stays on its own axis. Non-empty values must be numeric text, or parsing
        // throws.
        labels.clear();
        linkedList.clear();
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);

        for (EntSynthesizeEvaluateItemModel pd : data.getRiskEvaluateChildrens()) {
            labels.add(pd.getRiskShortName());
            if(!TextUtils.isEmpty(pd.getRiskValue())){
                Double riskValue = Double.parseDouble(pd.getRiskValue());
                index = (float) (index + riskValue);
                linkedList.add(riskValue);
            } else {
                linkedList.add(0.0);
            }
        }
        // Each animation frame rebuilds the data set from linkedList scaled by the animated
        // fraction, so the polygon grows from its base size.
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // The arrow position posted here comes from the last completed draw, since this
                // frame's redraw is only requested below.
                if (fraction == 1) {
                    ArrowXYInfoEvent event = new ArrowXYInfoEvent();
                    event.setX(arrowX);
                    event.setY(arrowY);
                    EventBus.getDefault().post(event);
                }
                final LinkedList<Double> list = new LinkedList<>();
                for (int i = 0; i < linkedList.size(); i++) {
                    // The 0.5 offset keeps a zero value on the first ring: with the default axis 0
                    // to 1.5, a raw 0 maps to 0.5 / 1.5 = one third of the radius, and a raw 1 at
                    // fraction 1 maps to the full radius.
                    list.add(.5 + (linkedList.get(i) * fraction));
                }
                RadarData radarData = new RadarData("综合风险", list, getResources().getColor(R.color.radar_path_color), XEnum.DataAreaStyle.FILLANDSTOKE);
                // The data set is replaced rather than edited, so onDraw only ever sees a complete
                // set of points.
                mDataSet.clear();
                mDataSet.add(radarData);
                radarData.getPlotLine().getDotLabelPaint().setTextAlign(Paint.Align.LEFT);
                // postInvalidate is used here, so the redraw is queued on the UI thread and not
                // drawn inside this callback.
                RadarView.this.postInvalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * 计算绘图区域尺寸.必会调用的方法
     *
     * @param width
     * @param height
     */
    protected void calcPlotRange(float width, float height) {
        //获取最大半径
        mRadius = Math.min(
                MathHelper.getInstance().div(width, 2),
                MathHelper.getInstance().div(height, 2)) * 0.6f;
    }


    /**
     * 画标题
     *
     * @param canvas
     */
    protected void drawTitle(Canvas canvas) {
        // The title baseline sits halfway between the view top and the outer ring: Y 450 and
        // radius 270 give y = 90.
        canvas.drawText("风险综评明细",
                X,
                ((Y - mRadius) / 2),
                titlePaint);
    }

    private void drawCenText(Canvas canvas) {
        // The baseline is lowered by a third of the 36 dp text size, the same size cenPaint uses,
        // so the score sits around the centre line.
        canvas.drawText(data == null ? "" : data.getRiskValue(), X, Y + PhoneUtil.dip2px(context, 36) / 3, cenPaint);
    }

    //计算每个坐标点每个方向的起止点,并存储
    private void calcAllPoints(Canvas canvas) {
        //圆心
        float cirX = X;
        // With six labels and the default axis, this builds 4 rings by 6 axes: pAngle is 60, and
        // the ring spacing is mRadius / 3.
        float cirY = Y;
        //默认分割份数 - 6
        int labelsCount = labels.size();
        //网格数量
        int dataAxisTickCount = getAxisTickCount();
        //决定每一份的角度
        float pAngle = MathHelper.getInstance().div(360.0f, labelsCount);
        //第一次的偏差
        float initOffsetAgent = MathHelper.getInstance().sub(180.0f, pAngle);
        //决定有几个网格(在每一份的上面做除法)
        float avgRadius = MathHelper.getInstance().div(mRadius, dataAxisTickCount - 1);
        //获取网格线的坐标
        mArrayDotX = new Float[dataAxisTickCount][labelsCount];

        // A new array is allocated on every draw, so a change in label count or tick count is
        // picked up at once.
        mArrayDotY = new Float[dataAxisTickCount][labelsCount];
        //获取文本坐标
        mArrayLabelAgent = new Float[labelsCount];
        mArrayLabelX = new Float[dataAxisTickCount][labelsCount];

        mArrayLabelY = new Float[dataAxisTickCount][labelsCount];

        //每一个圆形对应一个半径
        mArrayRadius = new Float[dataAxisTickCount];
        // The labels sit one font height of the grid paint beyond the outer ring, plus
        // mLabelOffset.
        float labelHeight = DrawHelper.getInstance().getPaintFontHeight(paint);

        float lebalRadius = mRadius + labelHeight + mLabelOffset;
        // For each ring the radius is i times the spacing: 0, 90, 180 and 270 for a radius of 270.
        for (int i = 0; i < dataAxisTickCount; i++) {
            mArrayRadius[i] = i * avgRadius;
            //每一个半径作为圆在每个角度上都有一个点,一共是labelsCount个点
            //第一次偏离180度,每次增加一份的角度
            for (int j = 0; j < labelsCount; j++) {
                float offsetAgent = MathHelper.getInstance().add(initOffsetAgent, j * pAngle);
                // The axis angle works out to 180 + j * pAngle, because the initial offset 180 -
                // pAngle is added back; six axes get 180, 240, 300, 360, 420 and 480 degrees.
                float currAgent = MathHelper.getInstance().add(offsetAgent, pAngle);
                /********************线性坐标点**************************/
                if (0 == Float.compare(0.0f, mArrayRadius[i])) {
                    // A zero radius gives the centre directly, without a call into MathHelper.
                    mArrayDotX[i][j] = cirX;
                    mArrayDotY[i][j] = cirY;
                } else {
                    // MathHelper returns its result through getPosX and getPosY, so those must be
                    // read right after this call and before the next calculation.
                    MathHelper.getInstance().calcArcEndPointXY(cirX, cirY, mArrayRadius[i], currAgent);
                    //存第i个半径圆上的第j个角度对应的点
                    mArrayDotX[i][j] = MathHelper.getInstance().getPosX();
                    mArrayDotY[i][j] = MathHelper.getInstance().getPosY();
                }
                /********************文本坐标点**************************/
                if (i == 0) {
                    //各角度只需保存一次
                    mArrayLabelAgent[j] = currAgent;
                }
                // The label point is the same on every ring row, because it depends only on the
                // label radius and the angle.
                MathHelper.getInstance().calcArcEndPointXY(cirX, cirY, lebalRadius, currAgent);
                mArrayLabelX[i][j] = MathHelper.getInstance().getPosX();
                mArrayLabelY[i][j] = MathHelper.getInstance().getPosY();
            }
        }
    }

    //绘制网格Round
    private void renderGridLinesRound(Canvas canvas) {
        //按半径循环
        for (int i = 0; i < mArrayRadius.length; i++) {
            // Ring 0 has radius 0, so the first circle drawn is a single point.
            canvas.drawCircle(X, Y, mArrayRadius[i], paint);
        }
    }

    /**
     * 画轴,其实就是最后一条弧线上以角度做分割定点和圆心连了一条线
     *
     * @param canvas
     */
    private void renderAxisLines(Canvas canvas) {
        //圆心
        float cirX = X;
        float cirY = Y;
        //默认分割份数 - 6
        int labelsCount = labels.size();
        //网格数量
        int dataAxisTickCount = getAxisTickCount();
        int i = dataAxisTickCount - 1;  //只绘制最大圆上的轴线
        for (int j = 0; j < labelsCount; j++) {
            // Each spoke runs from the centre to that axis's point on the outer ring.
            canvas.drawLine(cirX, cirY, mArrayDotX[i][j], mArrayDotY[i][j], paint);
        }
    }

    /**
     * 绘制数据区域
     *
     * @param canvas
     */
    private void renderDataArea(Canvas canvas) {
        // Each data value is scaled into a radius along its axis, and the resulting points are
        // passed to the fill and line renderers that the area style selects.
        float cirX = X;
        float cirY = Y;
        int dataID = 0;
        //每一个数据集上的每一个分类轴设置一个点
        for (RadarData lineData : mDataSet) {
            //(第一个数)用于计算定位到每个分类轴上面去
            List<Double> dataset = lineData.getLinePoint();
            int dataSize = dataset.size();
            // Data sets with fewer than three values are skipped and logged, not drawn.
            if (dataSize < 3) {
                Log.e("TAG", "这几个数据可不够，最少三个起步.");
                continue;
            }
            Float[] arrayDataX = new Float[dataSize];
            Float[] arrayDataY = new Float[dataSize];
            int i = 0;
            for (Double data : dataset) {
                // Only an exact zero is raised to 0.5; values from start already carry the 0.5
                // offset and are used as they are.
                if (0 == Double.compare(data, 0.0)) {
                    data += 0.5;
                }
                //算百分比
                Double per = (data - axisMin) / (axisMax - axisMin);
                // Values above axisMax give a point beyond the outer ring; for example 2.0 becomes
                // 2.0 / 1.5 of the radius.
                float curRadius = (float) (mRadius * (per));
                // The value's index selects its axis angle, so there must be no more values than
                // labels, or the angle array is read out of range.
                MathHelper.getInstance().calcArcEndPointXY(cirX, cirY, curRadius, mArrayLabelAgent[i]);
                arrayDataX[i] = MathHelper.getInstance().getPosX();
                arrayDataY[i] = MathHelper.getInstance().getPosY();
                i++;
            }
            // The chart's data set uses FILLANDSTOKE, so it gets both a filled polygon and outline
            // segments.
            switch (lineData.getAreaStyle()) {
                case FILL:
                    //半透填充区域
                    //绘制数据点区域
                    drawDataPath(canvas, lineData, arrayDataX, arrayDataY, dataID);
                    break;
                case STROKE:
                    //数据点线条绘制
                    renderDataLine(canvas, lineData, arrayDataX, arrayDataY, dataID);
                    break;
                case FILLANDSTOKE:
                    //绘制数据点区域
                    drawDataPath(canvas, lineData, arrayDataX, arrayDataY, dataID);
                    //数据点线条绘制
                    renderDataLine(canvas, lineData, arrayDataX, arrayDataY, dataID);
                    break;
                default:
                    Log.e("TAG", "这类型不认识.");
            }
            dataID++;
        }
    }

    /**
     * 绘制折线数据区域,顺便绘制点
     *
     * @param canvas     画布
     * @param lineData   集合数据
     * @param arrayDataX ...
     * @param arrayDataY ...
     * @param dataID     点ID
     */
    private void drawDataPath(Canvas canvas, RadarData lineData, Float[] arrayDataX, Float[] arrayDataY, int dataID) {
        // One Path object is reused, so it must be reset before each polygon is built.
        mRdPath.reset();
        //第一个点,存起来:便于闭合
        float _tmpX = 0;
        float _tmpY = 0;
        float initX = 0;
        float initY = 0;
        for (int p = 0; p < arrayDataX.length; p++) {
            if (p == 0) {
                _tmpX = arrayDataX[p];
                initX = _tmpX;
                _tmpY = arrayDataY[p];
                initY = _tmpY;
                mRdPath.moveTo(_tmpX, _tmpY);
            } else {
                mRdPath.lineTo(arrayDataX[p], arrayDataY[p]);
            }
        }
        //结束点连线到开始点并闭合
        mRdPath.lineTo(initX, initY);
        // The polygon is closed back to the first point before it is filled.
        mRdPath.close();
        pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //填充数据区域
        canvas.drawPath(mRdPath, pathPaint);
        //线条透明度与区域一致
        lineData.getPlotLine().getLinePaint().setAlpha(mAreaAlpha);
        //数据点
        for (int p = 0; p < arrayDataX.length; p++) {
            // Each vertex also gets a dot and a tap record through renderDotAndLabel.
            renderDotAndLabel(canvas, lineData, arrayDataX[p], arrayDataY[p], dataID, p);
        }
    }

    /**
     * 绘制数据点-线
     */
    private void renderDataLine(Canvas canvas, RadarData lineData, Float[] arrayDataX, Float[] arrayDataY, int dataID) {
        //第一个点
        float startX = 0;
        float startY = 0;
        float initX = 0;
        float initY = 0;
        // Segments join consecutive points, and after the loop a closing segment joins the last
        // point back to the first.
        for (int p = 0; p < arrayDataX.length; p++) {
            if (p == 0) {
                startX = arrayDataX[p];
                initX = startX;
                startY = arrayDataY[p];
                initY = startY;
                continue;
            }
            DrawHelper.getInstance().drawLine(lineData.getLineStyle(), startX, startY, arrayDataX[p], arrayDataY[p], canvas, lineData.getPlotLine().getLinePaint());
            startX = arrayDataX[p];
            startY = arrayDataY[p];
        }
        //结束线连线到开始点
        DrawHelper.getInstance().drawLine(lineData.getLineStyle(), startX, startY, initX, initY, canvas, lineData.getPlotLine().getLinePaint());
        //数据点
        for (int p = 0; p < arrayDataX.length; p++) {
            // These dots and records are added again after the outline, so a FILLANDSTOKE set
            // records each vertex twice.
            renderDotAndLabel(canvas, lineData, arrayDataX[p], arrayDataY[p], dataID, p);
        }
    }

    /**
     * 绘制线上的点和标签
     *
     * @param canvas
     * @param lineData
     * @param currentX
     * @param currentY
     * @param dataID
     * @param childID
     */
    private void renderDotAndLabel(Canvas canvas, RadarData lineData, float currentX, float currentY, int dataID, int childID) {
        PlotLine plotLine = lineData.getPlotLine();
        // Dots hidden by the HIDE style are neither drawn nor recorded.
        if (!plotLine.getDotStyle().equals(XEnum.DotStyle.HIDE)) {
            //获取默认的点/获取赋值过的点
            PlotDot pDot = plotLine.getPlotDot();
            //绘制点的范围
            float radius = pDot.getDotRadius();
            //绘制点
            PlotDotRender.getInstance().renderDot(canvas, pDot, currentX, currentY, lineData.getPlotLine().getDotPaint());
            //保存点, childID取负以区别于轴文本的记录
            savePointRecord(dataID, -1 - childID, currentX, currentY, currentX - radius, currentY - radius, currentX + radius, currentY + radius);
        }
    }


    /**
     * 绘制轴文字
     *
     * @param canvas
     */
    private void renderAxisLabels(Canvas canvas) {
        //默认分割份数 - 6
        int labelsCount = labels.size();
        //网格数量
        int dataAxisTickCount = getAxisTickCount();
        // Only the outermost ring row (i equal to tick count minus 1) is processed, so each axis
        // gets exactly one label.
        for (int i = 0; i < dataAxisTickCount; i++) {
            for (int j = 0; j < labelsCount; j++) {
                //绘制点和文本
                if (i == dataAxisTickCount - 1) {

                    String label = labels.get(j);
                    float currentX = mArrayLabelX[i][j];
                    float currentY = mArrayLabelY[i][j];
                    // Labels on axes more than 10 px right of the centre are left-aligned and
                    // moved 20 px right; all others except exactly 10 px are right-aligned and
                    // moved 20 px left.
                    if (mArrayDotX[i][j] - X > 10) {

                        txtPaint.setTextAlign(Paint.Align.LEFT);

                        currentX = currentX + 20;

                    } else if (mArrayDotX[i][j] - X < 10) {

                        txtPaint.setTextAlign(Paint.Align.RIGHT);

                        currentX = currentX - 20;
                    }
                    // Labels more than 10 px below the centre move down 40 px, and those more than
                    // 10 px above move up 40 px.
                    if (mArrayDotY[i][j] - Y > 10) {

                        currentY = currentY + 40;
                    } else if (Y - mArrayDotY[i][j] > 10) {
                        currentY = currentY - 40;
                    }

                    // A quarter of the font height is added so the baseline sits lower around the
                    // anchor point.
                    canvas.drawText(label, currentX, currentY + ((txtPaint.getFontMetrics().bottom - txtPaint.getFontMetrics().top) / 4), txtPaint);

                    // The record stores the axis index as dataID and the ring index as childID,
                    // with a box of ±text width horizontally and ±50 px vertically that
                    // triggerClick matches against.
                    savePointRecord(j, i, currentX, currentY, currentX - txtPaint.measureText(label), currentY - 50, currentX + txtPaint.measureText(label), currentY + 50);

                    // A red dot is drawn where each axis meets the outer ring.
                    PlotDot pDot = new PlotDot();
                    pDot.setDotStyle(XEnum.DotStyle.DOT);
                    Paint mPaintDot = new Paint();
                    mPaintDot.setColor(Color.RED);
                    mPaintDot.setAntiAlias(true);
                    mPaintDot.setStrokeWidth(5.0f);
                    //绘制点
                    PlotDotRender.getInstance().renderDot(canvas, pDot, mArrayDotX[i][j], mArrayDotY[i][j], mPaintDot);

                    //跨过270度的那一份旁边绘制查看明细的提示
                    float pAngle = MathHelper.getInstance().div(360.0f, labelsCount);
                    float startAngle = pAngle * j;
                    float endAngle = pAngle * (j + 1);
                    // The hint goes on the axis j whose span from pAngle*j to pAngle*(j+1) starts
                    // after 180 and before 270 and ends at or after 270; with six axes only j = 4
                    // (240 to 300) qualifies, and with four axes none does.
                    if (1 == Float.compare(startAngle, 180.0f) && Float.compare(endAngle, 270.0f) >= 0 && -1 == Float.compare(startAngle, 270.0f)) {
                        // The hint text is placed one bitmap width to the right and 15 dp plus one
                        // bitmap height below the label anchor.
                        canvas.drawText("点击查看明细", up.getWidth() + currentX, PhoneUtil.dip2px(context, 15) + currentY + up.getHeight(), textPaint);
                        arrowX = currentX;
                        arrowY = PhoneUtil.dip2px(context, 15) + currentY;

                    }
                }

            }
        }
    }


    //保存每个点 - 方便点击点时获取文字
    protected void savePointRecord(int dataID, int childID, float x, float y, float left, float top, float right, float bottom) {
        // The list is created on first use; onDraw clears it on later frames.
        if (mRecordset == null) {
            mRecordset = new ArrayList<PlotPointPosition>();
        }
        PlotPointPosition pRecord = new PlotPointPosition();
        pRecord.savePlotDataID(dataID);
        pRecord.savePlotDataChildID(childID);
        pRecord.savePlotPosition(x, y);
        pRecord.savePlotRectF(left, top, right, bottom);
        mRecordset.add(pRecord);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only a finger lift counts as a tap; down and move events are ignored but still consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            triggerClick(event.getX(), event.getY());
        }
        // Returning true for every event lets this view keep receiving the gesture, so the
        // ACTION_UP event reaches it.
        return true;
    }

    //触发点击,点击文字显示数据
    private void triggerClick(float x, float y) {
        //判断点击位置是否在点的区域
        PlotPointPosition record = getPointRecord(x, y);
        if (null != record && null != data) {
            // dataID is the axis index from renderAxisLabels, so this picks the model child at the
            // same position as the tapped label.
            final EntSynthesizeEvaluateItemModel model = data.getRiskEvaluateChildrens().get(record.getDataID());
            Log.e("record", record.getDataChildID() + "");
            // Label records are saved with the last ring index, so this test passes for any label
            // record.
            if (record.getDataChildID() == getAxisTickCount() - 1) {

                // The one dialog is reused; its text and listener are replaced on each tap.
                dialog.setText(model.getRiskType(), model.getRiskAppraise());
                dialog.setButtonText("看详情", "关闭");
                dialog.setListener(new CallPhoneDialog.callBack() {
                    @Override
                    public void onLeftClick() {
                        // Only the left button acts: it posts the tapped child's menu name so
                        // other components can show its details.
                        BackEntEvaluateInfoEvent backEntEvaluateInfoEvent = new BackEntEvaluateInfoEvent();
                        backEntEvaluateInfoEvent.setRiskMenuName(model.getRiskMenuName());
                        EventBus.getDefault().post(backEntEvaluateInfoEvent);
                    }

                    @Override
                    public void onRightClick() {

                    }
                });
                dialog.show();
            }
        }
    }

    //查看某个点是否在数据结构集合中
    protected PlotPointPosition getPointRecord(float x, float y) {
        // The first matching record wins, in the order the records were saved.
        if (mRecordset != null) {
            // Only axis label records (childID >= 0) are hit; data point records are skipped.
            for (PlotPointPosition pRecord : mRecordset) {
                if (pRecord.getDataChildID() >= 0 && pRecord.compareF(x, y)) {
                    return pRecord;
                }
            }
        }
        return null;
    }

    /**
     * Alpha used both for the filled area and for the outline paint of each data set.
     */
    private int mAreaAlpha = 178;
    /**
     * Extra distance between the outer ring and the labels, added in calcAllPoints.
     */
    private int mLabelOffset = 0;
    private List<PlotPointPosition> mRecordset;
    /**
     * Raw values per axis; start refills it, and the animation reads it on every frame.
     */
    private LinkedList<Double> linkedList;

    public float getAxisMax() {
        return axisMax;
    }

    /**
     * Axis setters do not request a redraw; new values take effect on the next draw.
     */
    public void setAxisMax(float axisMax) {
        this.axisMax = axisMax;
    }

    public float getAxisMin() {
        return axisMin;
    }

    public void setAxisMin(float axisMin) {
        this.axisMin = axisMin;
    }

    public double getStep() {
        return step;
    }

    public void setStep(double step) {
        this.step = step;
    }

    public float getArrowX() {
        return arrowX;
    }

    public float getArrowY() {
        return arrowY;
    }

    /**
     * 获取刻度
     * 此方法要考虑刻度可能是小数情况,向上取整
     */
    private int getAxisTickCount() {

        // The span divided by the step is rounded up, so a partial step still gets a ring: 1.5 /
        // 0.4 = 3.75 gives 4.
        int i = (int) Math.ceil(MathHelper.getInstance().sub(getAxisMax() , getAxisMin()) / (getStep()));

        // One more for the centre ring: the defaults give 3 + 1 = 4 rings.
        return Math.round(i + 1);
    }

}
