package com.fennenor.wastatussaver.utils;

public class Constant {

    /**
     * The same package literals are hard-coded in NameHelper.GetCurrentPackageName; keep both in
     * step.
     */
    public final static String PackageWhatsApp =  "com.whatsapp";
    public final static String PackageGBWhatsApp =  "com.gbwhatsapp";
    public final static String PackageWhatsAppBusiness =  "com.whatsapp.w4b";
}
