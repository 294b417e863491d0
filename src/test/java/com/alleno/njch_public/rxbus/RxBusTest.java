/*
 * Subscribes through both the video library's RxBus and the app's RxBus, posts across them, and
 * checks that each subscriber receives only events of its own type, in posting order. The app bus
 * is reached through both getInstance and getDefault.
 */
package com.alleno.njch_public.rxbus;

import static org.junit.Assert.assertEquals;

import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.rxbus.model.EventAction;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/** Both names are one bus: events posted under one reach subscribers under the other, by type. */
public class RxBusTest {

    @Test
    public void eventsPostedUnderEitherNameReachSubscribersOfTheirType() {
        final List<String> seen = new ArrayList<>();
        Subscription video = com.cyvofen.xkvideolibrary.rxbus.RxBus.getInstance()
                .toObservable(com.cyvofen.xkvideolibrary.rxbus.model.EventAction.class)
                .subscribe(e -> seen.add("video:" + e.id));
        Subscription app = RxBus.getDefault().toObservable(ActionEvent.class).subscribe(e -> seen.add("app:" + e.id));

        // Posted on the app's bus and expected at the video library's subscriber.
        RxBus.getInstance().post(new EventAction("EventIMStatus", null));
        com.cyvofen.xkvideolibrary.rxbus.RxBus.getInstance().post(new ActionEvent("EventSwitchPatient"));
        // A plain String matches neither subscribed type, so nothing is recorded for it.
        RxBus.getDefault().post("not an event");
        // Unsubscribing both stops later posts to these shared singleton buses from reaching this
        // test's list.
        video.unsubscribe();
        app.unsubscribe();

        assertEquals("[video:EventIMStatus, app:EventSwitchPatient]", seen.toString());
    }
}
