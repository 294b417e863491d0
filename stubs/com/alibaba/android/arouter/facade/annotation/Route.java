// Stand-in for ARouter's @Route (com.alibaba:arouter-annotation). The served annotation is kept
// only in class files (RetentionPolicy.CLASS) for ARouter's annotation processor, which this build
// does not run; this one is kept at run time so the ARouter stand-in finds routes by reflection.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
