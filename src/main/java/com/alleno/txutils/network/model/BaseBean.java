package com.alleno.txutils.network.model;

import java.io.Serializable;

/**
 * 实体基类 (同 njch_public 的 network.model.BaseBean): 可放入 Intent 与 Bundle
 */
public class BaseBean implements Serializable {
}
