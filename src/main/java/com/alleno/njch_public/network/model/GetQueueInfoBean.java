/*
 * Carries the getQueueInfo result: the number of patients waiting ahead and the estimated wait.
 * The wait is kept as a String exactly as received, with no parsing.
 */
package com.alleno.njch_public.network.model;

public class GetQueueInfoBean {
    /**
     * 前面等待患者数量
     */
    private int front_patient_num;
    /**
     * 预计等待时间
     */
    private String wait_time;

    public int getFront_patient_num() {
        return front_patient_num;
    }

    public void setFront_patient_num(int front_patient_num) {
        this.front_patient_num = front_patient_num;
    }

    public String getWait_time() {
        return wait_time;
    }

    public void setWait_time(String wait_time) {
        this.wait_time = wait_time;
    }
}
