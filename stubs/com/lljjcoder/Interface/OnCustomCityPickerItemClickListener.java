// Stand-in for the lljjcoder city picker library (com.lljjcoder), which no registry here serves.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CustomCityData;

/** Gets the picked places; levels the wheel type leaves out come as places with empty code and name. */
public interface OnCustomCityPickerItemClickListener {
    void onSelected(CustomCityData province, CustomCityData city, CustomCityData district);
}
