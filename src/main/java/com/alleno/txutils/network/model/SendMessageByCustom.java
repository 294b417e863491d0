/*
 * Pairs a state string with a DataId carrying group_id and queue_id, all held as Strings with
 * plain getters and setters.
 */
package com.alleno.txutils.network.model;

public class SendMessageByCustom {

    private String state;
    private DataId data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public DataId getData() {
        return data;
    }

    public void setData(DataId data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each DataId holds a reference to an enclosing
     * SendMessageByCustom, and code outside must create it as outer.new DataId().
     */
    public class DataId {
        private String group_id;//组ID
        private String queue_id;//队列ID
        public String getGroup_id() {
            return group_id;
        }
        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }
        public String getQueue_id() {
            return queue_id;
        }
        public void setQueue_id(String queue_id) {
            this.queue_id = queue_id;
        }
    }
}
