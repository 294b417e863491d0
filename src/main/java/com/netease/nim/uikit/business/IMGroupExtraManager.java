/*
 * Reads a NIM team's server extension JSON and returns single values from it. getIMGroupExtra
 * looks up the team through TeamService.queryTeamBlock and parses getExtServer() into the nested
 * IMGroupExtraBean. Most other methods call it afresh, walk from the bean to its data and then to
 * its conversation, and return a fixed fallback (0, false, null or TEAM_TYPE_COMMON) when any
 * level is missing. Nothing is cached, so every accessor call repeats the lookup and the parse.
 * The two overloads that take an IMGroupExtraBean skip the lookup, so a caller that already holds
 * a parsed bean can read from it directly.
 */
package com.netease.nim.uikit.business;

import android.text.TextUtils;

import com.alleno.txutils.util.GsonUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

public class IMGroupExtraManager {

    /**
     * getTeamType returns COMMON when no extension bean could be parsed.
     */
    public static final String TEAM_TYPE_COMMON = "COMMON";
    public static final String TEAM_TYPE_CUSTOM = "CUSTOM";

    public static final int TYPE_YHGZZ = 1;
    public static final int TYPE_MBFZ = 5;
    public static final int TYPE_ZJZX = 6;
    public static final int TYPE_FZ = 8;


    /**
     * Returns null on failure instead of throwing. If queryTeamBlock yields no Team, the
     * getExtServer call throws and the catch turns that into null. A parse error is caught the
     * same way and only logged through printStackTrace.
     */
    public static IMGroupExtraBean getIMGroupExtra(String teamId) {
        IMGroupExtraBean imGroupExtraBean = null;
        try {
            // queryTeamBlock is the SDK's synchronous query, so this runs on the caller's thread.
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
            imGroupExtraBean = GsonUtils.fromJson(team.getExtServer(), IMGroupExtraBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imGroupExtraBean;
    }


    /**
     * section_id is stored as text and converted here. "12" gives 12, while a missing value, or a
     * non-numeric one such as "a1" (its NumberFormatException is caught), gives 0. Callers
     * therefore cannot tell a real 0 from an absent id.
     */
    public static int getSectionId(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);

        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getSection_id() != null) {
            try {
                return Integer.parseInt(imGroupExtraBean.getData().getSection_id());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Falls back to TEAM_TYPE_COMMON only when the bean itself is missing. A parsed bean without a
     * type field returns its null type unchanged, so callers comparing against the constants must
     * expect null too.
     */
    public static String getTeamType(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null) {
            return imGroupExtraBean.getType();
        }
        return TEAM_TYPE_COMMON;
    }

    /**
     * Converts the int conversation id to text, so id 42 gives "42". The result is null only when
     * the bean, its data or its conversation is absent.
     */
    public static String getConversationId(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);

        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            return String.valueOf(imGroupExtraBean.getData().getConversation().getId());
        }
        return null;
    }

    /**
     * Returns message_mode as stored. getLeftMsgCount compares this same value against "custom" to
     * pick which remaining-count field to use.
     */
    public static String getCustomLeftNumType(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            return imGroupExtraBean.getData().getConversation().getMessage_mode();
        }
        return null;

    }

    /**
     * Returns 0 only when there is no conversation at all. A conversation whose JSON omits
     * remind_num keeps the field's -1 initializer instead.
     */
    public static int getRemindNum(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            return imGroupExtraBean.getData().getConversation().getRemind_num();
        }
        return 0;
    }

    public static String getServerEmployeeId(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            return imGroupExtraBean.getData().getConversation().getServer_employee_id();
        }
        return null;
    }

    /**
     * Reads the same server_employee_id field as getServerEmployeeId, but passes it through
     * String.valueOf.
     */
    public static String getDoctorCode(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            return String.valueOf(imGroupExtraBean.getData().getConversation().getServer_employee_id());
        }
        return null;
    }

    public static String getDeptCode(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            return String.valueOf(imGroupExtraBean.getData().getConversation().getServer_dept_code());
        }
        return null;
    }


    /**
     * Overload for a bean the caller has already parsed, which avoids a second team lookup and
     * JSON parse. It applies the same null checks and int-to-text conversion as the teamId
     * version.
     */
    public static String getConversationId(IMGroupExtraBean imGroupExtraBean) {
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            return String.valueOf(imGroupExtraBean.getData().getConversation().getId());
        }
        return null;
    }

    /**
     * Picks the counter by message mode. With message_mode "custom", custom_left_message_num 3 and
     * left_message_num 10, the result is 3. Any other mode gives 10, including a null mode, which
     * TextUtils.equals compares without throwing. No conversation gives 0.
     */
    public static int getLeftMsgCount(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            IMGroupExtraBean.DataBean.ConversationBean conversation = imGroupExtraBean.getData().getConversation();
            if (TextUtils.equals("custom", conversation.getMessage_mode())) {
                return conversation.getCustom_left_message_num();
            } else {
                return conversation.getLeft_message_num();
            }

        }
        return 0;
    }

    /**
     * A conversation counts as closed only when status is exactly 1. Every other status, and a
     * missing conversation, gives false.
     */
    public static boolean isConversationClosed(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            return imGroupExtraBean.getData().getConversation().getStatus() == 1;
        }
        return false;
    }

    /**
     * Only is_evaluate equal to 1 counts as evaluated. 0, any other value, or a missing
     * conversation gives false.
     */
    public static boolean isConversationEvaluated(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            return imGroupExtraBean.getData().getConversation().getIs_evaluate() == 1;
        }
        return false;
    }

    /**
     * Works on an already parsed bean, like the getConversationId overload. group_id is returned
     * as stored and may itself be null.
     */
    public static String getGroupId(IMGroupExtraBean imGroupExtraBean) {
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            return imGroupExtraBean.getData().getConversation().getGroup_id();
        }
        return null;
    }


    /**
     * Mirrors the extension JSON: a top-level type string and a data object, which in turn holds a
     * conversation object. The JSON parser fills fields by name, so the snake_case field names
     * must stay equal to the JSON keys. A renamed field is no longer filled.
     */
    public static class IMGroupExtraBean {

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
         * section_id is kept as text here and is only turned into a number by getSectionId.
         */
        public static class DataBean {

            private String patient_id;
            private String team_id;
            private String section_id;
            private String charge_doctor_id;
            private ConversationBean conversation;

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

            public String getSection_id() {
                return section_id;
            }

            public void setSection_id(String section_id) {
                this.section_id = section_id;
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

            public void setConversation(ConversationBean conversation) {
                this.conversation = conversation;
            }

            /**
             * Holds the per-conversation state that the manager's accessors read. status and
             * is_evaluate are compared against 1, and message_mode selects between the custom and
             * plain remaining counts.
             */
            public static class ConversationBean {

                private String group_id;
                private int id;
                private int patient_id;
                private String patient_name;
                private int server_id;
                private String queue_id;
                private int status;
                private String type;
                private String order_no;
                private String begin_time;
                private String last_send_time;
                private int default_message_num;
                private int left_message_num;
                private int is_refund;
                private int custom_default_message_num;
                private int custom_left_message_num;
                private String message_mode;
                /**
                 * Starts at -1 rather than 0, so a conversation whose JSON leaves out remind_num
                 * stays distinct from one that sets it to 0. This holds when the parser creates
                 * the object through its no-arg constructor.
                 */
                private int remind_num = -1;
                private String server_employee_id;
                private String server_dept_code;//科室编码

                public String getServer_dept_code() {
                    return server_dept_code;
                }

                public void setServer_dept_code(String server_dept_code) {
                    this.server_dept_code = server_dept_code;
                }

                public String getServer_employee_id() {
                    return server_employee_id;
                }

                public void setServer_employee_id(String server_employee_id) {
                    this.server_employee_id = server_employee_id;
                }

                private int is_evaluate;

                public int getIs_evaluate() {
                    return is_evaluate;
                }

                public void setIs_evaluate(int is_evaluate) {
                    this.is_evaluate = is_evaluate;
                }

                public String getGroup_id() {
                    return group_id;
                }

                public void setGroup_id(String group_id) {
                    this.group_id = group_id;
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

                public void setLeft_message_num(int left_message_num) {
                    this.left_message_num = left_message_num;
                }

                public int getIs_refund() {
                    return is_refund;
                }

                public void setIs_refund(int is_refund) {
                    this.is_refund = is_refund;
                }

                public int getCustom_default_message_num() {
                    return custom_default_message_num;
                }

                public int getCustom_left_message_num() {
                    return custom_left_message_num;
                }

                public String getMessage_mode() {
                    return message_mode;
                }

                public int getRemind_num() {
                    return remind_num;
                }
            }
        }
    }
}
