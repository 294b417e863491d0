/*
 * Binds ScheduleActivity's three view fields from a root view and clears them on unbind.
 */
package com.alleno.njch_public.module.schedule.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.WaveView;

public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view is of another type,
    // naming the field in the message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rv'", RecyclerView.class);
    target.ivScheduleAvatar = Utils.findRequiredViewAsType(source, R.id.iv_schedule_avatar, "field 'ivScheduleAvatar'", ImageView.class);
    target.wvSchedule = Utils.findRequiredViewAsType(source, R.id.wv_schedule, "field 'wvSchedule'", WaveView.class);
  }

  @Override
  public void unbind() {
    ScheduleActivity target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ivScheduleAvatar = null;
    target.wvSchedule = null;
  }
}
