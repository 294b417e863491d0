/*
 * Turns a text view into a 60-second countdown. start saves the current text, blocks clicks and
 * runs a CountDownTimer whose ticks write the seconds left. The natural end or stop puts the saved
 * text back and unblocks clicks. The timer field marks a running count and is shared by start,
 * stop and the timer's own finish. Every state change is fanned out to several listener methods,
 * each of which does nothing unless overridden.
 */
package com.alleno.njch_public.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "获取验证码" text that counts down 60 s after a code is sent ("59s" ...) and then shows its own
 * text again. The listener hears the start, each second, a cancel and the end; its screens name
 * those events differently, so each name is there and they all default to nothing.
 */
public class TimeCountDown extends AppCompatTextView {
    private static final int SECONDS = 60;

    public interface CountDownListener {
        default void onCountDownStart() {
        }

        default void onTimerReset() {
        }

        default void reset() {
        }

        default void onTick(int seconds) {
        }

        default void onTimerTick(int seconds) {
        }

        default void onCountDownTick(int seconds) {
        }

        default void onStepChanged(int seconds) {
        }

        default void onCancel() {
        }

        default void onTimerCancel() {
        }

        default void onCountDownCancel() {
        }

        default void onLoadFailed() {
        }

        default void onFinish() {
        }

        default void onCountDownFinish() {
        }

        default void onCountDownEnd() {
        }

        default void initExtra() {
        }

        /** 1 while counting, 0 when the text can be clicked again */
        default void onStatusChanged(int status) {
        }

        default void onPageReady() {
        }
    }

    private CountDownListener listener;
    private CountDownTimer timer;
    /**
     * Text shown while idle, taken at each start and restored on finish or stop.
     */
    private CharSequence idleText;

    public TimeCountDown(Context context) {
        super(context);
    }

    public TimeCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTimerCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Stopping first cancels a count still running, so its listener hears the cancel events
        // before the new start events. It also restores the idle text before the next line saves
        // that text again, which keeps a value such as 42s from being saved as the idle text.
        stop();
        idleText = getText();
        setClickable(false);
        if (listener != null) {
            listener.onCountDownStart();
            listener.onTimerReset();
            listener.reset();
            listener.onStatusChanged(1);
        }
        timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive a little after each whole second, so rounding keeps the display on
                // it: 58996 ms gives 58.996, shown as 59s, where truncating would show 58s.
                int seconds = (int) Math.round(millisUntilFinished / 1000.0);
                setText(seconds + "s");
                if (listener != null) {
                    listener.onTick(seconds);
                    listener.onTimerTick(seconds);
                    listener.onCountDownTick(seconds);
                    listener.onStepChanged(seconds);
                }
            }

            @Override
            public void onFinish() {
                // Cleared so that a stop() after the natural end returns early and sends no cancel
                // events.
                timer = null;
                setText(idleText);
                setClickable(true);
                if (listener != null) {
                    listener.onFinish();
                    listener.onCountDownFinish();
                    listener.onCountDownEnd();
                    listener.initExtra();
                    listener.onStatusChanged(0);
                    listener.onPageReady();
                }
            }
        }.start();
    }

    public void startCountDown() {
        start();
    }

    public void beginCountDown() {
        start();
    }

    /** Stops a running count and shows the text again; nothing happens when none runs. */
    public void stop() {
        // No running timer means the text and clickability are already idle, so no events are
        // sent.
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        setText(idleText);
        setClickable(true);
        if (listener != null) {
            listener.onCancel();
            listener.onTimerCancel();
            listener.onCountDownCancel();
            listener.onLoadFailed();
            listener.onStatusChanged(0);
        }
    }

    public void stopCountDown() {
        stop();
    }

    public void cancelCountDown() {
        stop();
    }

    public void cancel() {
        stop();
    }
}
