/*
 * Models a navigation result payload as plain mutable data. The top-level object adds an error
 * type, one structured data block and a loosely typed list to whatever Result already carries. The
 * data block groups a code string, a set of eleven on/off flags, and a map of three menu lists.
 * Each list holds one of three item classes that share the same seventeen text and flag fields,
 * plus an int drawable, a Class reference and a badge flag. No method does more than read or write
 * one field, so nothing validates values or needs calls in a set order, and any field never set
 * stays null, false or zero.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.bean;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import java.util.List;

/**
 * Adds three fields on top of Result without overriding anything, so whatever Result defines
 * applies unchanged to instances of this class.
 */
public class WorkNavBean  extends Result {

    /**
     * Plain string with no accepted values enforced here; it is null until a setter or mapper
     * fills it.
     */
    private String errorType;
    /**
     * The one structured payload; it is null until set, so callers should check it before reaching
     * into readType or appMap.
     */
    private DataBean data;

    /**
     * Wildcard element type: reads come back as Object and must be cast by the caller, and the
     * compiler allows adding only null through this reference.
     */
    private List<?> listData;

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    /**
     * Returns the stored DataBean itself, so edits made through the returned object change this
     * bean's data as well.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes through it are
     * seen by every later reader of this bean.
     */
    public List<?> getListData() {
        return listData;
    }

    /**
     * Keeps the given list reference as is; a later change to that list made elsewhere shows up
     * here too, and passing null clears the field.
     */
    public void setListData(List<?> listData) {
        this.listData = listData;
    }

    /**
     * Static nested class, so it can be created without a WorkNavBean instance and holds no link
     * back to the outer object.
     */
    public static class DataBean {

        /**
         * Kept as one raw string; nothing here splits or parses it, so any structure inside it is
         * handled by callers.
         */
        private String codes;

        /**
         * Null until set; reading a flag through getReadType() without a null check fails when the
         * source carried no flag block.
         */
        private ReadTypeBean readType;

        /**
         * Null until set, like readType; the three menu lists are only reachable through this
         * object.
         */
        private AppMapBean appMap;

        public String getCodes() {
            return codes;
        }

        public void setCodes(String codes) {
            this.codes = codes;
        }

        public ReadTypeBean getReadType() {
            return readType;
        }

        public void setReadType(ReadTypeBean readType) {
            this.readType = readType;
        }

        public AppMapBean getAppMap() {
            return appMap;
        }

        public void setAppMap(AppMapBean appMap) {
            this.appMap = appMap;
        }

        /**
         * Eleven independent booleans with no rule linking them; each starts false, so a flag
         * absent from the source reads the same as one explicitly set to false.
         */
        public static class ReadTypeBean {
            /**
             * Field names stay upper case; under JavaBeans naming a name whose first two letters
             * are capitals is not lower-cased, so isWDWJ and setWDWJ describe a property named
             * WDWJ, the same as the field.
             */
            private boolean WDWJ;
            private boolean WJSH;
            private boolean FWQP;
            private boolean SJLW;
            private boolean SWQP;
            private boolean FWGL;
            private boolean HYZS;
            private boolean WJXF;
            private boolean WJSB;
            private boolean GZHB;
            private boolean SWGL;

            /**
             * Returns a primitive, so it can never be null; an unset flag simply yields false.
             */
            public boolean isWDWJ() {
                return WDWJ;
            }

            /**
             * Writes only this flag; each setter in this class leaves the other ten untouched.
             */
            public void setWDWJ(boolean WDWJ) {
                this.WDWJ = WDWJ;
            }

            public boolean isWJSH() {
                return WJSH;
            }

            public void setWJSH(boolean WJSH) {
                this.WJSH = WJSH;
            }

            public boolean isFWQP() {
                return FWQP;
            }

            public void setFWQP(boolean FWQP) {
                this.FWQP = FWQP;
            }

            public boolean isSJLW() {
                return SJLW;
            }

            public void setSJLW(boolean SJLW) {
                this.SJLW = SJLW;
            }

            public boolean isSWQP() {
                return SWQP;
            }

            public void setSWQP(boolean SWQP) {
                this.SWQP = SWQP;
            }

            /**
             * Same pattern as the other getters: no derived logic, the stored boolean is returned
             * directly.
             */
            public boolean isFWGL() {
                return FWGL;
            }

            public void setFWGL(boolean FWGL) {
                this.FWGL = FWGL;
            }

            public boolean isHYZS() {
                return HYZS;
            }

            public void setHYZS(boolean HYZS) {
                this.HYZS = HYZS;
            }

            public boolean isWJXF() {
                return WJXF;
            }

            public void setWJXF(boolean WJXF) {
                this.WJXF = WJXF;
            }

            public boolean isWJSB() {
                return WJSB;
            }

            public void setWJSB(boolean WJSB) {
                this.WJSB = WJSB;
            }

            public boolean isGZHB() {
                return GZHB;
            }

            public void setGZHB(boolean GZHB) {
                this.GZHB = GZHB;
            }

            /**
             * Last of the eleven getters; a caller checking several flags must query each one, as
             * nothing here combines them.
             */
            public boolean isSWGL() {
                return SWGL;
            }

            /**
             * Last setter in the flag block; the eleven flags can be set in any order.
             */
            public void setSWGL(boolean SWGL) {
                this.SWGL = SWGL;
            }
        }

        /**
         * Holds three separate lists, one per item class; the classes share no supertype, so a
         * list of one kind cannot be passed where another is expected even though their fields
         * match.
         */
        public static class AppMapBean {
            /**
             * Null until set; code iterating it must handle null as well as an empty list.
             */
            private List<APPMenuTypeGzzsBean> APP_Menu_Type_gzzs;
            /**
             * Holds a different element type from the list above, so the two are filled and read
             * through their own accessors.
             */
            private List<AppMenuTypeXxckBean> App_Menu_Type_xxck;

            /**
             * These accessors sit above the field they use; Java resolves members regardless of
             * declaration order, so this placement has no effect on behaviour.
             */
            public List<AppMenuTypeXtbgBean> getApp_Menu_Type_xtbg() {
                return App_Menu_Type_xtbg;
            }

            /**
             * Stores the given reference without copying; a list built by the caller and passed
             * here stays shared with the caller.
             */
            public void setApp_Menu_Type_xtbg(List<AppMenuTypeXtbgBean> App_Menu_Type_xtbg) {
                this.App_Menu_Type_xtbg = App_Menu_Type_xtbg;
            }

            /**
             * Third list of the map, declared after its accessors; it too is null until set.
             */
            private List<AppMenuTypeXtbgBean> App_Menu_Type_xtbg;

            /**
             * Returns the live list, so adding items through the result changes what later readers
             * of this map see.
             */
            public List<APPMenuTypeGzzsBean> getAPP_Menu_Type_gzzs() {
                return APP_Menu_Type_gzzs;
            }

            public void setAPP_Menu_Type_gzzs(List<APPMenuTypeGzzsBean> APP_Menu_Type_gzzs) {
                this.APP_Menu_Type_gzzs = APP_Menu_Type_gzzs;
            }

            /**
             * Returns the stored list directly, null included, so callers need their own null
             * check before iterating.
             */
            public List<AppMenuTypeXxckBean> getApp_Menu_Type_xxck() {
                return App_Menu_Type_xxck;
            }

            /**
             * Replaces the whole list reference; it does not merge with any list already held.
             */
            public void setApp_Menu_Type_xxck(List<AppMenuTypeXxckBean> App_Menu_Type_xxck) {
                this.App_Menu_Type_xxck = App_Menu_Type_xxck;
            }

            /**
             * Its only constructor takes six values; because a constructor is declared, Java
             * supplies no no-argument one, so every instance must be created with all six.
             */
            public static class AppMenuTypeXxckBean {

                /**
                 * This field and the others down to menu_CODE that the constructor does not take
                 * stay null, and hasMenu false, until their setters run.
                 */
                private String role_ID;
                private String menu_ICON;
                /**
                 * The one boolean among the shared fields; it defaults to false rather than null.
                 */
                private boolean hasMenu;
                private String mp_TYPE;
                private String subAppMenu;
                private String menu_URL_TYPE;
                private String menu_TYPE;
                private String target;
                private String menu_STATE;
                private String parent_ID;
                private String menu_NAME;
                private String menu_URL;
                private String contacts_ID;
                /**
                 * Kept as text; if items are ordered by comparing these strings, "10" sorts before
                 * "9", so numeric order needs the values parsed first.
                 */
                private String menu_ORDER;
                private String menu_TYPE_NAME;
                private String menu_ID;
                /**
                 * Filled by the constructor, unlike most fields above it, so it is set on every
                 * instance built here.
                 */
                private String menu_CODE;
                /**
                 * Defaults to zero when never set; stored as a plain int with no check on its
                 * value.
                 */
                private int drawable;
                /**
                 * A boolean despite the name; it is set by the constructor and by setBadgeNum.
                 */
                private boolean badgeNum;
                /**
                 * Raw Class with no type argument; it holds whatever class the creator passes, and
                 * may be null.
                 */
                private Class aClass;

                /**
                 * Keeps the lower-case a after get to match the field; JavaBeans naming still
                 * derives a property called aClass from it.
                 */
                public Class getaClass() {
                    return aClass;
                }

                public void setaClass(Class aClass) {
                    this.aClass = aClass;
                }

                /**
                 * This class reads the flag with isBadgeNum; the third item class uses a different
                 * accessor name.
                 */
                public boolean isBadgeNum() {
                    return badgeNum;
                }

                public void setBadgeNum(boolean badgeNum) {
                    this.badgeNum = badgeNum;
                }

                public int getDrawable() {
                    return drawable;
                }

                public void setDrawable(int drawable) {
                    this.drawable = drawable;
                }

                /**
                 * Assigns the six arguments in a different order from the parameter list, but each
                 * goes to its same-named field, so the order has no effect. Example: new
                 * AppMenuTypeXxckBean(0, code, name, true, type, null) gives drawable 0, badgeNum
                 * true and aClass null.
                 */
                public AppMenuTypeXxckBean(int drawable, String menu_CODE, String menu_NAME,boolean badgeNum,String menu_URL_TYPE,Class aClass) {
                    this.drawable = drawable;
                    this.menu_CODE = menu_CODE;
                    this.menu_NAME = menu_NAME;
                    this.aClass = aClass;
                    this.badgeNum = badgeNum;
                    this.menu_URL_TYPE = menu_URL_TYPE;
                }

                public String getRole_ID() {
                    return role_ID;
                }

                public void setRole_ID(String role_ID) {
                    this.role_ID = role_ID;
                }

                public String getMenu_ICON() {
                    return menu_ICON;
                }

                public void setMenu_ICON(String menu_ICON) {
                    this.menu_ICON = menu_ICON;
                }

                public boolean isHasMenu() {
                    return hasMenu;
                }

                public void setHasMenu(boolean hasMenu) {
                    this.hasMenu = hasMenu;
                }

                public String getMp_TYPE() {
                    return mp_TYPE;
                }

                public void setMp_TYPE(String mp_TYPE) {
                    this.mp_TYPE = mp_TYPE;
                }

                public String getSubAppMenu() {
                    return subAppMenu;
                }

                public void setSubAppMenu(String subAppMenu) {
                    this.subAppMenu = subAppMenu;
                }

                /**
                 * Returns the value passed to the constructor unless a setter replaced it later.
                 */
                public String getMenu_URL_TYPE() {
                    return menu_URL_TYPE;
                }

                public void setMenu_URL_TYPE(String menu_URL_TYPE) {
                    this.menu_URL_TYPE = menu_URL_TYPE;
                }

                public String getMenu_TYPE() {
                    return menu_TYPE;
                }

                public void setMenu_TYPE(String menu_TYPE) {
                    this.menu_TYPE = menu_TYPE;
                }

                public String getTarget() {
                    return target;
                }

                public void setTarget(String target) {
                    this.target = target;
                }

                public String getMenu_STATE() {
                    return menu_STATE;
                }

                public void setMenu_STATE(String menu_STATE) {
                    this.menu_STATE = menu_STATE;
                }

                public String getParent_ID() {
                    return parent_ID;
                }

                public void setParent_ID(String parent_ID) {
                    this.parent_ID = parent_ID;
                }

                public String getMenu_NAME() {
                    return menu_NAME;
                }

                public void setMenu_NAME(String menu_NAME) {
                    this.menu_NAME = menu_NAME;
                }

                public String getMenu_URL() {
                    return menu_URL;
                }

                public void setMenu_URL(String menu_URL) {
                    this.menu_URL = menu_URL;
                }

                public String getContacts_ID() {
                    return contacts_ID;
                }

                public void setContacts_ID(String contacts_ID) {
                    this.contacts_ID = contacts_ID;
                }

                /**
                 * Returns the raw order text; no conversion or default is applied here.
                 */
                public String getMenu_ORDER() {
                    return menu_ORDER;
                }

                public void setMenu_ORDER(String menu_ORDER) {
                    this.menu_ORDER = menu_ORDER;
                }

                public String getMenu_TYPE_NAME() {
                    return menu_TYPE_NAME;
                }

                public void setMenu_TYPE_NAME(String menu_TYPE_NAME) {
                    this.menu_TYPE_NAME = menu_TYPE_NAME;
                }

                public String getMenu_ID() {
                    return menu_ID;
                }

                public void setMenu_ID(String menu_ID) {
                    this.menu_ID = menu_ID;
                }

                /**
                 * Returns the code set by the constructor or by setMenu_CODE, whichever ran last.
                 */
                public String getMenu_CODE() {
                    return menu_CODE;
                }

                /**
                 * Overwrites the constructor's value; nothing here checks it against other items
                 * for uniqueness.
                 */
                public void setMenu_CODE(String menu_CODE) {
                    this.menu_CODE = menu_CODE;
                }
            }

            /**
             * Same fields and six-argument constructor as the previous item class but a separate
             * type, so changing one class does not change the others.
             */
            public static class APPMenuTypeGzzsBean {

                /**
                 * As in the other item classes, only the six constructor fields are set at
                 * creation; this and the remaining unlisted fields start null or false.
                 */
                private String role_ID;
                private String menu_ICON;
                private boolean hasMenu;
                private String mp_TYPE;
                private String subAppMenu;
                private String menu_URL_TYPE;
                private String menu_TYPE;
                private String target;
                private String menu_STATE;
                private String parent_ID;
                private String menu_NAME;
                private String menu_URL;
                private String contacts_ID;
                /**
                 * Text ordering applies here too: comparing "10" with "9" as strings puts "10"
                 * first.
                 */
                private String menu_ORDER;
                private String menu_TYPE_NAME;
                private String menu_ID;
                private String menu_CODE;
                private int drawable;
                private Class aClass;
                private boolean badgeNum;

                /**
                 * No no-argument constructor exists for this class either, so each instance must
                 * be built with all six values; parameter order is drawable, menu_CODE, menu_NAME,
                 * badgeNum, menu_URL_TYPE, aClass.
                 */
                public APPMenuTypeGzzsBean(int drawable, String menu_CODE, String menu_NAME,boolean badgeNum,String menu_URL_TYPE,Class aClass) {
                    this.drawable = drawable;
                    this.menu_CODE = menu_CODE;
                    this.menu_NAME = menu_NAME;
                    this.aClass = aClass;
                    this.badgeNum = badgeNum;
                    this.menu_URL_TYPE = menu_URL_TYPE;
                }

                public String getRole_ID() {
                    return role_ID;
                }

                public void setRole_ID(String role_ID) {
                    this.role_ID = role_ID;
                }

                public String getMenu_ICON() {
                    return menu_ICON;
                }

                public void setMenu_ICON(String menu_ICON) {
                    this.menu_ICON = menu_ICON;
                }

                public boolean isHasMenu() {
                    return hasMenu;
                }

                public void setHasMenu(boolean hasMenu) {
                    this.hasMenu = hasMenu;
                }

                public String getMp_TYPE() {
                    return mp_TYPE;
                }

                public void setMp_TYPE(String mp_TYPE) {
                    this.mp_TYPE = mp_TYPE;
                }

                public String getSubAppMenu() {
                    return subAppMenu;
                }

                public void setSubAppMenu(String subAppMenu) {
                    this.subAppMenu = subAppMenu;
                }

                public String getMenu_URL_TYPE() {
                    return menu_URL_TYPE;
                }

                public void setMenu_URL_TYPE(String menu_URL_TYPE) {
                    this.menu_URL_TYPE = menu_URL_TYPE;
                }

                public String getMenu_TYPE() {
                    return menu_TYPE;
                }

                public void setMenu_TYPE(String menu_TYPE) {
                    this.menu_TYPE = menu_TYPE;
                }

                public String getTarget() {
                    return target;
                }

                public void setTarget(String target) {
                    this.target = target;
                }

                public String getMenu_STATE() {
                    return menu_STATE;
                }

                public void setMenu_STATE(String menu_STATE) {
                    this.menu_STATE = menu_STATE;
                }

                public String getParent_ID() {
                    return parent_ID;
                }

                public void setParent_ID(String parent_ID) {
                    this.parent_ID = parent_ID;
                }

                public String getMenu_NAME() {
                    return menu_NAME;
                }

                public void setMenu_NAME(String menu_NAME) {
                    this.menu_NAME = menu_NAME;
                }

                public String getMenu_URL() {
                    return menu_URL;
                }

                public void setMenu_URL(String menu_URL) {
                    this.menu_URL = menu_URL;
                }

                public String getContacts_ID() {
                    return contacts_ID;
                }

                public void setContacts_ID(String contacts_ID) {
                    this.contacts_ID = contacts_ID;
                }

                public String getMenu_ORDER() {
                    return menu_ORDER;
                }

                public void setMenu_ORDER(String menu_ORDER) {
                    this.menu_ORDER = menu_ORDER;
                }

                public String getMenu_TYPE_NAME() {
                    return menu_TYPE_NAME;
                }

                public void setMenu_TYPE_NAME(String menu_TYPE_NAME) {
                    this.menu_TYPE_NAME = menu_TYPE_NAME;
                }

                public String getMenu_ID() {
                    return menu_ID;
                }

                public void setMenu_ID(String menu_ID) {
                    this.menu_ID = menu_ID;
                }

                public String getMenu_CODE() {
                    return menu_CODE;
                }

                public void setMenu_CODE(String menu_CODE) {
                    this.menu_CODE = menu_CODE;
                }

                /**
                 * Returns zero when the creator passed zero, since that is also the int default.
                 */
                public int getDrawable() {
                    return drawable;
                }

                public void setDrawable(int drawable) {
                    this.drawable = drawable;
                }

                /**
                 * Raw Class return type, so callers get no compile-time check on what class it
                 * refers to.
                 */
                public Class getaClass() {
                    return aClass;
                }

                public void setaClass(Class aClass) {
                    this.aClass = aClass;
                }

                /**
                 * This class uses isBadgeNum, matching the first item class but not the third.
                 */
                public boolean isBadgeNum() {
                    return badgeNum;
                }

                /**
                 * Changes only the flag; the other constructor values are left as they were.
                 */
                public void setBadgeNum(boolean badgeNum) {
                    this.badgeNum = badgeNum;
                }
            }

            /**
             * Third item class with the same twenty fields and six-argument constructor; its badge
             * accessor is named differently, and two of its fields are declared after their
             * accessors.
             */
            public static class AppMenuTypeXtbgBean {

                private String role_ID;
                private String menu_ICON;
                private boolean hasMenu;
                private String mp_TYPE;
                private String subAppMenu;
                private String menu_URL_TYPE;
                private String menu_TYPE;
                private String target;
                private String menu_STATE;
                private String parent_ID;
                private String menu_NAME;
                private String menu_URL;
                private String contacts_ID;
                private String menu_ORDER;
                private String menu_TYPE_NAME;
                private String menu_ID;
                private String menu_CODE;
                private int drawable;
                private Class aClass;

                public int getDrawable() {
                    return drawable;
                }

                public void setDrawable(int drawable) {
                    this.drawable = drawable;
                }

                public Class getaClass() {
                    return aClass;
                }

                public void setaClass(Class aClass) {
                    this.aClass = aClass;
                }

                /**
                 * Unlike the other two item classes, this boolean accessor uses get rather than
                 * is; JavaBeans accepts either form for a boolean property, but code calling
                 * isBadgeNum on the others must call getBadgeNum here.
                 */
                public boolean getBadgeNum() {
                    return badgeNum;
                }

                public void setBadgeNum(boolean badgeNum) {
                    this.badgeNum = badgeNum;
                }

                /**
                 * Declared below its accessors; placement does not matter to Java, and the field
                 * still starts false until the constructor sets it.
                 */
                private boolean badgeNum;

                /**
                 * Same six-argument signature as the sibling classes, each argument stored in its
                 * same-named field; every other field keeps its default.
                 */
                public AppMenuTypeXtbgBean(int drawable,String menu_CODE, String menu_NAME,boolean badgeNum,String menu_URL_TYPE,Class aClass) {
                    this.drawable = drawable;
                    this.menu_CODE = menu_CODE;
                    this.menu_NAME = menu_NAME;
                    this.aClass = aClass;
                    this.badgeNum = badgeNum;
                    this.menu_URL_TYPE = menu_URL_TYPE;
                }

                public String getRole_ID() {
                    return role_ID;
                }

                public void setRole_ID(String role_ID) {
                    this.role_ID = role_ID;
                }

                public String getMenu_ICON() {
                    return menu_ICON;
                }

                public void setMenu_ICON(String menu_ICON) {
                    this.menu_ICON = menu_ICON;
                }

                public boolean isHasMenu() {
                    return hasMenu;
                }

                public void setHasMenu(boolean hasMenu) {
                    this.hasMenu = hasMenu;
                }

                public String getMp_TYPE() {
                    return mp_TYPE;
                }

                public void setMp_TYPE(String mp_TYPE) {
                    this.mp_TYPE = mp_TYPE;
                }

                public String getSubAppMenu() {
                    return subAppMenu;
                }

                public void setSubAppMenu(String subAppMenu) {
                    this.subAppMenu = subAppMenu;
                }

                public String getMenu_URL_TYPE() {
                    return menu_URL_TYPE;
                }

                public void setMenu_URL_TYPE(String menu_URL_TYPE) {
                    this.menu_URL_TYPE = menu_URL_TYPE;
                }

                public String getMenu_TYPE() {
                    return menu_TYPE;
                }

                public void setMenu_TYPE(String menu_TYPE) {
                    this.menu_TYPE = menu_TYPE;
                }

                public String getTarget() {
                    return target;
                }

                public void setTarget(String target) {
                    this.target = target;
                }

                public String getMenu_STATE() {
                    return menu_STATE;
                }

                public void setMenu_STATE(String menu_STATE) {
                    this.menu_STATE = menu_STATE;
                }

                public String getParent_ID() {
                    return parent_ID;
                }

                public void setParent_ID(String parent_ID) {
                    this.parent_ID = parent_ID;
                }

                public String getMenu_NAME() {
                    return menu_NAME;
                }

                public void setMenu_NAME(String menu_NAME) {
                    this.menu_NAME = menu_NAME;
                }

                public String getMenu_URL() {
                    return menu_URL;
                }

                public void setMenu_URL(String menu_URL) {
                    this.menu_URL = menu_URL;
                }

                public String getContacts_ID() {
                    return contacts_ID;
                }

                public void setContacts_ID(String contacts_ID) {
                    this.contacts_ID = contacts_ID;
                }

                /**
                 * Returns the order as stored text, the same as in the other two item classes.
                 */
                public String getMenu_ORDER() {
                    return menu_ORDER;
                }

                public void setMenu_ORDER(String menu_ORDER) {
                    this.menu_ORDER = menu_ORDER;
                }

                public String getMenu_TYPE_NAME() {
                    return menu_TYPE_NAME;
                }

                public void setMenu_TYPE_NAME(String menu_TYPE_NAME) {
                    this.menu_TYPE_NAME = menu_TYPE_NAME;
                }

                public String getMenu_ID() {
                    return menu_ID;
                }

                public void setMenu_ID(String menu_ID) {
                    this.menu_ID = menu_ID;
                }

                /**
                 * Returns the constructor's code unless setMenu_CODE replaced it later.
                 */
                public String getMenu_CODE() {
                    return menu_CODE;
                }

                /**
                 * Last setter of the file; like every other setter here, it writes one field and
                 * does nothing else.
                 */
                public void setMenu_CODE(String menu_CODE) {
                    this.menu_CODE = menu_CODE;
                }
            }
        }
    }
}
