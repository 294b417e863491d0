// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the home page's sections as they are stored.
package com.netease.nim.uikit.business.model;

import java.util.List;

public class HomeSectionsBean {
    private List<SectionBean> sectionBeans;

    public List<SectionBean> getSectionBeans() {
        return sectionBeans;
    }

    public void setSectionBeans(List<SectionBean> sectionBeans) {
        this.sectionBeans = sectionBeans;
    }
}
