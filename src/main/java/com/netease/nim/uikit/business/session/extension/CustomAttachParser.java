/*
 * Turns the JSON content of a NIM custom message into a CustomAttachment subclass, and builds that
 * content for sending. parse reads an integer type and a data object, picks the subclass whose
 * CustomAttachmentType code matches, and hands data to it. packData produces the same type/data
 * shape in reverse. For example, packData(53, data) yields text that parse turns back into a
 * ChatRecordAttachment filled from data.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 云信附件解析
 */

public class CustomAttachParser implements MsgAttachmentParser {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";


    /**
     * Returns null instead of throwing when the content cannot be handled. Malformed JSON and a
     * missing type both end in the empty catch with attachment still null. A missing type fails
     * because getInteger gives null and unboxing it into int throws.
     */
    @Override
    public MsgAttachment parse(String content) {

        CustomAttachment attachment = null;

        try {

            JSONObject object = JSON.parseObject(content);
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);

            switch (type) {

                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;

                // SnapChat is built directly from data and returned at once, so it never reaches
                // the fromJson call below the switch.
                case CustomAttachmentType.SnapChat:
                    return new SnapChatAttachment(data);
                case CustomAttachmentType.RTS:
                    attachment = new RTSAttachment();
                    break;

                case CustomAttachmentType.Guess:
                    attachment = new GuessAttachment();
                    break;
                case CustomAttachmentType.RedPacket:
                    attachment = new RedPacketAttachment();
                    break;
                case CustomAttachmentType.OpenedRedPacket:
                    attachment = new RedPacketOpenedAttachment();
                    break;

                case CustomAttachmentType.CUS_TIP:// 通知
                    attachment = new CustomTipAttachment();
                    break;
                case CustomAttachmentType.CUS_SYSTEM://  IM系统通知消息
                    attachment = new SystemNotifyAttachment();
                    break;
                case CustomAttachmentType.CUS_PRESCRIPTION://  电子处方
                    attachment = new PrescriptionAttachment();
                    break;
                case CustomAttachmentType.CUS_REGISTER:// 挂号
                    attachment = new RegisterAttachment();
                    break;

                case CustomAttachmentType.CUS_LIFE://  生命数据
                    attachment = new LifeNumberAttachment();
                    break;

                case CustomAttachmentType.CUS_QUESTIONNAIRE: //问卷
                    attachment = new QuestionNaireAttachment();
                    break;

                case CustomAttachmentType.CUS_PATIENT://  患者信息数据
                    attachment = new PatientAttachment();
                    break;
                case CustomAttachmentType.CUS_BUSINESS_CARD://  名片
                    attachment = new BusinessCardAttachment();
                    break;
                case CustomAttachmentType.CUS_ROBOT_CUSTOMER:// 转人工
                    attachment = new RobotCustomerAttachment();
                    break;
                case CustomAttachmentType.CUS_SHARE:// 分享
                    attachment = new ShareAttachment();
                    break;

                case CustomAttachmentType.CUS_AV://  视频通话
                    attachment = new CusAVAttachment();
                    break;

                case CustomAttachmentType.CUS_FLOW_AI_CARD://  问诊卡片
                    attachment = new FlowAiAttachment();
                    break;

                case CustomAttachmentType.CUS_CHAT_RECORD://  聊天记录
                    attachment = new ChatRecordAttachment();
                    break;
                case CustomAttachmentType.CUS_CUSTOM_TIPS://  会话中扩展
                    attachment = new CustomTipsAttachment();
                    break;

                // Unknown type codes still yield an attachment, a DefaultCustomAttachment, rather
                // than null.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }

            // Runs for every type except SnapChat. attachment is already assigned here, so if
            // filling it throws, the exception is swallowed and that instance is still returned.
            attachment.fromJson(data);
        } catch (Exception e) {
            // 解析失败时忽略异常
        }

        return attachment;
    }

    /**
     * The data key is left out when data is null, so the result then carries only the type code.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
