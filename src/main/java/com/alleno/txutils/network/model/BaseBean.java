package com.alleno.txutils.network.model;

/**
 * 带 id 的数据表实体
 */
public class BaseBean {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
