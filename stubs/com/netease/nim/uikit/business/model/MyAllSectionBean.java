// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the user's sections and all sections, as the hospital's server sends them.
package com.netease.nim.uikit.business.model;

import java.util.List;

public class MyAllSectionBean {
    private List<SectionBean> sections;
    private List<SectionBean> all;

    public List<SectionBean> getSections() {
        return sections;
    }

    public List<SectionBean> getAll() {
        return all;
    }
}
