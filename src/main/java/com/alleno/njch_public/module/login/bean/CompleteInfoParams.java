package com.alleno.njch_public.module.login.bean;

import java.io.Serializable;

/**
 * 完善资料的表单，以 JSON 提交 (AccountApi.completeProfile)
 */
public class CompleteInfoParams implements Serializable {
}
