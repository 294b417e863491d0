/*
 * Holds a fixed four-level tree of code and name pairs, where each level's child list holds the
 * level below and the tree ends in ChildListBean, which has no child list. Every level keeps the
 * same short fields c, n and cl behind readable accessor names, so callers walk the tree by
 * calling getChildList at each step.
 */
package com.alleno.txutils.network.model;

import java.util.List;

public class AddressInfoBean {

    // short field names are the serialized keys
    private String c;
    /**
     * Null until set, and the getter hands back this same list object, so changes made through it
     * show here.
     */
    private List<ChildListBeanXX> cl;
    private String n;

    public String getName() {
        return n;
    }

    public void setName(String name) {
        this.n = name;
    }

    public String getCode() {
        return c;
    }

    public void setCode(String code) {
        this.c = code;
    }

    /**
     * Returns the stored reference, so a missing list stays null rather than becoming empty.
     */
    public List<ChildListBeanXX> getChildList() {
        return cl;
    }

    public void setChildList(List<ChildListBeanXX> childList) {
        this.cl = childList;
    }

    /**
     * Because the nested levels are static, they can be built without an AddressInfoBean instance.
     */
    public static class ChildListBeanXX {
        private String c;
        private List<ChildListBeanX> cl;
        private String n;

        public String getName() {
            return n;
        }

        public void setName(String name) {
            this.n = name;
        }

        public String getCode() {
            return c;
        }

        public void setCode(String code) {
            this.c = code;
        }

        public List<ChildListBeanX> getChildList() {
            return cl;
        }

        public void setChildList(List<ChildListBeanX> childList) {
            this.cl = childList;
        }

        public static class ChildListBeanX {
            private String c;
            private List<ChildListBean> cl;
            private String n;

            public String getName() {
                return n;
            }

            public void setName(String name) {
                this.n = name;
            }

            public String getCode() {
                return c;
            }

            public void setCode(String code) {
                this.c = code;
            }

            public List<ChildListBean> getChildList() {
                return cl;
            }

            public void setChildList(List<ChildListBean> childList) {
                this.cl = childList;
            }

            /**
             * This leaf level has only code and name, so the tree stops at four levels.
             */
            public static class ChildListBean {
                private String c;
                private String n;

                public String getName() {
                    return n;
                }

                public void setName(String name) {
                    this.n = name;
                }

                public String getCode() {
                    return c;
                }

                public void setCode(String code) {
                    this.c = code;
                }
            }
        }
    }

}
