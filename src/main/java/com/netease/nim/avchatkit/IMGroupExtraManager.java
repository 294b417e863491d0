/*
 * Reads the server-side extension JSON attached to a NIM team and exposes selected fields of it.
 * Each static accessor starts from a team id and calls getIMGroupExtra, which looks the team up
 * and parses its ext-server string with Gson into the nested IMGroupExtraBean, DataBean and
 * ConversationBean tree. The accessor then walks that tree with null checks and falls back to 0,
 * null, false or the given text when any level is missing. Nothing is cached, so every accessor
 * repeats the lookup and the parse. getTeamTitle combines getTeamType and getSectionId to rewrite
 * the display name of custom teams.
 */
package com.netease.nim.avchatkit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

public class IMGroupExtraManager {

    public static final int TYPE_YHGZZ = 1;
    public static final int TYPE_ZJZX = 6;
    public static final int TYPE_MBFZ = 5;
    /**
     * 复诊
     */
    public static final int TYPE_FZ = 8;

    /**
     * 通用群
     */
    public final static String TEAM_TYPE_COMMON = "COMMON";
    /**
     * 诊疗群
     */
    public final static String TEAM_TYPE_CUSTOM = "CUSTOM";

    /**
     * 获取群信息
     */
    public static IMGroupExtraBean getIMGroupExtra(String teamId) {
        IMGroupExtraBean imGroupExtraBean = null;
        try {
            // Any failure here is caught below and leaves the result null: a null team from the
            // query makes getExtServer throw, and malformed JSON makes Gson throw. Gson also
            // returns null for a null ext string, so every caller must null-check the bean.
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
            String extServer = team.getExtServer();
            imGroupExtraBean = new Gson().fromJson(extServer, IMGroupExtraBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imGroupExtraBean;
    }

    /**
     * 获取科室ID
     */
    public static int getSectionId(String teamId) {
        // Returns 0 both when the id is absent and when it is not a valid integer. For example
        // "12" gives 12, while "12a" or "" gives 0, so a result of 0 cannot be told apart from a
        // missing value.
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getSection_id() != null) {
            String section_id = imGroupExtraBean.getData().getSection_id();
            try {
                return Integer.parseInt(section_id);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 获取群类型
     */
    public static String getTeamType(String teamId) {
        // COMMON is only the fallback for an unreadable extension. A parsed extension without a
        // type yields null, which getTeamTitle treats as not CUSTOM.
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null) {
            return imGroupExtraBean.getType();
        }
        return TEAM_TYPE_COMMON;
    }

    /**
     * 获取会话id
     */
    public static String getConversationId(String teamId) {
        // The id is an int field, so a conversation object without an id reports "0" rather than
        // null.
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            return String.valueOf(imGroupExtraBean.getData().getConversation().getId());
        }
        return null;
    }

    /**
     * 获取服务员工id
     */
    public static String getServerEmployeeId(String teamId) {
        // Returns the raw field, which may be null even when the conversation exists.
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            return imGroupExtraBean.getData().getConversation().getServer_employee_id();
        }
        return null;
    }

    /**
     * 获取医生编码（服务员工id）
     */
    public static String getDoctorCode(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            // Unlike getServerEmployeeId, this goes through String.valueOf, so a missing employee
            // id becomes the text "null" rather than a null reference.
            return String.valueOf(imGroupExtraBean.getData().getConversation().getServer_employee_id());
        }
        return null;
    }

    /**
     * 获取科室编码
     */
    public static String getDeptCode(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            // Same String.valueOf behaviour: an absent dept code comes back as the text "null".
            return String.valueOf(imGroupExtraBean.getData().getConversation().getServer_dept_code());
        }
        return null;
    }

    /**
     * 获取会话id
     */
    public static String getConversationId(IMGroupExtraBean imGroupExtraBean) {
        // Overload for callers that already hold a parsed bean, so no further team lookup is made.
        // It gives the same "0" result when the id is absent.
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            return String.valueOf(imGroupExtraBean.getData().getConversation().getId());
        }
        return null;
    }

    /**
     * 获取咨询剩余次数
     */
    public static int getLeftMsgCount(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            // 0 is returned both for a used-up count and for missing data.
            return imGroupExtraBean.getData().getConversation().getLeft_message_num();
        }
        return 0;
    }

    /**
     * 会话是否已关闭
     */
    public static boolean isConversationClosed(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        // Only status 1 counts as closed; any other status, or missing data, reads as open.
        return (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null && imGroupExtraBean.getData().getConversation().getStatus() == 1);
    }

    /**
     * 会话是否已评价
     */
    public static boolean isConversationEvaluated(String teamId) {
        IMGroupExtraBean imGroupExtraBean = getIMGroupExtra(teamId);
        // Only is_evaluate 1 counts as evaluated; missing data reads as not evaluated.
        return (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null && imGroupExtraBean.getData().getConversation().getIs_evaluate() == 1);
    }

    /**
     * 获取群组id
     */
    public static String getGroupId(IMGroupExtraBean imGroupExtraBean) {
        // Works on an already parsed bean and returns null when any level is missing.
        if (imGroupExtraBean != null && imGroupExtraBean.getData() != null && imGroupExtraBean.getData().getConversation() != null) {
            return imGroupExtraBean.getData().getConversation().getGroup_id();
        }
        return null;
    }

    /**
     * 重组诊疗群标题，无法解析时返回原群名
     */
    public static String getTeamTitle(String teamId, String teamName) {
        // Non-custom teams, including those whose type is null, keep the given name unchanged.
        String type = getTeamType(teamId);
        if (!TextUtils.equals(IMGroupExtraManager.TEAM_TYPE_CUSTOM, type)) {
            return teamName;
        }
        String name = "";
        // Section id 8 takes the employee-id format. Every other section, including 0 from an
        // unreadable id, parses the doctor name out of the team name.
        if (8 == getSectionId(teamId)) {
            try {
                // Re-reads the extension, so a null bean, data or conversation throws here and is
                // caught, leaving teamName unchanged. For example, employee id "E1" and name
                // "Clinic (x)" become "E1 (Clinic)", while a name without "(" is left as is.
                String employee_id = getIMGroupExtra(teamId).getData().getConversation().getServer_employee_id();
                if (!TextUtils.isEmpty(employee_id) && !TextUtils.isEmpty(teamName)) {
                    int start = teamName.indexOf("(");
                    if (start >= 0) {
                        String title = teamName.substring(0, start).trim();
                        name = String.format("%s (%s)", employee_id, title);
                        teamName = name;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String title = "";
            String doctorName = "";
            if (!TextUtils.isEmpty(teamName)) {
                try {
                    // Expects "Title (code-name)". For "Clinic (C01-DrX)", the text between the
                    // first "(" and the first ")" is "C01-DrX", the part after the first "-" is
                    // "DrX", and the result is "DrX (Clinic)".
                    int start = teamName.indexOf("(");
                    int end = teamName.indexOf(")");
                    // Missing parentheses, or a ")" before the "(", make substring throw. A
                    // segment with no "-" makes index 1 out of bounds. Both cases are caught with
                    // doctorName still empty.
                    String nameAndCode = teamName.substring(start + 1, end);
                    doctorName = nameAndCode.split("-")[1];
                    title = teamName.substring(0, teamName.lastIndexOf("(")).trim();
                    name = String.format("%s (%s)", doctorName.trim(), title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The name is replaced only when a doctor name was extracted, so the original name
                // comes back whenever parsing yields none.
                if (!TextUtils.isEmpty(doctorName)) {
                    teamName = name;
                }
            }
        }
        return teamName;
    }

    /**
     * Gson maps JSON keys onto these fields by name through reflection, and no annotations rename
     * them, so renaming a field changes which key it reads. type is the value compared with
     * TEAM_TYPE_CUSTOM.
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

        public static class DataBean {

            private String patient_id;
            private String team_id;
            /**
             * Kept as a string; getSectionId converts it to an int.
             */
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

            public static class ConversationBean {

                /**
                 * Primitive int fields default to 0 when the key is absent from the JSON, which is
                 * why the accessors above cannot tell a missing value from 0.
                 */
                private int id;
                private int patient_id;
                private String patient_name;
                private int server_id;
                private String queue_id;
                private String group_id;
                /**
                 * Compared with 1 by isConversationClosed.
                 */
                private int status;
                private String type;
                private String order_no;
                private String begin_time;
                private String last_send_time;
                private int default_message_num;
                /**
                 * Read by getLeftMsgCount.
                 */
                private int left_message_num;
                private int is_refund;
                /**
                 * Compared with 1 by isConversationEvaluated.
                 */
                private int is_evaluate;
                /**
                 * Used both raw and through String.valueOf by the accessors above, and as the
                 * leading part of custom titles for section 8.
                 */
                private String server_employee_id;
                private String server_dept_code;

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
            }
        }
    }
}
