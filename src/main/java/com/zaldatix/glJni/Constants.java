/*
 * Plain integer codes that link the Java side to the native library and to ALAppController. Effect
 * or mode codes fall between 0 and 15, and a separate group runs from 100 to 103. Texture slot ids
 * sit in blocks at 0–16, 20–24, 30–34 and 40–50. ALAppController switches on the mode codes, for
 * example getGenMode returns EFFECTIFY (12) for the package ly.appt.effectify. The native methods
 * in GL2JNILib take plain ints, so nothing checks at compile time that a value comes from this
 * class.
 */
package com.zaldatix.glJni;

public class Constants {
    /**
     * The codes 100 to 103 are all above the highest mode code, 15, so a value from this group
     * never equals a mode code.
     */
    public static final int NOSE             = 100;
    public static final int FILTER           = 101;
    public static final int MOREAPPS         = 102;
    public static final int EFFECT_MAXNUM    = 103;
    public static final int FATIFY = 0;
    public static final int BALDIFY = 1;
    public static final int OLDIFY  = 2;
    public static final int STACHEIFY = 3;
    public static final int BROWIFY = 4;
    public static final int VAMPIFY   = 5;
    public static final int BEARDIFY = 6;
    public static final int BREEDIFY = 7;
    /**
     * COMICFY and SKETCHIFY share the value 8, so any comparison by value treats them as one mode.
     * A switch cannot list both as case labels, because Java rejects a duplicate case constant.
     */
    public static final int COMICFY   = 8;
    public static final int SKETCHIFY = 8;
    public static final int WOLFIFY = 10;
    public static final int TALKIFY = 11;
    /**
     * SANTIFY and ROBOTIFY are declared ahead of 12 and 13, so declaration order is not numeric
     * order. No constant here has the value 9.
     */
    public static final int SANTIFY   = 14;
    public static final int ROBOTIFY   = 15;
    /**
     * LENSICAL and EFFECTIFY are both 12. ALAppController switches on EFFECTIFY, so passing
     * LENSICAL takes the same branch; for example, getPackageName(LENSICAL) returns the effectify
     * package name.
     */
    public static final int LENSICAL = 12;
    public static final int EFFECTIFY        = 12;
    public static final int ZOMBIFY        = 13;

    /*
    * List of different textures.
    *
    * */
    public static final int FACE_TEX          = 0;
    /**
     * Texture slot ids from 1 to 16 are consecutive, and FACE_TEX is 0.
     */
    public static final int U_TEETH_TEX       = 1;
    public static final int L_TEETH_TEX       = 2;
    public static final int EYELASH_TEX       = 3;
    public static final int MODIFY_TEX        = 4;
    public static final int FATB_TEX          = 5;
    public static final int UFAT_TEX          = 6;
    public static final int WIG2_TEX          = 7;
    public static final int OLD_TEETH_TEX     = 8;
    public static final int DOTMARK_TEX       = 9;
    public static final int LIB01_TEX         = 10;
    public static final int LIB02_TEX         = 11;
    public static final int STACHE_TEX        = 12;
    public static final int BEARD_TEX         = 13;
    public static final int BROW_TEX          = 14;
    public static final int DELMARK_TEX       = 15;
    public static final int BRED_TEX          = 16;


    /**
     * ANIM and PIC ids are each five consecutive values, so a base plus an offset gives the
     * matching slot. For example, PIC0_TEX + 3 = 23 = PIC3_TEX, and ANIM0_TEX + 4 = 34 =
     * ANIM4_TEX. No slot uses the values 17–19, 25–29 or 35–39.
     */
    public static final int ANIM0_TEX         = 30;
    public static final int ANIM1_TEX         = 31;
    public static final int ANIM2_TEX         = 32;
    public static final int ANIM3_TEX         = 33;
    public static final int ANIM4_TEX         = 34;
    public static final int PIC0_TEX        = 20;
    public static final int PIC1_TEX        = 21;
    public static final int PIC2_TEX        = 22;
    public static final int PIC3_TEX        = 23;
    public static final int PIC4_TEX        = 24;
    public static final int TONGUE_TEX      = 40;


    /**
     * The six VFANG slots run from 41 to 46, directly after TONGUE_TEX at 40. FIRE_TEX and the
     * three blood slots carry the run on to 50.
     */
    public static final int VFANG_NL_TEX     = 41;
    public static final int VFANG_NM_TEX     = 42;
    public static final int VFANG_NH_TEX     = 43;
    public static final int VFANG_BL_TEX    = 44;
    public static final int VFANG_BM_TEX    = 45;
    public static final int VFANG_BH_TEX    = 46;

    public static final int FIRE_TEX         = 47;

    public static final int U_BLOOD_TEX         = 48;
    public static final int U_BLOOD2_TEX         = 49;
    public static final int L_BLOOD_TEX         = 50;


}
