package com.netease.nim.uikit.business.session.extension;

/**
 * 云信消息类型
 */
public interface CustomAttachmentType {

    /**
     * 以下1-9的消息类型为netease自定义消息
     */

    int Guess = 1;  // 猜拳

    /**
     * These codes are written to the "type" key and switched on by CustomAttachParser. Each must
     * stay unique, and changing one breaks parsing of messages already stored.
     */
    int SnapChat = 2;  // 阅后即焚

    int Sticker = 3;  // 贴图表情

    int RTS = 4;  // 白板

    int RedPacket = 5;  // 红包

    int OpenedRedPacket = 6;  // 已接收的红包



    /**
     * 以下是应用自定义消息，可以根据需要自行扩展
     */

    int CUS_AV = 50;  // 音视频通话

    int CUS_SYSTEM = 10; //IM系统通知

    int CUS_TIP = 12; //会话中tips

    int CUS_PRESCRIPTION = 35; //电子处方
    int CUS_REGISTER = 34; //挂号
    int CUS_LIFE = 32; //生命体征
    int CUS_PATIENT = 30; //患者信息
    int CUS_QUESTIONNAIRE = 31; //问卷

    int CUS_SHARE = 40;  // 分享

    int CUS_BUSINESS_CARD = 33;  //名片

    int CUS_ROBOT_CUSTOMER = 51;  //转人工

    int CUS_FLOW_AI_CARD = 52;  //问诊卡片

    int CUS_CHAT_RECORD = 53;  //聊天记录

    int CUS_CUSTOM_TIPS = 54;  //会话中扩展

}
