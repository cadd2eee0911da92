/*
 * Holds one shared set of app settings, all as strings except the integer list in arr, and each
 * field starts at the default written here. The settings are flags held as "0", ad identifiers,
 * URLs, counts kept as text, and brand or region lists. Callers reach the instance through
 * getSplashModle and read or overwrite fields with plain getters and setters; the class itself
 * does no parsing or validation. Values changed through a setter are seen by every later caller,
 * because they all share the one instance.
 */
package com.app.xsxpjx.modle;

import java.util.List;

/**
 * Every field has a default, so a getter returns usable text even before anything has been set,
 * with arr as the only exception.
 */
public class SplashModle {
    /**
     * Stays null until the first getSplashModle call, then holds the instance that every later
     * call returns.
     */
    private static SplashModle user;
    /**
     * Has no initializer, so getArr returns null until setArr is called.
     */
    private List<Integer> arr;
    /**
     * Flags are strings, not booleans, so callers compare text such as "0". setOpenall with "1"
     * changes only this field, and no other flag is derived from it.
     */
    private String openall="0";
    private String openaddm="0";
    private String openadbb="0";
    /**
     * Text value, not a URL like the adurl fields; it is returned as stored.
     */
    private String openadurl="openCSJAD";
    private String csjappid="YOUR_CSJ_APP_ID";
    private String csjbannerid="YOUR_CSJ_BANNER_ID";
    private String csjbanneridp="YOUR_CSJ_BANNER_ID_P";
    private String csjinterid="YOUR_CSJ_INTER_ID";
    private String csjinteridkp="YOUR_CSJ_INTER_ID_KP";

    /**
     * The fields from here to nativestxw and the Q-suffixed set below start with identical
     * defaults but are separate fields. Changing appid, for example, leaves appidQ unchanged.
     */
    private String appid="YOUR_APP_ID";
    private String bannerid="YOUR_BANNER_ID";
    private String splashid="YOUR_SPLASH_ID";
    private String interid="YOUR_INTER_ID";
    /**
     * nativedtkp and nativedtnr share one default value, so they stay equal until one of them is
     * set.
     */
    private String nativedtkp="YOUR_NATIVE_ID";
    private String nativedtnr="YOUR_NATIVE_ID";
    private String nativestxw="YOUR_NATIVE_STXW_ID";

    private String appidQ="YOUR_APP_ID";
    private String banneridQ="YOUR_BANNER_ID";
    private String splashidQ="YOUR_SPLASH_ID";
    private String interidQ="YOUR_INTER_ID";
    private String nativedtkpQ="YOUR_NATIVE_ID";
    private String nativedtnrQ="YOUR_NATIVE_ID";
    private String nativestxwQ="YOUR_NATIVE_STXW_ID";
    private String opena="0";
    private String openb="0";
    private String openc="0";
    private String opend="0";
    private String opene="0";
    private String openf="0";
    private String openi="0";
    /**
     * The URL defaults are returned as plain strings, and nothing here checks their format.
     * adurlbb and adurl start equal but are set independently.
     */
    private String adurldm="http://config.example/home.json";
    private String adurlbb="http://ads.example/category-3.html";
    private String adurl="http://ads.example/category-3.html";
    private String gzhurl="http://web.example/homeweb.json";
    /**
     * Unlike the flags above, this one defaults to the word "close" rather than "0".
     */
    private String downad="close";
    /**
     * Counts are kept as text, so a caller must parse them. Integer.parseInt on "25" gives 25, but
     * it throws NumberFormatException if a non-numeric value was stored through setInteridnum.
     */
    private String interidnum="25";
    private String nativeadnum="2";
    /**
     * Comma-separated lowercase names without spaces, so splitting on "," gives clean tokens; the
     * default here yields 4 entries. No splitting or matching happens in this class.
     */
    private String marketgood="meizu,samsung,google,nubia";
    /**
     * closenativead, closebannerad and splautorun share the same default list, but each can be
     * replaced on its own.
     */
    private String closenativead="xiaomi,redmi,vivo,oppo,realme,oneplus,huawei,honor,meizu,samsung,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
    private String closebannerad="xiaomi,redmi,vivo,oppo,realme,oneplus,huawei,honor,meizu,samsung,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
    private String splautorun="xiaomi,redmi,vivo,oppo,realme,oneplus,huawei,honor,meizu,samsung,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
    private String closespashad="google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
    private String closespashnativead="xiaomi,redmi,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
    /**
     * Mixes a number with names in one comma list, so "65,honor,huawei" splits into 3 tokens and
     * only the first is numeric.
     */
    private String version="65,honor,huawei";
    /**
     * Digits held as text; parsing it and choosing its unit are left to the caller.
     */
    private String timectl="12000000";
    /**
     * Space-separated, unlike the comma lists above. The text has a leading space and a double
     * space after guangxi, so splitting on a single space yields an empty first token and one
     * empty token between guangxi and xizang.
     */
    private String opencity=" hongkong beijing shanghai tianjin chongqing heilongjiang jilin liaoning neimenggu xinjiang gansu qinghai shanxi ningxia henan hebei shangdong shanxi anhui hubei hunan jiangxi sichuan yunnan guangxi  xizang zhejiang hainan fujian";
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     * Setters therefore mutate state that all callers share.
     */
    public static SplashModle getSplashModle(){
        if(user==null){
            user=new SplashModle();
        }
        return user;
    }

    /**
     * The getter name differs from the field name, but it returns opencity, which setOpencity
     * writes.
     */
    public String getOpenacity() {
        return opencity;
    }

    public void setOpencity(String opencity) {
        this.opencity = opencity;
    }
    /**
     * Spelled geTtimectl; it pairs with setTimectl and returns the raw text without parsing.
     */
    public String geTtimectl() {
        return timectl;
    }

    public void setTimectl(String timectl) {
        this.timectl = timectl;
    }
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
    public String getClosespashad() {
        return closespashad;
    }

    public void setClosespashad(String closespashad) {
        this.closespashad = closespashad;
    }

    public String getClosespashnativead() {
        return closespashnativead;
    }

    public void setClosespashnativead(String closespashnativead) {
        this.closespashnativead = closespashnativead;
    }

    public String getSplautorun() {
        return splautorun;
    }

    public void setSplautorun(String splautorun) {
        this.splautorun = splautorun;
    }

    public String getClosenativead() {
        return closenativead;
    }

    public void setClosenativead(String closenativead) {
        this.closenativead = closenativead;
    }

    public String getClosebannerad() {
        return closebannerad;
    }

    public void setClosebannerad(String closebannerad) {
        this.closebannerad = closebannerad;
    }

    public String getInteridnum() {
        return interidnum;
    }

    public void setInteridnum(String interidnum) {
        this.interidnum = interidnum;
    }

    public String getNativeadnum() {
        return nativeadnum;
    }

    public void setNativeadnum(String nativeadnum) {
        this.nativeadnum = nativeadnum;
    }

    public String getMarketgood() {
        return marketgood;
    }

    public void setMarketgood(String marketgood) {
        this.marketgood = marketgood;
    }

    /**
     * The OpenDownad accessor pair reads and writes the downad field.
     */
    public String getOpenDownad() {
        return downad;
    }

    public void setOpenDownad(String downad) {
        this.downad = downad;
    }

    public String getOpenall() {
        return openall;
    }

    public void setOpenall(String openall) {
        this.openall = openall;
    }

    public String getOpenaddm() {
        return openaddm;
    }

    public void setOpenaddm(String openaddm) {
        this.openaddm = openaddm;
    }

    public String getOpenadbb() {
        return openadbb;
    }

    public void setOpenadbb(String openadbb) {
        this.openadbb = openadbb;
    }

    public String getOpenadurl() {
        return openadurl;
    }

    public void setOpenadurl(String openadurl) {
        this.openadurl = openadurl;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getSplashid() {
        return splashid;
    }

    public void setSplashid(String splashid) {
        this.splashid = splashid;
    }

    public String getInterid() {
        return interid;
    }

    public void setInterid(String interid) {
        this.interid = interid;
    }

    public String getNativedtkp() {
        return nativedtkp;
    }

    public void setNativedtkp(String nativedtkp) {
        this.nativedtkp = nativedtkp;
    }

    public String getNativedtnr() {
        return nativedtnr;
    }

    public void setNativedtnr(String nativedtnr) {
        this.nativedtnr = nativedtnr;
    }

    public String getNativestxw() {
        return nativestxw;
    }

    public void setNativestxw(String nativestxw) {
        this.nativestxw = nativestxw;
    }

    public String getAppidQ() {
        return appidQ;
    }

    public void setAppidQ(String appidQ) {
        this.appidQ = appidQ;
    }

    public String getBanneridQ() {
        return banneridQ;
    }

    public void setBanneridQ(String banneridQ) {
        this.banneridQ = banneridQ;
    }

    public String getSplashidQ() {
        return splashidQ;
    }

    public void setSplashidQ(String splashidQ) {
        this.splashidQ = splashidQ;
    }

    public String getInteridQ() {
        return interidQ;
    }

    public void setInteridQ(String interidQ) {
        this.interidQ = interidQ;
    }

    public String getNativedtkpQ() {
        return nativedtkpQ;
    }

    public void setNativedtkpQ(String nativedtkpQ) {
        this.nativedtkpQ = nativedtkpQ;
    }

    public String getNativedtnrQ() {
        return nativedtnrQ;
    }

    public void setNativedtnrQ(String nativedtnrQ) {
        this.nativedtnrQ = nativedtnrQ;
    }

    public String getNativestxwQ() {
        return nativestxwQ;
    }

    public void setNativestxwQ(String nativestxwQ) {
        this.nativestxwQ = nativestxwQ;
    }

    public String getOpena() {
        return opena;
    }

    public void setOpena(String opena) {
        this.opena = opena;
    }

    public String getOpenb() {
        return openb;
    }

    public void setOpenb(String openb) {
        this.openb = openb;
    }

    public String getOpenc() {
        return openc;
    }

    public void setOpenc(String openc) {
        this.openc = openc;
    }

    public String getOpend() {
        return opend;
    }

    public void setOpend(String opend) {
        this.opend = opend;
    }

    public String getOpene() {
        return opene;
    }

    public void setOpene(String opene) {
        this.opene = opene;
    }

    public String getOpenf() {
        return openf;
    }

    public void setOpenf(String openf) {
        this.openf = openf;
    }

    public String getOpeni() {
        return openi;
    }

    public void setOpeni(String openi) {
        this.openi = openi;
    }

    public String getAdurldm() {
        return adurldm;
    }

    public void setAdurldm(String adurldm) {
        this.adurldm = adurldm;
    }

    public String getAdurlbb() {
        return adurlbb;
    }

    public void setAdurlbb(String adurlbb) {
        this.adurlbb = adurlbb;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public String getGzhurl() {
        return gzhurl;
    }

    public void setGzhurl(String gzhurl) {
        this.gzhurl = gzhurl;
    }

    /**
     * Returns the stored list reference itself, with no copy, so changes made to it by a caller
     * show up in the shared instance.
     */
    public List<Integer> getArr() {
        return arr;
    }

    public void setArr(List<Integer> arr) {
        this.arr = arr;
    }

    /**
     * The csj group has its setters here and its getters below; each pair touches only its own
     * field.
     */
    public void setCsjappid(String csjappid) {
        this.csjappid = csjappid;
    }

    public void setCsjbannerid(String csjbannerid) {
        this.csjbannerid = csjbannerid;
    }

    public void setCsjbanneridp(String csjbanneridp) {
        this.csjbanneridp = csjbanneridp;
    }

    public void setCsjinterid(String csjinterid) {
        this.csjinterid = csjinterid;
    }

    public void setCsjinteridkp(String csjinteridkp) {
        this.csjinteridkp = csjinteridkp;
    }

    public String getCsjappid() {
        return csjappid;
    }

    public String getCsjbannerid() {
        return csjbannerid;
    }

    public String getCsjbanneridp() {
        return csjbanneridp;
    }

    public String getCsjinterid() {
        return csjinterid;
    }

    public String getCsjinteridkp() {
        return csjinteridkp;
    }
}
