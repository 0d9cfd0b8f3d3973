/*
 * Wraps a CountDownTimer that writes the time left into a TextView as minutes and seconds and,
 * when it finishes, posts RequestUpdateAgainEvent on the default EventBus. start, cancel and the
 * natural finish keep the running flag in step, so callers can ask isRunning before starting
 * again.
 */
package com.cn.melvono.jusfoun.service.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.cn.melvono.jusfoun.ui.event.RequestUpdateAgainEvent;

import de.greenrobot.event.EventBus;

/**
 * 企业数据更新的倒计时: 剩余时间以 mm:ss 显示, 结束后发送 RequestUpdateAgainEvent 重新查询
 */
public class CountTimerUtils {

    private CountDownTimer timer;

    private boolean running;

    public CountTimerUtils(long millisInFuture, long countDownInterval, final TextView textView) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // Example: 125000 ms left gives 125 s, shown as 02:05; minutes are not capped at
                // 59, so 6000 s shows 100:00.
                textView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // Cleared before posting, so a subscriber that checks isRunning sees the timer as
                // stopped.
                running = false;
                EventBus.getDefault().post(new RequestUpdateAgainEvent());
            }
        };
    }

    public void start() {
        running = true;
        timer.start();
    }

    public void cancel() {
        running = false;
        timer.cancel();
    }

    /**
     * 是否还在计时
     */
    public boolean isRunning() {
        return running;
    }
}
