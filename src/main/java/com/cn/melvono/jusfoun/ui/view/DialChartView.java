/*
 * Draws a risk gauge: a dial bitmap with a pointer, a two-colour progress arc, a dashed inner arc,
 * a numeric score and a tappable label box that opens a dialog with the appraisal text. Each
 * constructor runs ininView, which builds the paints and decodes the bitmaps. onSizeChanged then
 * places the dial and the label box. start(model) drives the shared sweep angle totle through a
 * ValueAnimator that invalidates on each frame, and onDraw renders from that state. When the sweep
 * ends, txtAlphaStart fades the label in by raising txtAlpha. A zero or negative score runs
 * defeatStart instead, a short out-and-back bounce of the pointer.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.EntSynthesizeEvaluateDataModel;
import com.cn.melvono.jusfoun.ui.dialog.SingleChooseDialog;
import com.cn.melvono.jusfoun.ui.util.DrawHelper;
import com.cn.melvono.jusfoun.ui.util.MathHelper;
import com.cn.melvono.jusfoun.ui.util.PlotAttrInfo;
import com.cn.melvono.jusfoun.ui.util.XEnum;

import java.text.DecimalFormat;

import netlib.util.PhoneUtil;

/**
 * 仪表图控件
 */
public class DialChartView extends View {

    private Context context;

    private String TAG = "DialChartView";

    //扇形开始角度
    private float start;

    //总共移动角度
    private float end;

    //移动角度的总和
    private float totle;

    //指针
    private Bitmap arrow;

    //仪表图
    private Bitmap bitmap;


    /**
     * Top-left corner of the dial bitmap, set in onSizeChanged so the bitmap sits centred in the
     * view.
     */
    private float left;
    private float top;
    private float bottom;
    private float right;

    //view的宽高
    private float width;
    private float height;

    //画圆心
    private float mCirX;
    private float mCirY;

    //画线圆弧
    private Paint mPaintAxis;

    //画虚线圆弧
    private Paint mPaintEffect;

    private Paint mPaintRect;

    private Paint.FontMetrics fontMetrics;

    private SingleChooseDialog dialog;

    private RectF rectF;

    private TextPaint textPaint;

    private TextPaint titlePaint;

    /**
     * Half the smaller side of the dial bitmap; the arcs, the score position and the label box are
     * all scaled from it.
     */
    private float mRadius;

    /**
     * Risk value parsed from the model, read as a fraction of the full 225-degree sweep, e.g. 0.4
     * moves the pointer 90 degrees.
     */
    private float count = 0;

    /**
     * Score shown on the dial, recomputed each frame as the current sweep divided by 225, so it
     * climbs towards count as the pointer moves.
     */
    private float txtCount;

    //右箭头
    private Bitmap rigthArrow;

    private String resultText;

    private String appraiseText;

    private StaticLayout staticLayout;

    /**
     * Label opacity, driven from 0 to 256 by txtAlphaStart; values above 255 make onDraw repaint
     * the label with a reset paint at full opacity.
     */
    private int txtAlpha = 0;

    public DialChartView(Context context) {
        super(context);
        this.setWillNotDraw(false);
        ininView(context, null);
    }

    public DialChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
        ininView(context, null);
    }

    public DialChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setWillNotDraw(false);
        ininView(context, null);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division centres the dial bitmap, e.g. w = 1080 with an 800-pixel bitmap gives
        // left = 140; the bitmap must already be decoded, which every constructor does through
        // ininView.
        this.left = (w - bitmap.getWidth()) / 2;
        this.top = (h - bitmap.getHeight()) / 2;

        this.width = w;

        this.height = h;

        this.mCirX = width / 2.0f;
        this.mCirY = height / 2.0f;

        // Radius is half the smaller bitmap side, e.g. an 800 x 760 bitmap gives 380.
        this.mRadius = Math.min(
                MathHelper.getInstance().div(bitmap.getWidth(), 2f),
                MathHelper.getInstance().div(bitmap.getHeight(), 2f)
        );



        // The label box spans the bitmap width less 25dp on each side and is 40dp tall, centred
        // 0.9 radius below the view centre; onTouchEvent tests taps against it.
        rectF.set( left + PhoneUtil.dip2px(context, 25),(float) (mCirY + (mRadius * 0.9)) - PhoneUtil.dip2px(context,20), w - left - PhoneUtil.dip2px(context, 25), (float) (mCirY + (mRadius * 0.9)) + PhoneUtil.dip2px(context,20));


    }


    /**
     * 初始化参数
     */
    public void ininView(Context context, EntSynthesizeEvaluateDataModel model) {

        //扇形和仪表界面

        mPaintAxis = new Paint();
        mPaintAxis.setColor(Color.BLACK);
        mPaintAxis.setAntiAlias(true);
        mPaintAxis.setStrokeWidth(3f);
        mPaintAxis.setStyle(Paint.Style.STROKE);


        //头标题样式
        titlePaint = new TextPaint();
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(PhoneUtil.dip2px(context, 20));
        titlePaint.setColor(Color.WHITE);


        mPaintEffect = new Paint();
        mPaintEffect.setStyle(Paint.Style.STROKE);
        mPaintEffect.setStrokeWidth(3f);
        mPaintEffect.setColor(getResources().getColor(R.color.radar_line_color));
        // Dash pattern is 4 on, 8 off, 5 on, 10 off with phase 1, repeated along the inner arc.
        mPaintEffect.setPathEffect(new DashPathEffect(new float[]{4, 8, 5, 10}, 1));

        mPaintRect = new Paint();
        mPaintRect.setStyle(Paint.Style.FILL);
        mPaintRect.setColor(Color.RED);

        //文本样式
        textPaint = new TextPaint();
        textPaint.setTextSize(PhoneUtil.dip2px(context, 18));
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(3f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Label text starts fully transparent so it stays hidden until the fade after the sweep.
        textPaint.setAlpha(0);


        rectF = new RectF();

        this.context = context;

        // With start at 157.5 degrees, each full-range sweep below is 180 + 2 x 22.5 = 225
        // degrees.
        this.start = 157.5f;

        totle = 0;



        // Metrics are taken once from the 18dp label paint and used in onDraw to centre the label
        // baseline inside rectF.
        fontMetrics = textPaint.getFontMetrics();

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dial_chart);

        //箭头
        arrow = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);

        //右箭头
        rigthArrow = BitmapFactory.decodeResource(getResources(), R.drawable.icon_right);

        dialog = new SingleChooseDialog(context, R.style.my_dialog);

        // Constructors pass null here, so the gauge begins with count 0 and empty texts until
        // start is called.
        if(model == null){

            resultText = "";

            appraiseText = "";

        }else{

            if(!TextUtils.isEmpty(model.getRiskValue())){

                // An empty risk value leaves count unchanged; a non-numeric one makes parseFloat
                // throw NumberFormatException.
                count = Float.parseFloat(model.getRiskValue());

            }

            resultText = model.getEvaluateResult() == null ? "" :model.getEvaluateResult();

            appraiseText = model.getRiskAppraise() == null ? "" : model.getRiskAppraise();
        }



    }


    /**
     * 动画移动
     */
    public void start(EntSynthesizeEvaluateDataModel model){

        // An empty risk value keeps the previous count; a non-numeric one makes parseFloat throw.
        if(!TextUtils.isEmpty(model.getRiskValue())){

            count = Float.parseFloat(model.getRiskValue());

        }

        // Target sweep in degrees, e.g. count 0.4 gives 225 x 0.4 = 90, so the animator runs from
        // 157.5 to 247.5.
        end = (180 + (180 - start) * 2) * count;

        // Resetting sweep and opacity lets a repeated call replay the animation from an empty
        // gauge with a hidden label.
        totle = 0;

        txtAlpha = 0;

        resultText = model.getEvaluateResult()  == null ? "" :model.getEvaluateResult() ;

        appraiseText = model.getRiskAppraise() == null ? "" : model.getRiskAppraise() ;

        ValueAnimator vAnim = ValueAnimator.ofFloat(start, start + end);

        vAnim.setDuration(500);

        vAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                float currentValue = (Float) valueAnimator.getAnimatedValue();

                // Float rounding can leave the last value a hair off start + end, so the label
                // fade starts on the animator's last frame (fraction 1) instead.
                if (valueAnimator.getAnimatedFraction() >= 1) {

                    txtAlphaStart();

                }

                // totle is the sweep measured from start; onDraw reads it for both arcs and the
                // pointer angle.
                totle = (currentValue - start);

                //防止过度绘制
                if (!(totle < 1) || totle == 0) {

                    // A redraw happens only when the sweep is 0 or at least 1 degree, so frames
                    // with a sub-degree sweep are skipped; e.g. a 90-degree sweep gives a score of
                    // 90 / 225 = 0.40.
                    txtCount = totle / (180 + (180 - start) * 2);

                    invalidate();
                }
            }
        });

        // A non-positive score would not move the pointer, so a short bounce is played instead of
        // the animator built above.
        if(count <= 0){

            defeatStart();

        }else{

            vAnim.start();

        }


    }

    /**
     * Bounce for a zero score: vAnim moves the pointer out by 5% of the range (225 x 0.05 = 11.25
     * degrees) in 100 ms, then vAnimAdd brings it back to start, after which the label fade
     * begins.
     */
    private void defeatStart(){

        end = (180 + (180 - start) * 2) * 0.05f;
        //移动
        final ValueAnimator vAnim = ValueAnimator.ofFloat(start, start + end);

        final ValueAnimator vAnimAdd = ValueAnimator.ofFloat(start, start + end);

        vAnim.setDuration(100);

        vAnimAdd.setDuration(100);

        vAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                float currentValue = (Float) valueAnimator.getAnimatedValue();

                // The return leg is chained only when the forward value compares exactly equal to
                // start + end.
                if (currentValue - start - end == 0) {

                    vAnimAdd.start();

                }

                totle = (currentValue - start);

                //防止过度绘制
                if (!(totle < 1) || totle == 0) {

                    txtCount = totle / (180 + (180 - start) * 2);

                    invalidate();
                }
            }
        });

        vAnimAdd.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                float currentValue = (Float) valueAnimator.getAnimatedValue();

                if (currentValue - start - end == 0) {

                    txtAlphaStart();

                }

                // Mirror of the forward leg: as currentValue goes from start to start + end, totle
                // falls from 11.25 back to 0.
                totle = start - currentValue + end;

                //防止过度绘制
                if (!(Math.abs(totle) < 1) || totle == 0) {

                    txtCount = Math.abs(totle) / (180 + (180 - start) * 2);

                    invalidate();
                }

            }
        });

        vAnim.start();
    }


    /**
     * Fades the label in over 500 ms by stepping txtAlpha linearly up to 256; postInvalidate
     * schedules each redraw.
     */
    public void txtAlphaStart(){

        //移动
        ValueAnimator vAnim = ValueAnimator.ofInt(0, 256);

        vAnim.setInterpolator(new LinearInterpolator());

        vAnim.setDuration(500);

        vAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                txtAlpha = (Integer) valueAnimator.getAnimatedValue();

                postInvalidate();

            }
        });

        vAnim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {

            // Drawing order matters: arcs and score go under the dial bitmap, then the pointer and
            // label box are painted on top of it.
            drawTitle(canvas);

            //圆弧
            mPaintAxis.setColor(getResources().getColor(R.color.arc_fore));

            // Foreground arc covers the swept part, from start through totle degrees.
            DrawHelper.getInstance().drawPathArc(canvas, mPaintAxis, mCirX, mCirY, mRadius * 0.75f, start, totle);


            //圆弧
            mPaintAxis.setColor(getResources().getColor(R.color.arc_back));

            // Background arc covers the rest of the range: it begins at start + totle and sweeps
            // 360 - totle - 135 = 225 - totle degrees, e.g. 135 when totle is 90.
            DrawHelper.getInstance().drawPathArc(canvas, mPaintAxis, mCirX, mCirY, mRadius * 0.75f, start + totle, 360 - totle - (180 - (180 - start) * 2));


            //虚线圆
            DrawHelper.getInstance().drawPathArc(canvas, mPaintEffect, mCirX, mCirY, mRadius * 0.65f, start, 180 + (180 - start) * 2);


            PlotAttrInfo plotAttrInfo = new PlotAttrInfo();


            DecimalFormat decimalFormat=new DecimalFormat("0.00");

            // For example, 0.4 formats as "0.40" and 1.5 as "1.50".
            String p =decimalFormat.format(txtCount);

            // The score sits half a radius below the dial centre in a 45dp paint; renderAttrInfo
            // turns that fraction into coordinates.
            plotAttrInfo.addAttributeInfo(XEnum.Location.BOTTOM, p, 0.5f, getTextPaint(getResources().getColor(R.color.risk_value), Paint.Align.CENTER, PhoneUtil.dip2px(context, 45)));

            // left plus half the bitmap width is the dial centre, which matches mCirX up to the
            // integer rounding of left.
            renderAttrInfo(plotAttrInfo, canvas,this.left+bitmap.getWidth()/2,this.top+bitmap.getHeight()/2, mRadius);

            //仪表界面
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, left, top, null);
                }
            }

            //指针
            if (arrow != null) {

                if (!arrow.isRecycled()) {
                    Matrix matrix = new Matrix();
                    // The pointer image is rotated about its own centre by the current angle plus
                    // 90 degrees, then shifted to the dial's top-left, so its centre lands on the
                    // dial centre when both bitmaps are the same size.
                    matrix.setRotate(start + totle + 90, arrow.getWidth() / 2, arrow.getHeight() / 2);
                    matrix.postTranslate(left, top);
                    canvas.drawBitmap(arrow, matrix, null);
                }
            }

            //画矩形及其中的标题和箭头
            float baseline = rectF.top + (rectF.bottom - rectF.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            // The baseline above centres the text between the box edges using the font ascent and
            // descent; the fading alpha affects both label and right arrow, since the arrow is
            // drawn with textPaint too.
            textPaint.setAlpha(txtAlpha);
            canvas.drawRect(rectF, mPaintRect);
            canvas.drawText(resultText, rectF.left + (rectF.right - rectF.left) / 2, baseline, textPaint);
            // Arrow x is the box centre plus half the character count, by integer division, times
            // 18dp, plus a 6dp gap, e.g. a 5-character result gives 2 x 18dp + 6dp past the
            // centre.
            canvas.drawBitmap(rigthArrow, rectF.left + (rectF.right - rectF.left) / 2 + resultText.length() / 2 * PhoneUtil.dip2px(context, 18) + PhoneUtil.dip2px(context, 6), rectF.top + (rectF.bottom - rectF.top - rigthArrow.getHeight()) / 2 + PhoneUtil.dip2px(context, 1), textPaint);
            // On the fade's last value of 256, the label and arrow are drawn again with a freshly
            // reset paint at alpha 255.
            if(txtAlpha > 255){

                textPaint.reset();
                textPaint.setTextSize(PhoneUtil.dip2px(context, 18));
                textPaint.setColor(Color.WHITE);
                textPaint.setStrokeWidth(3f);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setAlpha(255);
                canvas.drawText(resultText, rectF.left + (rectF.right - rectF.left) / 2, baseline, textPaint);
                canvas.drawBitmap(rigthArrow, rectF.left + (rectF.right - rectF.left) / 2 + resultText.length() / 2 * PhoneUtil.dip2px(context, 18) + PhoneUtil.dip2px(context, 6), rectF.top + (rectF.bottom - rectF.top - rigthArrow.getHeight()) / 2 + PhoneUtil.dip2px(context, 1), textPaint);

            }



        } catch (Exception e) {

            // Any exception in a frame is logged, and the rest of that frame is skipped.
            Log.e(TAG, e.toString());

        }

    }


    /**
     * Builds a new paint on each call; onDraw calls it every frame for the score text.
     */
    public TextPaint getTextPaint(int color, Paint.Align aling, int size) {

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(color);
        textPaint.setTextSize(size);
        textPaint.setTextAlign(aling);

        return textPaint;
    }


    protected void onLayout(boolean changed, int left, int top,
                            int right, int bottom){

        super.onLayout(changed, left, top, right, bottom);

    }


    protected void drawTitle(Canvas canvas){

        // The title is centred horizontally, with its baseline halfway down the space above the
        // dial.
        canvas.drawText("风险综合评估", this.mCirX, top / 2, titlePaint);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the gesture coming after ACTION_DOWN, so the
        // ACTION_UP that opens the dialog is delivered.
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:

                if(rectF == null){
                    return false;
                }

                float x = event.getX();

                float y = event.getY();

                // Bounds are inclusive on every edge: a compare result of 1 or 0 means
                // greater-or-equal, and -1 or 0 means less-or-equal.
                if(
                        (Float.compare(x, rectF.left)==1 ||Float.compare(x, rectF.left)==0)&&
                                (Float.compare(x,rectF.right)==-1 || Float.compare(x,rectF.right)==0)&&
                                (Float.compare(y,rectF.top)==1 ||  Float.compare(y,rectF.top)==0)&&
                                (Float.compare(y,rectF.bottom)==-1 || Float.compare(y,rectF.bottom)==0)

                        ){
                    dialog.setText("风险评价",appraiseText);
                    dialog.setButtonText("我知道了");
                    dialog.show();
                }
                break;
        }

        return true;
    }

    /**
     * Places each text entry relative to (cirx, ciry): the entry's position fraction times radius
     * gives the offset in the entry's direction, e.g. BOTTOM with 0.5 and radius 400 puts the
     * baseline 200 pixels below centre.
     */
    public void renderAttrInfo(PlotAttrInfo plotAttrInfo, Canvas canvas, float cirx, float ciry, float radius) {
        if (plotAttrInfo.getPlotAttrInfo() == null || plotAttrInfo.getmAttrInfoLocation() == null)
            return;
        for (int i = 0; i < plotAttrInfo.getPlotAttrInfo().size(); i ++) {
            String info = plotAttrInfo.getPlotAttrInfo().get(i);
            if ("" == info)
                continue;
            if (plotAttrInfo.getPlotAttrInfoPostion() == null
                    || plotAttrInfo.getPlotAttrInfoPostion().size() < i
                    || plotAttrInfo.getPlotAttrInfoPaint().get(i) == null
                    || plotAttrInfo.getPlotAttrInfoPaint().size() < i)
                continue;
            float x = cirx;
            float y = ciry;
            TextPaint textPaint = plotAttrInfo.getPlotAttrInfoPaint().get(i);
            float infoRadius = radius * plotAttrInfo.getPlotAttrInfoPostion().get(i);
            switch (plotAttrInfo.getmAttrInfoLocation().get(i)) {
                case TOP:
                    y = ciry - infoRadius;
                    break;
                case BOTTOM:
                    y = ciry + infoRadius;
                    break;
                case LEFT:
                    x = cirx - infoRadius;
                    break;
                case RIGHT:
                    x = cirx + infoRadius;
                    break;
            }
            // Centre-aligned paints draw one line at (x, y); other alignments wrap the text in a
            // StaticLayout as wide as the view minus both side margins, starting at x = left.
            if (textPaint.getTextAlign().equals(Paint.Align.CENTER)) {
                canvas.drawText(info, x, y, textPaint);
            }else{
                canvas.save();                                              //锁定画布
                canvas.translate(left, y);                      //从坐标位置开始画
                staticLayout = new StaticLayout(info, textPaint, (int)(width - 2*left),
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false); //绘制字符串
                staticLayout.draw(canvas);
                canvas.restore();                                           //解锁
            }
        }


    }

    /**
     * Frees the dial and pointer bitmaps; afterwards onDraw skips them through its isRecycled
     * checks.
     */
    public void recycle(){
        if(bitmap != null){
            bitmap.recycle();
        }

        if(arrow != null){
            arrow.recycle();
        }
    }
 }
