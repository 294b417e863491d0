/*
 * Shows a seven-day schedule starting today, with a randomly filled morning and afternoon slot per
 * day, under an animated wave header and a fixed avatar image. initView wires the list and
 * animation using views that ButterKnife binds in onCreate; the day labels come from
 * buildDateLabels and weekdayName, and reset pairs them with random slot values.
 */
package com.alleno.njch_public.module.schedule.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.njch_public.R;
import com.alleno.njch_public.click.DividerDecoration;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.schedule.adapter.ScheduleAdapter;
import com.alleno.njch_public.module.schedule.model.Schedule;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.njch_public.widget.WaveView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ScheduleActivity extends BaseTitleActivity {

    @BindView(R.id.iv_schedule_avatar)
    ImageView ivScheduleAvatar;
    @BindView(R.id.rv_schedule)
    RecyclerView rv;
    @BindView(R.id.wv_schedule)
    WaveView wvSchedule;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    public void initView() {
        wvSchedule.setShowWave(true);
        wvSchedule.setWaveColor(Color.parseColor("#28ffffff"),Color.parseColor("#3cffffff"));
        initExtra();
        ImageLoader.getInstance();
        ImageLoader.loadImage(this, ivScheduleAvatar, R.mipmap.ic_female);

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerDecoration(this));
        // The adapter gets a fresh random list, so the slots change each time the view is built.
        ScheduleAdapter mAdapter = new ScheduleAdapter(R.layout.item_list_schedule, reset());
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void initTitle(TextView tv) {
        tv.setText("排班情况");
    }

    @Override
    public void initEvent() {

    }

    private List<Schedule> reset() {
        List<Schedule> datas = new ArrayList<>();

        List<String> dates = buildDateLabels();

        for (int i = 0; i < 7; i++) {
            // Each slot is decided separately from a random digit 0–9: an even digit gives "门诊",
            // an odd one an empty string, e.g. 4 for the morning and 7 for the afternoon leaves
            // only the morning filled.
            datas.add(new Schedule(dates.get(i), (int) (Math.random() * 10) % 2 == 0 ? "门诊" : "", (int) (Math.random() * 10) % 2 != 0 ? "" : "门诊"));
        }

        return datas;
    }

    private List<String> buildDateLabels() {
        List<String> dates = new ArrayList<>();
        SimpleDateFormat df = new SimpleDateFormat("MM-dd", Locale.getDefault());

        for (int i = 0; i < 7; i++) {
            // A fresh Calendar each pass starts from now; the lenient Calendar carries DAY_OF_YEAR
            // past the year's end, so the last days of a year roll into the next year.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + i);
            String weekDay = weekdayName(calendar.get(Calendar.DAY_OF_WEEK));
            // Each label is the weekday name, a line break, then the month and day as MM-dd.
            dates.add(weekDay + "\n" + df.format(calendar.getTime()));
        }
        return dates;
    }

    /**
     * Calendar DAY_OF_WEEK 是从星期天开始的
     */
    private String weekdayName(int weekday) {
        // An out-of-range weekday leaves day empty, giving just "周".
        String day = "";
        switch (weekday) {
            case Calendar.SUNDAY:
                day = "日";
                break;
            case Calendar.MONDAY:
                day = "一";
                break;
            case Calendar.TUESDAY:
                day = "二";
                break;
            case Calendar.WEDNESDAY:
                day = "三";
                break;
            case Calendar.THURSDAY:
                day = "四";
                break;
            case Calendar.FRIDAY:
                day = "五";
                break;
            case Calendar.SATURDAY:
                day = "六";
                break;
        }
        day = "周" + day;
        
        // Seven consecutive days hold each weekday once, so only the first label becomes "今天".
        if (weekday == Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            day = "今天";
        }
        return day;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields annotated @BindView stay null until this bind call fills them.
        ButterKnife.bind(this);
    }

    private void initExtra() {
        // wv_schedule
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(wvSchedule, "waveShiftRatio", 1f, 0f);
        // ObjectAnimator drives WaveView's waveShiftRatio setter from 1 to 0 every 3000 ms,
        // repeating forever at a constant rate.
        waveShiftAnim.setRepeatCount(ObjectAnimator.INFINITE);
        waveShiftAnim.setDuration(3000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        waveShiftAnim.start();

    }


}
