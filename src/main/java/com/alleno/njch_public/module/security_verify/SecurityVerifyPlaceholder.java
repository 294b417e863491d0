package com.alleno.njch_public.module.security_verify;

/**
 * 安全校验--占位符
 */

public class SecurityVerifyPlaceholder {
}
