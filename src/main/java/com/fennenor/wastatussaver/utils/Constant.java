package com.fennenor.wastatussaver.utils;

public class Constant {

    /**
     * The apps' package names, which NameHelper.GetCurrentPackageName picks from.
     */
    public final static String PackageWhatsApp =  "com.whatsapp";
    public final static String PackageGBWhatsApp =  "com.gbwhatsapp";
    public final static String PackageWhatsAppBusiness =  "com.whatsapp.w4b";
}
