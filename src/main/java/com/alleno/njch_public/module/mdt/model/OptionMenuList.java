/*
 * Wraps the title-bar option menus under the field optionMenuList, read through a getter only.
 */
package com.alleno.njch_public.module.mdt.model;

import java.util.List;

/**
 * 标题栏右侧菜单列表
 */
public class OptionMenuList {
    private List<OptionMenu> optionMenuList;

    public List<OptionMenu> getOptionMenuList() {
        return optionMenuList;
    }
}
