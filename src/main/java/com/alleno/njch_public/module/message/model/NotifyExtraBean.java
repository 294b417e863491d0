package com.alleno.njch_public.module.message.model;

/** A queue or consultation notice on the bus: the waiting room ends on it. */
public class NotifyExtraBean {
    private String queue_id;
    private int is_evaluate;


    public String getQueue_id() {
        return queue_id;
    }

    public void setQueue_id(String queue_id) {
        this.queue_id = queue_id;
    }

    public int getIs_evaluate() {
        return is_evaluate;
    }

    public void setIs_evaluate(int is_evaluate) {
        this.is_evaluate = is_evaluate;
    }
}
