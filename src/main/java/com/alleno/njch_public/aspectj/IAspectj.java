package com.alleno.njch_public.aspectj;

/**
 * 标记接口: 实现它的类由切面处理(本身无成员)
 */
public interface IAspectj {
}
