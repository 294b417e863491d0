/*
 * Models a payload made of a type string and a DataBean. The DataBean carries team, section,
 * doctor and patient ids plus a ConversationBean with the conversation's ids, user names, message
 * counters, times and flags. The three types only store and return values, and nothing here
 * validates or derives fields. DataBean and ConversationBean are inner classes rather than static
 * ones, so each instance is tied to an enclosing object of the type above it.
 */
package com.alleno.txutils.network.model;

public class IMGroupExtraBean {


    /**
     * Null until set, and nothing here ties this value to the shape of data.
     */
    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Because DataBean is an inner class, code outside needs an IMGroupExtraBean to create one, as
     * in outer.new DataBean(), and every DataBean keeps a reference to that outer object.
     */
    public class DataBean {

        private ConversationBean conversation;
        /**
         * All ids at this level are strings, while ConversationBean stores its own patient_id and
         * server_id as int, so the same patient can appear in two forms.
         */
        private String charge_doctor_id;
        private String section_id;
        private String team_id;
        private String patient_id;

        /**
         * ConversationBean also has a patient_username field; the two copies are independent, and
         * nothing here keeps them equal.
         */
        private String patient_username;

        public String getPatient_username() {
            return patient_username;
        }

        public void setPatient_username(String patient_username) {
            this.patient_username = patient_username;
        }

        public String getSection_id() {
            return section_id;
        }

        public void setSection_id(String section_id) {
            this.section_id = section_id;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getCharge_doctor_id() {
            return charge_doctor_id;
        }

        public void setCharge_doctor_id(String charge_doctor_id) {
            this.charge_doctor_id = charge_doctor_id;
        }

        public ConversationBean getConversation() {
            return conversation;
        }

        /**
         * Stores the reference itself, so later changes to that object show through
         * getConversation.
         */
        public void setConversation(ConversationBean conversation) {
            this.conversation = conversation;
        }

        /**
         * This is an inner class of DataBean, so creating one needs a DataBean instance, as in
         * data.new ConversationBean().
         */
        public class ConversationBean {

            /**
             * Int fields such as id, status and the counters read 0 until set, so an unset value
             * cannot be told from a real zero.
             */
            private int id;
            private int patient_id;
            private String patient_name;
            private String patient_username;
            private int server_id;
            private String server_username;
            /**
             * String ids such as group_id, queue_id and session_id stay null until set.
             */
            private String group_id;
            private String queue_id;
            /**
             * Stored as a raw int, and no set of allowed values is enforced.
             */
            private int status;
            private String session_id;
            /**
             * This field is separate from the outer type field, and the two are not linked.
             */
            private String type;
            private String order_no;
            /**
             * Times are kept as strings exactly as given, with no parsing or format check.
             */
            private String begin_time;
            private String last_send_time;
            /**
             * Both counters are plain ints, with no check that the left count stays within the
             * default count or above zero.
             */
            private int default_message_num;
            private int left_message_num;
            /**
             * Kept as ints rather than booleans, so any integer is accepted, not just 0 and 1.
             */
            private int is_refund;
            private int is_evaluate;
            private String device_token;
            private String server_employee_id;

            public String getPatient_username() {
                return patient_username;
            }

            public void setPatient_username(String patient_username) {
                this.patient_username = patient_username;
            }

            public String getServer_username() {
                return server_username;
            }

            public void setServer_username(String server_username) {
                this.server_username = server_username;
            }

            public String getSession_id() {
                return session_id;
            }

            public void setSession_id(String session_id) {
                this.session_id = session_id;
            }

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public int getIs_evaluate() {
                return is_evaluate;
            }

            public void setIs_evaluate(int is_evaluate) {
                this.is_evaluate = is_evaluate;
            }

            public String getServer_employee_id() {
                return server_employee_id;
            }

            public void setServer_employee_id(String server_employee_id) {
                this.server_employee_id = server_employee_id;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPatient_id() {
                return patient_id;
            }

            public void setPatient_id(int patient_id) {
                this.patient_id = patient_id;
            }

            public String getPatient_name() {
                return patient_name;
            }

            public void setPatient_name(String patient_name) {
                this.patient_name = patient_name;
            }

            public int getServer_id() {
                return server_id;
            }

            public void setServer_id(int server_id) {
                this.server_id = server_id;
            }

            public String getQueue_id() {
                return queue_id;
            }

            public void setQueue_id(String queue_id) {
                this.queue_id = queue_id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public String getLast_send_time() {
                return last_send_time;
            }

            public void setLast_send_time(String last_send_time) {
                this.last_send_time = last_send_time;
            }

            public int getDefault_message_num() {
                return default_message_num;
            }

            public void setDefault_message_num(int default_message_num) {
                this.default_message_num = default_message_num;
            }

            public int getLeft_message_num() {
                return left_message_num;
            }

            /**
             * Stores the value as it is, negative numbers included.
             */
            public void setLeft_message_num(int left_message_num) {
                this.left_message_num = left_message_num;
            }

            public int getIs_refund() {
                return is_refund;
            }

            public void setIs_refund(int is_refund) {
                this.is_refund = is_refund;
            }

            public String getDevice_token() {
                return device_token;
            }

            public void setDevice_token(String device_token) {
                this.device_token = device_token;
            }
        }
    }
}
