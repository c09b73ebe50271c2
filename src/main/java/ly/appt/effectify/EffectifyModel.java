/*
 * Turns taps on effect buttons into calls on the native GL library and keeps the main and detail
 * button strips in step with which effects are on. setEffect is the entry point. A family code
 * below Constants.EFFECT_MAXNUM turns a family on with a default variant and opens that family's
 * detail strip. A detail code, from the constants below, mostly grouped in blocks of a hundred,
 * toggles one variant. State lives in one on/off flag per family plus currentEffect,
 * currentDetailEffect and currentDetailColor. selectButtonAtIndex, unselectButtonAtIndex and
 * updateEffectsHorizontalScrollView read those flags to pick on or off drawables, so the flags
 * must be set before the buttons are redrawn.
 */
package ly.appt.effectify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldatix.glJni.Constants;
import com.zaldatix.glJni.GL2JNILib;

import ly.appt.ALAppController;
import ly.appt.IAB.IABSupport;
import ly.appt.blazar.Model;
import ly.appt.effectpicker.EffectView;
import ly.appt.effectpicker.EffectsHorizontalScrollView;
import ly.appt.model.Effect;
import ly.appt.model.FaceVectors;
import ly.appt.model.FreeEffectException;
import ly.appt.newphoto.NewPhotoActivity;
import ly.appt.newphoto.ProductInterstitialFragment;

/**
 * @brief Model for the Effectify screen.
 * @details Maps effect modes to native effect calls and keeps the effect
 * and detail buttons in sync with the active effects.
 */
public class EffectifyModel extends Model {
    /**
     * Family whose detail strip is open, or -1 when none is open. closeDetailView resets it to -1.
     * The hair-color branch of setEffect reads it to decide whether a color applies to beards, to
     * staches or to nothing.
     */
    int currentEffect = -1;
    /**
     * Detail code shown as selected, or -1 after a variant is toggled off. It doubles as the
     * toggle memory because each detail tap compares against it. For example, FAT3 tapped twice in
     * a row turns fat on and then off again.
     */
    int currentDetailEffect = -1;
    /**
     * Hair color code counted from HAIR_COLOR_BLACK. The native hair call receives
     * currentDetailColor - HAIR_COLOR_BLACK, so black is 0 and grey is 3. It holds -1 until the
     * stache or beard family is first opened, and that first open sets it to black.
     */
    int currentDetailColor = -1;


    /**
     * Detail code that opens edit mode instead of toggling an effect. setEffect returns right
     * after handling it.
     */
    public static final int EDIT               = 9999;
    // Fat
    public static final int FATNORMAL          = 199;
    /**
     * The native fat index is the code minus FAT0, so FAT0..FAT4 become 0..4. FATNORMAL sits one
     * below FAT0, sends index -1, and always switches fat off.
     */
    public static final int FAT0               = 200;
    public static final int FAT1               = 201;
    public static final int FAT2               = 202;
    public static final int FAT3               = 203;
    public static final int FAT4               = 204;
	public static final int FAT3AND4           = 205;
    // bald
    public static final int BALD1              = 300;
    /**
     * Bald codes count from BALD1, not from a zero entry. So BALD1 is native index 0, BALD2 is 1,
     * and BALD13 is 12.
     */
    public static final int BALD2              = 301;
    public static final int BALD3              = 302;
    public static final int BALD4              = 303;
    public static final int BALD5              = 304;
    public static final int BALD6              = 305;
    public static final int BALD7              = 306;
    public static final int BALD8              = 307;
    public static final int BALD9              = 308;
    public static final int BALD10             = 309;
    public static final int BALD11             = 310;
    public static final int BALD12             = 311;
    public static final int BALD13             = 312;
    // old
    public static final int OLDNORMAL          = 499;
    /**
     * Age codes are offset from OLD0. OLDNORMAL, one below, always switches the age effect off,
     * just as FATNORMAL does for fat.
     */
    public static final int OLD0               = 500;
    public static final int OLD1               = 501;
    public static final int OLD2               = 502;
    public static final int OLD3               = 503;
    public static final int OLD4               = 504;
    // stache
    public static final int STACHE_NONE        = 600;
    /**
     * Stache and beard codes share STACHE_NONE as their base, and both go to the native hair call
     * as code minus STACHE_NONE. STACHE_CHEVRON is 1 and STACHE_STACHEGOATEE is 15.
     * selectButtonAtIndex treats everything strictly between STACHE_NONE and BEARD_IAP as a hair
     * style.
     */
    public static final int STACHE_CHEVRON     = 601;
    public static final int STACHE_HORSESHOE   = 602;
    public static final int STACHE_HANDLEBAR   = 603;
    public static final int STACHE_TOOTHBRUSH  = 604;
    public static final int STACHE_HUNGARIAN   = 605;
    public static final int STACHE_PENCIL      = 606;
    public static final int STACHE_PETITE      = 607;
    public static final int STACHE_DALI        = 608;
    public static final int STACHE_ENGLISH     = 609;
    public static final int STACHE_WALRUS      = 610;
    public static final int STACHE_FUMANCHU    = 611;
    public static final int STACHE_BAT         = 612;
    public static final int STACHE_STACHEGOATEE= 615;
    /**
     * selectButtonAtIndex returns at once for STACHE_IAP and BEARD_IAP and draws nothing.
     */
    public static final int STACHE_IAP         = 699;
    // beard
    public static final int BEARD_CLAUS        = 613;
    /**
     * Two beard codes sit inside the 600 block. Beard offsets are also taken from STACHE_NONE, so
     * BEARD_CLAUS sends 13, BEARD_ANCHOR sends 100 and BEARD_MUSKETEER sends 112.
     */
    public static final int BEARD_FRIENDLYMUTTONCHOPS = 614;
    public static final int BEARD_ANCHOR       = 700;
    public static final int BEARD_BALBO        = 701;
    public static final int BEARD_CHINCURTAIN  = 702;
    public static final int BEARD_CHINSTRAP    = 703;
    public static final int BEARD_GOATEE       = 704;
    public static final int BEARD_HOLLYWOODIAN = 705;
    public static final int BEARD_MUTTONCHOPS  = 706;
    public static final int BEARD_SOULPATCH    = 707;
    public static final int BEARD_ZAPPA        = 708;
    public static final int BEARD_BATBEARD     = 710;
    public static final int BEARD_COLONEL      = 711;
    public static final int BEARD_MUSKETEER    = 712;
    public static final int BEARD_IAP          = 799;
    // Wolf
    public static final int WOLF0              = 800;
    /**
     * Wolf codes are offset from WOLF0. WOLF3, index 3, is the default when wolves are first
     * opened.
     */
    public static final int WOLF1              = 801;
    public static final int WOLF2              = 802;
    public static final int WOLF3              = 803;
    public static final int WOLF4              = 804;
    // Zombie
    public static final int ZOMBIE0            = 900;
    /**
     * Zombie codes are offset from ZOMBIE0. Their drawables are numbered one higher, so ZOMBIE0
     * uses the 01 image.
     */
    public static final int ZOMBIE1            = 901;
    public static final int ZOMBIE2            = 902;
    public static final int ZOMBIE3            = 903;
    public static final int ZOMBIE4            = 904;
    public static final int ZOMBIE5            = 905;
    public static final int ZOMBIE6            = 906;
    // Vampire
    public static final int VAMPIRE0           = 1000;
    /**
     * Vampire codes are offset from VAMPIRE0, which is also the default variant.
     */
    public static final int VAMPIRE1           = 1001;
    public static final int VAMPIRE2           = 1002;
    public static final int VAMPIRE3           = 1003;
    public static final int VAMPIRE4           = 1004;
    // Robot
    public static final int ROBOT0             = 1100;
    /**
     * Robot codes are offset from ROBOT0, and ROBOT8 is the default. The detail strip shows one
     * drawable pair for ROBOT0..ROBOT7 and another for ROBOT8..ROBOT12.
     */
    public static final int ROBOT1             = 1101;
    public static final int ROBOT2             = 1102;
    public static final int ROBOT3             = 1103;
    public static final int ROBOT4             = 1104;
    public static final int ROBOT5             = 1105;
    public static final int ROBOT6             = 1106;
    public static final int ROBOT7             = 1107;
    public static final int ROBOT8             = 1108;
    public static final int ROBOT9             = 1109;
    public static final int ROBOT10            = 1110;
    public static final int ROBOT11            = 1111;
    public static final int ROBOT12            = 1112;
    // Nose
    public static final int NOSE0             = 1200;
    /**
     * Nose codes skip 2 through 5. NOSE1 is a one-way entry that switches the nose effect off.
     * NOSE6..NOSE10 toggle, with indexes 6..10.
     */
    public static final int NOSE1             = 1201;
    public static final int NOSE6             = 1206;
    public static final int NOSE7             = 1207;
    public static final int NOSE8             = 1208;
    public static final int NOSE9             = 1209;
    public static final int NOSE10            = 1210;
    // Brow
    public static final int BROW0              = 1300;
    /**
     * Brow codes are offset from BROW0, which is also the default when brows are first opened.
     */
    public static final int BROW1              = 1301;
    public static final int BROW2              = 1302;
    public static final int BROW3              = 1303;
    public static final int BROW4              = 1304;
    public static final int BROW5              = 1305;
    public static final int BROW6              = 1306;
    // Filter
    public static final int FILTER0              = 1400;
    /**
     * Filter codes are offset from FILTER0. FILTER0 switches filters off and FILTER1..FILTER17
     * toggle. FILTER0..FILTER17 are also the only codes whose detail buttons show a selection
     * ring.
     */
    public static final int FILTER1              = 1401;
    public static final int FILTER2              = 1402;
    public static final int FILTER3              = 1403;
    public static final int FILTER4              = 1404;
    public static final int FILTER5              = 1405;
    public static final int FILTER6              = 1406;
    public static final int FILTER7              = 1407;
    public static final int FILTER8              = 1408;
    public static final int FILTER9              = 1409;
    public static final int FILTER10              = 1410;
    public static final int FILTER11              = 1411;
    public static final int FILTER12              = 1412;
    public static final int FILTER13              = 1413;
    public static final int FILTER14              = 1414;
    public static final int FILTER15              = 1415;
    public static final int FILTER16              = 1416;
    public static final int FILTER17              = 1417;
    
    // Hair Colors
    public static final int HAIR_COLOR_BLACK   = 10000;
    /**
     * Hair colors sit far above every effect code, so they never fall inside a detail range. They
     * only reach the native library while currentEffect is BEARDIFY or STACHEIFY.
     */
    public static final int HAIR_COLOR_BLONDE  = 10001;
    public static final int HAIR_COLOR_BROWN   = 10002;
    public static final int HAIR_COLOR_GREY    = 10003;

    /**
     * Static Handler built with the no-argument constructor, so it is bound to the looper of the
     * thread that loads the class and is shared by every instance. It defers button selection in
     * setEffect, schedules the long press, and delivers the purchaseDebug callback.
     */
    private static final Handler handler = new Handler();

    /**
     * Visibility saved by enterEditMode and restored by exitEditMode. Its value only matters once
     * enterEditMode has run.
     */
    int chooseEffectTextFrameLayoutVisibility;
    int messengerButtonVisibility;
    
	/**
	 * One on/off flag per effect family. These flags alone decide the on or off drawables in
	 * selectButtonAtIndex and updateEffectsHorizontalScrollView, so each must match what the
	 * native library was last told for its family.
	 */
	boolean bFilterOn;
	boolean bNoseOn;
	boolean bRobotOn;
	boolean bSketchOn;
	boolean bVampireOn;
	boolean bWolfOn;
	boolean bZombieOn;
	boolean bBrowOn;
	boolean bBaldOn;
	boolean bBeardOn;
	boolean bStacheOn;
	boolean bOldOn;
	boolean bFatOn;
	/**
	 * Set the first time setEffect handles a non-null effect, so the messenger button animation is
	 * requested only once per model.
	 */
	boolean didShowMessengerButton;
	
    /**
     * Fragment from the most recent showProductInterstitial call. isShowingProductInterstitial
     * reports on this instance, so it is null, and reported as not showing, until the first
     * interstitial.
     */
    private ProductInterstitialFragment productInterstitialFragment;

    
	
    /**
     * @brief Constructor for model
     */
    public EffectifyModel(Context c, String path, Bitmap bitmap,FaceVectors f,Effect e,boolean isMale) {
        // initializeCreate and saveEffect both run before face and bitmap are assigned below.
        super(c,path);
    	this.isMale = isMale;
    	initializeCreate( bitmap);

        // Save passed initialization Effect
        saveEffect(e);
        shouldResetEvent = true;

        isSetUp = true;
        face = f;
        this.bitmap = bitmap;
        
        // Java already defaults these fields to false. The assignments only spell out that every
        // family starts off, matching the native reset that follows.
        this.bFilterOn  = false;
        this.bNoseOn    = false;
        this.bRobotOn   = false;
        this.bSketchOn  = false;
        this.bVampireOn = false;
        this.bWolfOn    = false;
        this.bZombieOn  = false;
        this.bBrowOn    = false;
        this.bBaldOn    = false;
        this.bBeardOn   = false;
        this.bStacheOn  = false;
        this.bOldOn     = false;
        this.bFatOn     = false;
        
        // Clears every effect in the native library so it matches the all-false flags above.
        // Otherwise a new model could start with effects applied that no button shows as on.
        GL2JNILib gl2JNILib = engine.getGl2jniLib();
        gl2JNILib.resetEffects();
        didShowMessengerButton = false;
    }
    


    /**
     * Handles one tap and runs only when e is non-null and mContext is set; a null effect just
     * hides the progress bar. A family code marks its family on: the first time it applies a
     * default variant, and on later taps it reads the active variant back from the native library.
     * A detail code toggles one variant. Monster families (vampire, wolf, zombie, robot) clear
     * every other family, face families clear only the monsters, and sketch and filter clear
     * nothing. Afterwards family codes other than sketch open the detail strip, and every other
     * code just reselects its button.
     */
    @Override
    public void setEffect(final Effect e){
        if (e == null){
            // Here, we just dismiss the current modal loading view,
            // if there is one.
            hideProgressBar(); // hide loading spinner
        } else if (mContext !=null) {
        	// getEffectMode(true) yields the code every branch below switches on: a Constants
        	// family code, or one of this class's detail or color codes.
        	final int effectMode = e.getEffectMode(true);
        	GL2JNILib gl2JNILib = engine.getGl2jniLib();
        	switch (effectMode) {
            // On the first tap, fat applies FAT2 (index 2) while a progress bar shows.
            case Constants.FATIFY:
            {
                unselectMonsterEffects();
                if(!bFatOn)
                {
                	showProgressBar();
                	currentDetailEffect = FAT2;
                	gl2JNILib.setEffectifyMode(Constants.FATIFY, currentDetailEffect-FAT0, true);
                	hideProgressBar();
                }else{
                	// While fat is already on, the active index is read back and FAT0 is added
                	// again, so index 4 becomes FAT4 and the strip highlights the live variant.
                	currentDetailEffect = gl2JNILib.getDetailMode(Constants.FATIFY) + FAT0;
                }
                this.bFatOn = true;
                currentEffect = effectMode;
                break;
            }
            // Bald defaults to BALD1, which is index 0 because bald offsets count from BALD1.
            case Constants.BALDIFY:
            {
                unselectMonsterEffects();
                if(!bBaldOn)
                {
                	showProgressBar();
                	currentDetailEffect = BALD1;
                	gl2JNILib.setEffectifyMode(Constants.BALDIFY, currentDetailEffect-BALD1, true);
                	hideProgressBar();
                }else{
                	currentDetailEffect = gl2JNILib.getDetailMode(Constants.BALDIFY) + BALD1;
                }
                this.bBaldOn = true;
                currentEffect = effectMode;
                break;
            }
            // Age defaults to OLD2, index 2.
            case Constants.OLDIFY:
            {
                unselectMonsterEffects();
                if(!bOldOn)
                {
                	showProgressBar();
                	currentDetailEffect = OLD2;
                	gl2JNILib.setEffectifyMode(Constants.OLDIFY, currentDetailEffect-OLD0, true);
                	hideProgressBar();
                }else{
                	currentDetailEffect = gl2JNILib.getDetailMode(Constants.OLDIFY) + OLD0;
                }
                this.bOldOn = true;
                currentEffect = effectMode;
                break;
            }
            // Staches and beards exclude each other: the beard flag is cleared, so
            // selectButtonAtIndex(BEARDIFY) redraws the beard button off. On the first tap,
            // handlebar (603 - 600 = 3) in black (color 0) goes through the hair call.
            case Constants.STACHEIFY:
            {
                unselectMonsterEffects();
                this.bBeardOn = false;
                selectButtonAtIndex(Constants.BEARDIFY);
                if(!bStacheOn)
                {
                	showProgressBar();
                	currentDetailEffect = STACHE_HANDLEBAR;
                	currentDetailColor = HAIR_COLOR_BLACK;
                	gl2JNILib.setEffectifyHairMode(Constants.STACHEIFY, currentDetailEffect - STACHE_NONE, currentDetailColor-HAIR_COLOR_BLACK, true);
                	hideProgressBar();
                }else{
                	// The read-back only restores the style. currentDetailColor keeps whatever
                	// color was last chosen.
                	currentDetailEffect = gl2JNILib.getDetailMode(Constants.STACHEIFY) + STACHE_NONE;
                }
                this.bStacheOn = true;
                currentEffect = effectMode;
                break;
            }
            // Brows default to BROW0, index 0.
            case Constants.BROWIFY:
            {
                unselectMonsterEffects();
                if(!bBrowOn)
                {
                	showProgressBar();
                	currentDetailEffect = BROW0;
                	gl2JNILib.setEffectifyMode(Constants.BROWIFY, currentDetailEffect-BROW0, true);
                	hideProgressBar();
                }else{
                	currentDetailEffect = gl2JNILib.getDetailMode(Constants.BROWIFY) + BROW0;
                }
                this.bBrowOn = true;
                currentEffect = effectMode;
                break;
            }
            // A monster family clears all face families through unselectAllEffects, then clears
            // the other three monster flags here. Only this family's flag ends up true.
            case Constants.VAMPIFY:
            {
                unselectAllEffects();
                this.bRobotOn = false;
                this.bWolfOn = false;
                this.bZombieOn = false;
                if(!bVampireOn)
                {
                	showProgressBar();
                	currentDetailEffect = VAMPIRE0;
                	gl2JNILib.setEffectifyMode(Constants.VAMPIFY, currentDetailEffect-VAMPIRE0, true);
                	hideProgressBar();
                }else{
                	currentDetailEffect = gl2JNILib.getDetailMode(Constants.VAMPIFY) + VAMPIRE0;
                }
                this.bVampireOn = true;
                currentEffect = effectMode;
                break;
            }
            // Mirror of the stache case, except currentEffect is set before the branch. On the
            // first tap, beards are marked on and BEARD_CLAUS (613 - 600 = 13) is applied in
            // black.
            case Constants.BEARDIFY:
            {
                unselectMonsterEffects();
                this.bStacheOn = false;
                selectButtonAtIndex(Constants.STACHEIFY);
                currentEffect = effectMode;
                if(!bBeardOn)
                {
                	this.bBeardOn = true;
                	showProgressBar();
                	currentDetailEffect = BEARD_CLAUS;
                	currentDetailColor = HAIR_COLOR_BLACK;
                	gl2JNILib.setEffectifyHairMode(Constants.BEARDIFY, currentDetailEffect - STACHE_NONE, currentDetailColor-HAIR_COLOR_BLACK, true);
                	hideProgressBar();
                }else{
                	currentDetailEffect = gl2JNILib.getDetailMode(Constants.BEARDIFY) + STACHE_NONE;
                }
                break;
            }
            // Sketch has no detail strip, so the native detail mode alone drives the cycle and
            // bSketchOn mirrors it. The progress bar shown here is hidden by the else branch after
            // the switch, which sketch always takes.
            case Constants.SKETCHIFY:
            {
                showProgressBar();
                // cycles sketch off -> mode 0 -> mode 3 -> off
                int currentSketchEffect = gl2JNILib.getDetailMode(Constants.SKETCHIFY);
                // A negative mode means sketch is off. Mode 0 moves on to 3. Any other mode, 3
                // included, switches sketch off by sending index -1 with false.
                if(currentSketchEffect < 0)
                {
                	this.bSketchOn = true;
                	gl2JNILib.setEffectifyMode(Constants.SKETCHIFY, 0, true);
                }else if(currentSketchEffect == 0){
                	this.bSketchOn = true;
                	gl2JNILib.setEffectifyMode(Constants.SKETCHIFY, 3, true);
                }else{
                	this.bSketchOn = false;
                	gl2JNILib.setEffectifyMode(Constants.SKETCHIFY, -1, false);
                }
                currentEffect = effectMode;
                break;
            }
            // Wolves default to WOLF3, index 3, after the same clearing as the vampire case.
            case Constants.WOLFIFY:
            {
                unselectAllEffects();
                this.bRobotOn = false;
                this.bVampireOn = false;
                this.bZombieOn = false;
                if(!bWolfOn)
                {
                	showProgressBar();
                	currentDetailEffect = WOLF3;
                	gl2JNILib.setEffectifyMode(Constants.WOLFIFY, currentDetailEffect-WOLF0, true);
                	hideProgressBar();
                }else{
                	currentDetailEffect = gl2JNILib.getDetailMode(Constants.WOLFIFY) + WOLF0;
                }
                this.bWolfOn = true;
                currentEffect = effectMode;
                break;
            }
            // Zombies default to ZOMBIE0, index 0.
            case Constants.ZOMBIFY:
            {
                unselectAllEffects();
                this.bRobotOn = false;
                this.bVampireOn = false;
                this.bWolfOn = false;
                if(!bZombieOn)
                {
                	showProgressBar();
                	currentDetailEffect = ZOMBIE0;
                	gl2JNILib.setEffectifyMode(Constants.ZOMBIFY, currentDetailEffect-ZOMBIE0, true);
                	hideProgressBar();
                }else{
                	currentDetailEffect = gl2JNILib.getDetailMode(Constants.ZOMBIFY) + ZOMBIE0;
                }
                this.bZombieOn = true;
                currentEffect = effectMode;
                break;
            }
            // Robots default to ROBOT8, index 8.
            case Constants.ROBOTIFY:
            {
                unselectAllEffects();
                this.bVampireOn = false;
                this.bWolfOn = false;
                this.bZombieOn = false;
                if(!bRobotOn)
                {
                	showProgressBar();
                	currentDetailEffect = ROBOT8;
                	gl2JNILib.setEffectifyMode(Constants.ROBOTIFY, currentDetailEffect-ROBOT0, true);
                	hideProgressBar();
                }else{
                	currentDetailEffect = gl2JNILib.getDetailMode(Constants.ROBOTIFY) + ROBOT0;
                }
                this.bRobotOn = true;
                currentEffect = effectMode;
                break;
            }
            // On first open, nose applies NOSE1 (index 1) through the same call as the other
            // families. The read-back adds NOSE0 to the native index.
            case Constants.NOSE:
            {
                unselectMonsterEffects();
                if(!bNoseOn)
                {
                	showProgressBar();
                	currentDetailEffect = NOSE1;
                	gl2JNILib.setEffectifyMode(Constants.NOSE, currentDetailEffect-NOSE0, true);
                	hideProgressBar();
                }else{
                	currentDetailEffect = gl2JNILib.getDetailMode(Constants.NOSE) + NOSE0;
                }
                currentEffect = effectMode;

                break;
            }
            // Opening filters makes no native call. It only chooses which detail to highlight: the
            // active filter read back from the library when bFilterOn is set, otherwise FILTER0,
            // the off entry.
            case Constants.FILTER:
            {
                if(bFilterOn)
                {
                	currentDetailEffect = engine.getGl2jniLib().getDetailMode(Constants.FILTER) + FILTER0;
                }else{
                	currentDetailEffect =  FILTER0;
                }
                currentEffect = effectMode;


                break;
            }
            // Leaves before the strip and messenger handling below. mContext is cast to
            // NewPhotoActivity here, as in every other UI access in this class.
            case Constants.MOREAPPS:
            {
                ((NewPhotoActivity) mContext).showMoreApps();
                return;
            }
            // This toggle pattern is shared by most detail cases below. Tapping the highlighted
            // variant, or FATNORMAL, switches the family off and clears the highlight; any other
            // variant becomes current and switches it on. The native call gets the tapped index
            // and the new flag. FAT3 tapped while FAT2 is current sends (FATIFY, 3, true), and
            // FAT3 again sends (FATIFY, 3, false).
            case FATNORMAL:
            case FAT0:
            case FAT1:
            case FAT2:
            case FAT3:
            case FAT4:
            {
                showProgressBar();
                if(currentDetailEffect==effectMode || FATNORMAL == effectMode)
                {
                	this.bFatOn = false;
                	currentDetailEffect = -1;
                	
                 }else{
                	this.bFatOn = true;
                	currentDetailEffect = effectMode;
                }
               
                // The native call is made without hideProgressBar here. Detail codes fall to the
                // else branch after the switch, which hides the bar when the code is not below
                // Constants.EFFECT_MAXNUM.
                gl2JNILib.setEffectifyMode(Constants.FATIFY, effectMode-FAT0, this.bFatOn);

                break;
            }
            // Same toggle as fat but with no off entry. The index comes from BALD1, so BALD5 sends
            // 4.
            case BALD1:
            case BALD2:
            case BALD3:
            case BALD4:
            case BALD5:
            case BALD6:
            case BALD7:
            case BALD8:
            case BALD9:
            case BALD10:
            case BALD11:
            case BALD12:
            case BALD13:
            {
                showProgressBar();
                if(currentDetailEffect==effectMode)
                {
                	this.bBaldOn = false;
                	currentDetailEffect = -1;
                 }else{
                	this.bBaldOn = true;
                	currentDetailEffect = effectMode;
                }

                gl2JNILib.setEffectifyMode(Constants.BALDIFY, effectMode-BALD1, this.bBaldOn);

                break;
            }
            // Same as fat: OLDNORMAL always switches age off and sends index -1 with false.
            case OLDNORMAL:
            case OLD0:
            case OLD1:
            case OLD2:
            case OLD3:
            case OLD4:
            {
                showProgressBar();
                if(currentDetailEffect==effectMode || OLDNORMAL == effectMode)
                {
                	this.bOldOn = false;
                	currentDetailEffect = -1;
                	
                 }else{
                	this.bOldOn = true;
                	currentDetailEffect = effectMode;
                }
               
                gl2JNILib.setEffectifyMode(Constants.OLDIFY, effectMode-OLD0, this.bOldOn);

                break;
            }
            // Stache styles toggle like fat but go through the hair call. On the way on, the style
            // index and the current color offset are sent together. For example, STACHE_DALI in
            // brown sends (STACHEIFY, 8, 2, true).
            case STACHE_CHEVRON:
            case STACHE_HORSESHOE:
            case STACHE_HANDLEBAR:
            case STACHE_TOOTHBRUSH:
            case STACHE_HUNGARIAN:
            case STACHE_PENCIL:
            case STACHE_PETITE:
            case STACHE_DALI:
            case STACHE_ENGLISH:
            case STACHE_WALRUS:
            case STACHE_FUMANCHU:
            case STACHE_BAT:
            case STACHE_STACHEGOATEE:
            {
                showProgressBar();
                if(currentDetailEffect==effectMode)
                {
                	this.bStacheOn = false;
                	currentDetailEffect = -1;
                	// When a stache is switched off, style 0 is sent instead of the tapped index,
                	// along with the current color offset.
                	gl2JNILib.setEffectifyHairMode(Constants.STACHEIFY, 0, currentDetailColor-HAIR_COLOR_BLACK, this.bStacheOn);
                 }else{
                	this.bStacheOn = true;
                	currentDetailEffect = effectMode;
                	gl2JNILib.setEffectifyHairMode(Constants.STACHEIFY, effectMode - STACHE_NONE, currentDetailColor-HAIR_COLOR_BLACK, this.bStacheOn);
                }

                break;
            }
            // Beard styles also count from STACHE_NONE, so BEARD_GOATEE sends 704 - 600 = 104.
            // Switching a beard off sends style 0, as for staches.
            case BEARD_CLAUS:
            case BEARD_FRIENDLYMUTTONCHOPS:
            case BEARD_ANCHOR:
            case BEARD_BALBO:
            case BEARD_CHINCURTAIN:
            case BEARD_CHINSTRAP:
            case BEARD_GOATEE:
            case BEARD_HOLLYWOODIAN:
            case BEARD_MUTTONCHOPS:
            case BEARD_SOULPATCH:
            case BEARD_ZAPPA:
            case BEARD_BATBEARD:
            case BEARD_COLONEL:
            case BEARD_MUSKETEER:
            {
                showProgressBar();
                if(currentDetailEffect==effectMode)
                {
                	this.bBeardOn = false;
                	currentDetailEffect = -1;
                	gl2JNILib.setEffectifyHairMode(Constants.BEARDIFY, 0, currentDetailColor-HAIR_COLOR_BLACK, this.bBeardOn);
                 }else{
                	this.bBeardOn = true;
                	currentDetailEffect = effectMode;
                	gl2JNILib.setEffectifyHairMode(Constants.BEARDIFY, effectMode - STACHE_NONE, currentDetailColor-HAIR_COLOR_BLACK, this.bBeardOn);
                }
                break;
            }

            // Monster variants toggle like fat, each offset from its family's zero code. They
            // clear no other family, because that already happened when the family was opened.
            case WOLF0:
            case WOLF1:
            case WOLF2:
            case WOLF3:
            case WOLF4:
            {
                showProgressBar();
                if(currentDetailEffect==effectMode)
                {
                	this.bWolfOn = false;
                	currentDetailEffect = -1;
                 }else{
                	this.bWolfOn = true;
                	currentDetailEffect = effectMode;
                }

                gl2JNILib.setEffectifyMode(Constants.WOLFIFY, effectMode-WOLF0, this.bWolfOn);

                break;
            }

            case ZOMBIE0:
            case ZOMBIE1:
            case ZOMBIE2:
            case ZOMBIE3:
            case ZOMBIE4:
            case ZOMBIE5:
            case ZOMBIE6:
            {
                showProgressBar();
                if(currentDetailEffect==effectMode)
                {
                	this.bZombieOn = false;
                	currentDetailEffect = -1;
                 }else{
                	this.bZombieOn = true;
                	currentDetailEffect = effectMode;
                }

                gl2JNILib.setEffectifyMode(Constants.ZOMBIFY, effectMode-ZOMBIE0, this.bZombieOn);

                break;
            }
            case VAMPIRE0:
            case VAMPIRE1:
            case VAMPIRE2:
            case VAMPIRE3:
            case VAMPIRE4:
            {
                showProgressBar();
                if(currentDetailEffect==effectMode)
                {
                	this.bVampireOn = false;
                	currentDetailEffect = -1;
                 }else{
                	this.bVampireOn = true;
                	currentDetailEffect = effectMode;
                }

                gl2JNILib.setEffectifyMode(Constants.VAMPIFY, effectMode-VAMPIRE0, this.bVampireOn);

                break;
            }

            // Robot variants toggle the same way, with index 0..12 from ROBOT0.
            case ROBOT0:
            case ROBOT1:
            case ROBOT2:
            case ROBOT3:
            case ROBOT4:
            case ROBOT5:
            case ROBOT6:
            case ROBOT7:
            case ROBOT8:
            case ROBOT9:
            case ROBOT10:
            case ROBOT11:
            case ROBOT12:
            {
                showProgressBar();
                if(currentDetailEffect==effectMode)
                {
                	this.bRobotOn = false;
                	currentDetailEffect = -1;
                 }else{
                	this.bRobotOn = true;
                	currentDetailEffect = effectMode;
                }

                gl2JNILib.setEffectifyMode(Constants.ROBOTIFY, effectMode-ROBOT0, this.bRobotOn);

                break;
            }
            // NOSE1 is one-way: tapping it while it is highlighted does nothing. Otherwise it
            // becomes highlighted and sends index 1 with false, switching the nose effect off.
            case NOSE1:
            {
                if(currentDetailEffect!=effectMode)
                {
                	showProgressBar();
                	this.bNoseOn = false;
                	currentDetailEffect = effectMode;
                	gl2JNILib.setEffectifyMode(Constants.NOSE, effectMode-NOSE0, this.bNoseOn);
                }
                break;
            }
            // Nose shapes toggle with indexes 6..10 counted from NOSE0.
            case NOSE6:
            case NOSE7:
            case NOSE8:
            case NOSE9:
            case NOSE10:
            {
                showProgressBar();
                if(currentDetailEffect==effectMode)
                {
                	this.bNoseOn = false;
                	currentDetailEffect = -1;
                 }else{
                	this.bNoseOn = true;
                	currentDetailEffect = effectMode;
                }

                gl2JNILib.setEffectifyMode(Constants.NOSE, effectMode-NOSE0, this.bNoseOn);

                break;
            }
            // Brow variants toggle with indexes 0..6 from BROW0.
            case BROW0:
            case BROW1:
            case BROW2:
            case BROW3:
            case BROW4:
            case BROW5:
            case BROW6:
            {
                showProgressBar();
                if(currentDetailEffect==effectMode)
                {
                	this.bBrowOn = false;
                	currentDetailEffect = -1;
                 }else{
                	this.bBrowOn = true;
                	currentDetailEffect = effectMode;
                }
                
                gl2JNILib.setEffectifyMode(Constants.BROWIFY, effectMode-BROW0, this.bBrowOn);

                break;
            }
            // FILTER0 is one-way like NOSE1. It sends index 0 with false to switch filters off and
            // stays highlighted.
            case FILTER0:
            {
                if(currentDetailEffect!=effectMode)
                {
                	showProgressBar();
                	this.bFilterOn = false;
                	currentDetailEffect = effectMode;
                	gl2JNILib.setEffectifyMode(Constants.FILTER, effectMode-FILTER0, this.bFilterOn);
                }
                break;
            }
            // Filters 1..17 toggle, and the flag they set is what the filter family button shows.
            case FILTER1:
            case FILTER2:
            case FILTER3:
            case FILTER4:
            case FILTER5:
            case FILTER6:
            case FILTER7:
            case FILTER8:
            case FILTER9:
            case FILTER10:
            case FILTER11:
            case FILTER12:
            case FILTER13:
            case FILTER14:
            case FILTER15:
            case FILTER16:
            case FILTER17:
            {
                showProgressBar();
                if(currentDetailEffect==effectMode)
                {
                	this.bFilterOn = false;
                	currentDetailEffect = -1;
                 }else{
                	this.bFilterOn = true;
                	currentDetailEffect = effectMode;
                }

                gl2JNILib.setEffectifyMode(Constants.FILTER, effectMode-FILTER0, this.bFilterOn);

                break;
            }
            // Returns before the strip update and before the messenger flag is touched.
            case EDIT:
            {
                enterEditMode();
                return;
            }

           // The color is always stored. It is re-sent with the current style and that family's
           // flag only while beards or staches are open; under any other family it waits for the
           // next stache or beard call. For example, brown over a horseshoe stache sends
           // (STACHEIFY, 2, 2, bStacheOn).
           case HAIR_COLOR_BLACK:
           case HAIR_COLOR_BLONDE:
           case HAIR_COLOR_BROWN:
           case HAIR_COLOR_GREY:
           {
        	   showProgressBar();
        	   currentDetailColor = effectMode;
        	   if(currentEffect==Constants.BEARDIFY){
        		   gl2JNILib.setEffectifyHairMode(currentEffect, currentDetailEffect - STACHE_NONE, currentDetailColor-HAIR_COLOR_BLACK, this.bBeardOn);
        	   }else if(currentEffect==Constants.STACHEIFY){
        		   gl2JNILib.setEffectifyHairMode(currentEffect, currentDetailEffect - STACHE_NONE, currentDetailColor-HAIR_COLOR_BLACK, this.bStacheOn);
        	   }
        	   
        	   break;
           }
           // Codes with no case change no state but still reach the button update below.
           default:
               break;
        }
    	// Family codes other than sketch open the detail strip: the main strip fades out, and the
    	// detail strip is refilled for this family and faded in. Every other code, detail taps
    	// included, only reselects the tapped button and passes e to the superclass.
    	if(effectMode < Constants.EFFECT_MAXNUM && effectMode != Constants.SKETCHIFY)
    	{
    		View v = ((NewPhotoActivity) mContext).findViewById(R.id.effects_scroll_view);
    		v.animate().alpha(0).setDuration(200);
    		
    		// The detail strip becomes transparent at once and its animation listener is cleared.
    		// The listener closeDetailView attaches, which hides the view at the end of a fade, is
    		// therefore not attached to this fade.
    		EffectsHorizontalScrollView dsv = (EffectsHorizontalScrollView) ((NewPhotoActivity) mContext).findViewById(R.id.detail_scroll_view);
    		dsv.animate().alpha(0).setDuration(0).setListener(null);
    		// DetailEffectFactory supplies this family's detail buttons. updateEffectViews then
    		// adjusts their badges and labels and marks the current detail.
    		dsv.addEffects(DetailEffectFactory.getEffects(effectMode));

    		updateEffectViews(effectMode);
    		// Visibility must be restored because closeDetailView leaves the strip INVISIBLE after
    		// its fade.
    		dsv.setVisibility(View.VISIBLE);
    		dsv.animate().alpha(1).setDuration(200);
    		
    		// Posted rather than run now, so selection happens on a later pass of the handler's
    		// looper, after this method returns. For beards and staches the current color button
    		// is marked as well as the style.
    		handler.post(new Runnable() {
    			@Override
    			public void run() {
    				selectButtonAtIndex(currentDetailEffect);
    				if(effectMode==Constants.BEARDIFY||effectMode==Constants.STACHEIFY){
    					selectButtonAtIndex(currentDetailColor);
    				}
    				
    			}
    		});
    	}else{
    		//update the ui with what we know: the tap perhaps did nothing, but make the button selected
            handler.post(new Runnable() {
     			@Override
     			public void run() {
     				selectButtonAtIndex(effectMode);
     			}
     		});
    		// Hides the bar shown by the detail and sketch branches above.
    		hideProgressBar();
    		super.setEffect(e);
    		
    	}

            // Only the first handled tap requests the messenger button animation.
            if (!didShowMessengerButton){
                didShowMessengerButton = true;
                shouldAnimateMessengerButton = true;
            }
        }
    }

    /**
     * Clears the four monster flags and draws their family buttons off. Face families call it
     * because monsters and face effects are kept exclusive.
     */
    void unselectMonsterEffects(){
        bRobotOn=false;
        bWolfOn=false;
        bVampireOn=false;
        bZombieOn=false;

        unselectButtonAtIndex(Constants.ZOMBIFY);
        unselectButtonAtIndex(Constants.WOLFIFY);
        unselectButtonAtIndex(Constants.VAMPIFY);
        unselectButtonAtIndex(Constants.ROBOTIFY);
    }

    /**
     * Clears the seven face-family flags and draws their buttons off. Filter and sketch are left
     * alone.
     */
    void unselectNonMonsterEffects(){
        bNoseOn = false;
        bBrowOn = false;
        bBeardOn = false;
        bStacheOn = false;
        bBaldOn = false;
        bOldOn = false;
        bFatOn = false;

        unselectButtonAtIndex(Constants.FATIFY);
        unselectButtonAtIndex(Constants.OLDIFY);
        unselectButtonAtIndex(Constants.BALDIFY);
        unselectButtonAtIndex(Constants.STACHEIFY);
        unselectButtonAtIndex(Constants.BEARDIFY);
        unselectButtonAtIndex(Constants.BROWIFY);
        unselectButtonAtIndex(Constants.NOSE);
    }

    /**
     * Used when a monster family opens. The face families are cleared, then the four monster
     * buttons are drawn off. The monster flags themselves are left to the caller, which clears the
     * other three and sets its own.
     */
    void unselectAllEffects(){
        unselectNonMonsterEffects();
        unselectButtonAtIndex(Constants.ZOMBIFY);
        unselectButtonAtIndex(Constants.WOLFIFY);
        unselectButtonAtIndex(Constants.VAMPIFY);
        unselectButtonAtIndex(Constants.ROBOTIFY);
    }

    /**
     * Saves the visibility of the messenger layout and the choose-effect text for exitEditMode,
     * hides both and the top bar, then hands over to prepareEditMode. It runs from an EDIT tap and
     * from the long-press timer.
     */
    public void enterEditMode(){
        View messengerLayout = ((NewPhotoActivity)mContext).findViewById(R.id.messengerLayout);
        messengerButtonVisibility = messengerLayout.getVisibility();
        messengerLayout.setVisibility(View.GONE);

        View v = ((NewPhotoActivity)mContext).findViewById(R.id.chooseEffectTextFrameLayout);
        chooseEffectTextFrameLayoutVisibility = v.getVisibility();
        v.setVisibility(View.GONE);

        // INVISIBLE keeps the top bar's space in the layout, unlike the GONE used above.
        View topbar = ((NewPhotoActivity)mContext).findViewById(R.id.topbar);
        topbar.setVisibility(View.INVISIBLE);

        prepareEditMode();
    }

    /**
     * Runs the superclass exit first, then restores the two visibilities saved by enterEditMode.
     * If mContext is null only the superclass part runs.
     */
    @Override
    public void exitEditMode(){
        super.exitEditMode();
        if (mContext!=null) {
            View messengerLayout = ((NewPhotoActivity) mContext).findViewById(R.id.messengerLayout);
            messengerLayout.setVisibility(messengerButtonVisibility);

            View v = ((NewPhotoActivity) mContext).findViewById(R.id.chooseEffectTextFrameLayout);
            v.setVisibility(chooseEffectTextFrameLayoutVisibility);
        }
    }



    /**
     * Draws each purchased monster button other than type in its off state and clears that
     * monster's flag. selectButtonAtIndex calls this for every family code except filter, which is
     * how choosing one monster, or any face family, turns the other monsters off in the strip.
     */
    void resetMonsterButton(int type)
    {
    	 if (mContext !=null){
   	        EffectsHorizontalScrollView sv = (EffectsHorizontalScrollView) ((NewPhotoActivity) mContext).findViewById(R.id.effects_scroll_view);
   	        LinearLayout mContainer = sv.getContainer();

   	        if (mContainer != null && mContainer.getChildCount() > 0) {
   	        	IABSupport iabSupport = IABSupport.getInstance();
   	            for (int x = 0; x < mContainer.getChildCount(); x++) {
   	                EffectView effectView = (EffectView) mContainer.getChildAt(x);
   	                boolean purchased = false;
   	                try {
   	                    // A monster counts as purchased if the store reports it bought or an app
   	                    // is reported installed for its mode. An exception from either check is
   	                    // printed and leaves purchased false, so unpurchased monsters keep their
   	                    // current image.
   	                    if (iabSupport.isPurchased(effectView.getEffect()) || ALAppController.isAppInstalled(effectView.getEffect().getEffectMode(true)))
   	                        purchased = true;
   	                } catch (Exception ex) {
   	                    ex.printStackTrace();
   	                }

   	                if (effectView == null)     continue;
   	                
   	                
   	                // Passing a monster type leaves that monster's flag and button alone. Passing
   	                // a face family code clears every purchased monster.
   	                if(effectView.getEffect().getEffectMode(true) == Constants.ZOMBIFY&&type!=Constants.ZOMBIFY&&purchased){
 	                	 this.bZombieOn = false;
 	                	 effectView.setEffectButtonImage(R.drawable.effectify_zombify_136x136_bttn_off);
 	                 }else if(effectView.getEffect().getEffectMode(true) == Constants.WOLFIFY&&type!=Constants.WOLFIFY&&purchased){
 	                	 this.bWolfOn = false;
 	                	effectView.setEffectButtonImage(R.drawable.effectify_wolfify_136x136_bttn_off);
 	                 }else if(effectView.getEffect().getEffectMode(true) == Constants.VAMPIFY&&type!=Constants.VAMPIFY&&purchased){
 	                	 this.bVampireOn = false;
 	                	 effectView.setEffectButtonImage(R.drawable.effectify_vampify_136x136_bttn_off);
 	                 }else if(effectView.getEffect().getEffectMode(true) == Constants.ROBOTIFY&&type!=Constants.ROBOTIFY&&purchased){
 	                	 this.bRobotOn = false;
 	                	 effectView.setEffectButtonImage(R.drawable.effectify_robot_136x136_bttn_off);
 	                }

   	            }

   	        }

   	    }
    	
    }

    /**
     * Redraws one button from the current flags. The switch maps the code to its on or off
     * drawable. Family codes are then looked up in the main strip and detail codes in the detail
     * strip. Every other button in the searched range loses its selection ring, and in the detail
     * strip goes back to its default image, before the matched button receives the chosen
     * drawable.
     */
    void selectButtonAtIndex(int type) {
        int resId = -1;
        // Any family tap except filter first resets the other purchased monsters through
        // resetMonsterButton.
        if(type < Constants.EFFECT_MAXNUM&& type != Constants.FILTER){
            resetMonsterButton(type);
        }
        switch (type) {
            case Constants.FATIFY:
            {
                if (bFatOn){
                    resId = R.drawable.effectify_fatify_136x136_bttn_on;
                }else{
                    resId = R.drawable.effectify_fatify_136x136_bttn_off;
                }
                break;
            }
            case Constants.BALDIFY:
            {
                if (bBaldOn){
                    resId = R.drawable.effectify_baldify_136x136_bttn_on;
                }else{
                    resId = R.drawable.effectify_baldify_136x136_bttn_off;
                }
                break;
            }
            case Constants.OLDIFY:
            {
                if (bOldOn){
                    resId = R.drawable.effectify_oldify_136x136_bttn_on;
                }else{
                    resId = R.drawable.effectify_oldify_136x136_bttn_off;
                }
                break;
            }
            // From the BEARDIFY branch of setEffect this runs with bStacheOn just cleared, so it
            // draws the stache button off.
            case Constants.STACHEIFY:
            {
                if (bStacheOn){
                    resId = R.drawable.effectify_stacheify_136x136_bttn_on;
                }else{
                    resId = R.drawable.effectify_stacheify_136x136_bttn_off;
                }
                break;
            }
            case Constants.BROWIFY:
            {
                if (bBrowOn){
                    resId = R.drawable.effectify_browify_136x136_bttn_on;
                }else{
                    resId = R.drawable.effectify_browify_136x136_bttn_off;
                }
                break;
            }
            case Constants.VAMPIFY:
            {
                if (bVampireOn){
                    resId = R.drawable.effectify_vampify_136x136_bttn_on;
                }else{
                    resId = R.drawable.effectify_vampify_136x136_bttn_off;
                }
                break;
            }
            // From the STACHEIFY branch this runs with bBeardOn just cleared and draws the beard
            // button off.
            case Constants.BEARDIFY:
            {
                if (bBeardOn){
                    resId = R.drawable.effectify_beardify_136x136_bttn_on;
                }else{
                    resId = R.drawable.effectify_beardify_136x136_bttn_off;
                }
                break;
            }
            // The flag follows the three-step cycle in setEffect, so the button shows on for modes
            // 0 and 3 and off once the cycle wraps.
            case Constants.SKETCHIFY:
            {
                if (bSketchOn){
                    resId = R.drawable.effectify_sketchify_136x136_bttn_on;
                }else{
                    resId = R.drawable.effectify_sketchify_136x136_bttn_off;
                }
                break;
            }
            case Constants.WOLFIFY:
            {
                if (bWolfOn){
                    resId = R.drawable.effectify_wolfify_136x136_bttn_on;
                }else{
                    resId = R.drawable.effectify_wolfify_136x136_bttn_off;
                }
                break;
            }
            case Constants.ZOMBIFY:
            {
                if (bZombieOn){
                    resId = R.drawable.effectify_zombify_136x136_bttn_on;
                }else{
                    resId = R.drawable.effectify_zombify_136x136_bttn_off;
                }
                break;
            }
            case Constants.ROBOTIFY:
            {
                if (bRobotOn){
                    resId = R.drawable.effectify_robot_136x136_bttn_on;
                }else{
                    resId = R.drawable.effectify_robot_136x136_bttn_off;
                }
                break;
            }
            case Constants.NOSE:
            {
                if(bNoseOn){
                    resId = R.drawable.effectify_nose_136x136_bttn_on;
                }else{
                    resId = R.drawable.effectify_nose_136x136_bttn_off;
                }
                break;

            }
            // Filter skips the monster reset above. Its button shows on while any filter detail is
            // active.
            case Constants.FILTER:
            {
                if(bFilterOn){
                    resId = R.drawable.effectify_filter_136x136_bttn_on;
                }else{
                    resId = R.drawable.effectify_filter_136x136_bttn_off;
                }
                break;

            }
            // Each detail variant has its own drawable pair. Only the tapped variant is drawn on
            // or off from its family flag here; the loop below resets the other detail buttons to
            // their default images.
            case FAT0:
            {
                if (bFatOn){
                    resId = R.drawable.effectify_fat_20_on;
                }else{
                    resId = R.drawable.effectify_fat_20_off;
                }
                break;
            }
            case FAT1:
            {
                if (bFatOn){
                    resId = R.drawable.effectify_fat_100_on;
                }else{
                    resId = R.drawable.effectify_fat_100_off;
                }
                break;
            }
            case FAT2:
            {
                if (bFatOn){
                    resId = R.drawable.effectify_fat_200_on;
                }else{
                    resId = R.drawable.effectify_fat_200_off;
                }
                break;
            }
            case FAT3:
            {
                if (bFatOn){
                    resId = R.drawable.effectify_fat_400_on;
                }else{
                    resId = R.drawable.effectify_fat_400_off;
                }
                break;
            }
            case FAT4:
            {
                if (bFatOn){
                    resId = R.drawable.effectify_fat_600_on;
                }else{
                    resId = R.drawable.effectify_fat_600_off;
                }
                break;
            }
            case BALD1:
            {
                if (bBaldOn){
                    resId = R.drawable.effectify_bald_bald_on;
                }else{
                    resId = R.drawable.effectify_bald_bald_off;
                }
                break;
            }
            case BALD2:
            {
                if (bBaldOn){
                    resId = R.drawable.effectify_bald_combover_on;
                }else{
                    resId = R.drawable.effectify_bald_combover_off;
                }
                break;
            }
            case BALD3:
            {
                if (bBaldOn){
                    resId = R.drawable.effectify_bald_tuff_on;
                }else{
                    resId = R.drawable.effectify_bald_tuff_off;
                }
                break;
            }
            case BALD4:
            {
                if (bBaldOn){
                    resId = R.drawable.effectify_bald_recede_on;
                }else{
                    resId = R.drawable.effectify_bald_recede_off;
                }
                break;
            }
            case BALD5:
            {
                if (bBaldOn){
                    resId = R.drawable.effectify_bald_sweep_on;
                }else{
                    resId = R.drawable.effectify_bald_sweep_off;
                }
                break;
            }
            case BALD6:
            {
                if (bBaldOn){
                    resId = R.drawable.effectify_bald_alfalfa_on;
                }else{
                    resId = R.drawable.effectify_bald_alfalfa_off;
                }
                break;
            }
            case BALD7:
            {
                if (bBaldOn){
                    resId = R.drawable.effectify_bald_birthmark_on;
                }else{
                    resId = R.drawable.effectify_bald_birthmark_off;
                }
                break;
            }
            case BALD8:
            {
                if (bBaldOn){
                    resId = R.drawable.effectify_bald_fiar_on;
                }else{
                    resId = R.drawable.effectify_bald_fiar_off;
                }
                break;
            }
            case BALD9:
            {
                if (bBaldOn){
                    resId = R.drawable.effectify_bald_plugs_on;
                }else{
                    resId = R.drawable.effectify_bald_plugs_off;
                }
                break;
            }
            case BALD10:
            {
                if (bBaldOn){
                    resId = R.drawable.effectify_bald_stooge_on;
                }else{
                    resId = R.drawable.effectify_bald_stooge_off;
                }
                break;
            }
            case BALD11:
            {
                if (bBaldOn){
                    resId = R.drawable.effectify_bald_sweat_on;
                }else{
                    resId = R.drawable.effectify_bald_sweat_off;
                }
                break;
            }
            case BALD12:
            {
                if (bBaldOn){
                    resId = R.drawable.effectify_bald_samurai_on;
                }else{
                    resId = R.drawable.effectify_bald_samurai_off;
                }
                break;
            }
            case BALD13:
            {
                if (bBaldOn){
                    resId = R.drawable.effectify_bald_cueball_on;
                }else{
                    resId = R.drawable.effectify_bald_cueball_off;
                }
                break;
            }
            case OLD0:
            {
                if (bOldOn){
                    resId = R.drawable.effectify_age_20_years_on;
                }else{
                    resId = R.drawable.effectify_age_20_years_off;
                }
                break;
            }
            case OLD1:
            {
                if (bOldOn){
                    resId = R.drawable.effectify_age_40_years_on;
                }else{
                    resId = R.drawable.effectify_age_40_years_off;
                }
                break;
            }
            case OLD2:
            {
                if (bOldOn){
                    resId = R.drawable.effectify_age_60_years_on;
                }else{
                    resId = R.drawable.effectify_age_60_years_off;
                }
                break;
            }
            case OLD3:
            {
                if (bOldOn){
                    resId = R.drawable.effectify_age_80_years_on;
                }else{
                    resId = R.drawable.effectify_age_80_years_off;
                }
                break;
            }
            case OLD4:
            {
                if (bOldOn){
                    resId = R.drawable.effectify_age_99_years_on;
                }else{
                    resId = R.drawable.effectify_age_99_years_off;
                }
                break;
            }
            case STACHE_CHEVRON:
            {
                if (bStacheOn){
                    resId = R.drawable.effectify_staches_chevron_on;
                }else{
                    resId = R.drawable.effectify_staches_chevron_off;
                }
                break;
            }
            case STACHE_HORSESHOE:
            {
                if (bStacheOn){
                    resId = R.drawable.effectify_staches_horseshoe_on;
                }else{
                    resId = R.drawable.effectify_staches_horseshoe_off;
                }
                break;
            }
            case STACHE_HANDLEBAR:
            {
                if (bStacheOn){
                    resId = R.drawable.effectify_staches_handlebar_on;
                }else{
                    resId = R.drawable.effectify_staches_handlebar_off;
                }
                break;
            }
            case STACHE_TOOTHBRUSH:
            {
                if (bStacheOn){
                    resId = R.drawable.effectify_staches_toothbrush_on;
                }else{
                    resId = R.drawable.effectify_staches_toothbrush_off;
                }
                break;
            }
            case STACHE_HUNGARIAN:
            {
                resId = R.drawable.effectify_staches_hungarian_off;
                if (bStacheOn){
                    resId = R.drawable.effectify_staches_hungarian_on;
                }else{
                    resId = R.drawable.effectify_staches_hungarian_off;
                }
                break;
            }
            case STACHE_PENCIL:
            {
                if (bStacheOn){
                    resId = R.drawable.effectify_staches_pencil_on;
                }else{
                    resId = R.drawable.effectify_staches_pencil_off;
                }
                break;
            }
            case STACHE_PETITE:
            {
                if (bStacheOn){
                    resId = R.drawable.effectify_staches_petit_on;
                }else{
                    resId = R.drawable.effectify_staches_petit_off;
                }
                break;
            }
            case STACHE_DALI:
            {
                resId = R.drawable.effectify_staches_dali_off;
                if (bStacheOn){
                    resId = R.drawable.effectify_staches_dali_on;
                }else{
                    resId = R.drawable.effectify_staches_dali_off;
                }
                break;
            }
            case STACHE_ENGLISH:
            {
            	resId = R.drawable.effectify_staches_english_off;
                  
            	if (bStacheOn){
                    resId = R.drawable.effectify_staches_english_on;
                }else{
                    resId = R.drawable.effectify_staches_english_off;
                }
                
            	break;
            }
            case STACHE_WALRUS:
            {
                resId = R.drawable.effectify_staches_walrus_off;
                if (bStacheOn){
                    resId = R.drawable.effectify_staches_walrus_on;
                }else{
                    resId = R.drawable.effectify_staches_walrus_off;
                }
                break;
            }
            case STACHE_FUMANCHU:
            {
                resId = R.drawable.effectify_staches_funmanchu_off;
                if (bStacheOn){
                    resId = R.drawable.effectify_staches_funmanchu_on;
                }else{
                    resId = R.drawable.effectify_staches_funmanchu_off;
                }
                break;
            }
            case STACHE_BAT:
            {
                if (bStacheOn){
                    resId = R.drawable.effectify_staches_bat_on;
                }else{
                    resId = R.drawable.effectify_staches_bat_off;
                }
                break;
            }
            case BEARD_CLAUS:
            {
                if (bBeardOn){
                    resId = R.drawable.effectify_beards_claus_on;
                }else{
                    resId = R.drawable.effectify_beards_claus_off;
                }
                break;
            }
            case BEARD_FRIENDLYMUTTONCHOPS:
            {
                if (bBeardOn){
                    resId = R.drawable.effectify_beards_friendly_mutton_chops_on;
                }else{
                    resId = R.drawable.effectify_beards_friendly_mutton_chops_off;
                }
                break;
            }
            case STACHE_STACHEGOATEE:
            {
                if (bStacheOn){
                    resId = R.drawable.effectify_staches_stache_goatee_on;
                }else{
                    resId = R.drawable.effectify_staches_stache_goatee_off;
                }
                break;
            }
            // The IAP entries return before any button is touched.
            case STACHE_IAP:
            case BEARD_IAP:
            {
            	return;
            	
            }
            case BEARD_ANCHOR:
            {
                if (bBeardOn){
                    resId = R.drawable.effectify_beards_anchor_on;
                }else{
                    resId = R.drawable.effectify_beards_anchor_off;
                }
                break;
            }
            case BEARD_BALBO:
            {
            	resId = R.drawable.effectify_beards_balbo_off;
            	 if (bBeardOn){
                     resId = R.drawable.effectify_beards_balbo_on;
                 }else{
                     resId = R.drawable.effectify_beards_balbo_off;
                 }
            	break;
            }
            case BEARD_CHINCURTAIN:
            {
                if (bBeardOn){
                    resId = R.drawable.effectify_beards_chin_curtain_on;
                }else{
                    resId = R.drawable.effectify_beards_chin_curtain_off;
                }
                break;
            }
            case BEARD_CHINSTRAP:
            {
                if (bBeardOn){
                    resId = R.drawable.effectify_beards_chin_strap_on;
                }else{
                    resId = R.drawable.effectify_beards_chin_strap_off;
                }
                break;
            }
            case BEARD_GOATEE:
            {
                if (bBeardOn){
                    resId = R.drawable.effectify_beards_goatee_on;
                }else{
                    resId = R.drawable.effectify_beards_goatee_off;
                }
                break;
            }
            case BEARD_HOLLYWOODIAN:
            {
                if (bBeardOn){
                    resId = R.drawable.effectify_beards_hollywoodian_on;
                }else{
                    resId = R.drawable.effectify_beards_hollywoodian_off;
                }
                break;
            }
            case BEARD_MUTTONCHOPS:
            {
                if (bBeardOn){
                    resId = R.drawable.effectify_beards_mutton_chops_on;
                }else{
                    resId = R.drawable.effectify_beards_mutton_chops_off;
                }
                break;
            }
            case BEARD_SOULPATCH:
            {
                if (bBeardOn){
                    resId = R.drawable.effectify_beards_soul_patch_on;
                }else{
                    resId = R.drawable.effectify_beards_soul_patch_off;
                }
                break;
            }
            case BEARD_ZAPPA:
            {
                if (bBeardOn){
                    resId = R.drawable.effectify_beards_zappa_on;
                }else{
                    resId = R.drawable.effectify_beards_zappa_off;
                }
                break;
            }
            case BEARD_BATBEARD:
            {
                if (bBeardOn){
                    resId = R.drawable.effectify_beards_bat_on;
                }else{
                    resId = R.drawable.effectify_beards_bat_off;
                }
                break;
            }
            case BEARD_COLONEL:
            {
                if (bBeardOn){
                    resId = R.drawable.effectify_beards_colonel_on;
                }else{
                    resId = R.drawable.effectify_beards_colonel_off;
                }
                break;
            }
            case BEARD_MUSKETEER:
            {
                if (bBeardOn){
                    resId = R.drawable.effectify_beards_musketeer_on;
                }else{
                    resId = R.drawable.effectify_beards_musketeer_off;
                }
                break;
            }
            case WOLF0:
            {
                if (bWolfOn){
                    resId = R.drawable.effectify_wolf_00_on;
                }else{
                    resId = R.drawable.effectify_wolf_00_off;
                }
                break;
            }
            case WOLF1:
            {
                if (bWolfOn){
                    resId = R.drawable.effectify_wolf_01_on;
                }else{
                    resId = R.drawable.effectify_wolf_01_off;
                }
                break;
            }
            case WOLF2:
            {
                if (bWolfOn){
                    resId = R.drawable.effectify_wolf_02_on;
                }else{
                    resId = R.drawable.effectify_wolf_02_off;
                }
                break;
            }
            case WOLF3:
            {
                if (bWolfOn){
                    resId = R.drawable.effectify_wolf_03_on;
                }else{
                    resId = R.drawable.effectify_wolf_03_off;
                }
                break;
            }
            case WOLF4:
            {
                if (bWolfOn){
                    resId = R.drawable.effectify_wolf_04_on;
                }else{
                    resId = R.drawable.effectify_wolf_04_off;
                }
                break;
            }
            case ZOMBIE0:
            {
                if (bZombieOn){
                    resId = R.drawable.effectify_zombie_01_on;
                }else{
                    resId = R.drawable.effectify_zombie_01_off;
                }
                break;
            }
            case ZOMBIE1:
            {
                if (bZombieOn){
                    resId = R.drawable.effectify_zombie_02_on;
                }else{
                    resId = R.drawable.effectify_zombie_02_off;
                }
                break;
            }
            case ZOMBIE2:
            {
                if (bZombieOn){
                    resId = R.drawable.effectify_zombie_03_on;
                }else{
                    resId = R.drawable.effectify_zombie_03_off;
                }
                break;
            }
            case ZOMBIE3:
            {
                if (bZombieOn){
                    resId = R.drawable.effectify_zombie_04_on;
                }else{
                    resId = R.drawable.effectify_zombie_04_off;
                }
                break;
            }
            case ZOMBIE4:
            {
                if (bZombieOn){
                    resId = R.drawable.effectify_zombie_05_on;
                }else{
                    resId = R.drawable.effectify_zombie_05_off;
                }
                break;
            }
            case ZOMBIE5:
            {
                if (bZombieOn){
                    resId = R.drawable.effectify_zombie_06_on;
                }else{
                    resId = R.drawable.effectify_zombie_06_off;
                }
                break;
            }
            case ZOMBIE6:
            {
                if (bZombieOn){
                    resId = R.drawable.effectify_zombie_07_on;
                }else{
                    resId = R.drawable.effectify_zombie_07_off;
                }
                break;
            }
            case VAMPIRE0:
            {
                if (bVampireOn){
                    resId = R.drawable.effectify_vampire_00_on;
                }else{
                    resId = R.drawable.effectify_vampire_00_off;
                }
                break;
            }
            case VAMPIRE1:
            {
                if (bVampireOn){
                    resId = R.drawable.effectify_vampire_01_on;
                }else{
                    resId = R.drawable.effectify_vampire_01_off;
                }
                break;
            }
            case VAMPIRE2:
            {
                if (bVampireOn){
                    resId = R.drawable.effectify_vampire_02_on;
                }else{
                    resId = R.drawable.effectify_vampire_02_off;
                }
                break;
            }
            case VAMPIRE3:
            {
                if (bVampireOn){
                    resId = R.drawable.effectify_vampire_03_on;
                }else{
                    resId = R.drawable.effectify_vampire_03_off;
                }
                break;
            }
            case VAMPIRE4:
            {
                if (bVampireOn){
                    resId = R.drawable.effectify_vampire_04_on;
                }else{
                    resId = R.drawable.effectify_vampire_04_off;
                }
                break;
            }
            // Robot variants share two drawable pairs, one for ROBOT0..ROBOT7 and one for
            // ROBOT8..ROBOT12.
            case ROBOT0:
            case ROBOT1:
            case ROBOT2:
            case ROBOT3:
            case ROBOT4:
            case ROBOT5:
            case ROBOT6:
            case ROBOT7:
            {
                if (bRobotOn){
                    resId = R.drawable.effectify_robots_on;
                }else{
                    resId = R.drawable.effectify_robots_off;
                }
                break;
            }
            case ROBOT8:
            case ROBOT9:
            case ROBOT10:
            case ROBOT11:
            case ROBOT12:
            {
                if (bRobotOn){
                    resId = R.drawable.effectify_robot_droid_on;
                }else{
                    resId = R.drawable.effectify_robot_droid_off;
                }
                break;
            }
            // NOSE1 reverses the usual pattern. With nose on it picks no image (resId stays -1),
            // and with nose off it shows the select circle.
            case NOSE1:
            {
                if (bNoseOn){
                    resId = -1;
                }else{
                    resId = R.drawable.effectify_filters_select_circle;
                }
                break;
            }
            case NOSE6:
            {
                if (bNoseOn){
                    resId = R.drawable.effectify_noses_pointy_on;
                }else{
                    resId = R.drawable.effectify_noses_pointy_off;
                }
                break;
            }
            case NOSE7:
            {
            	resId = R.drawable.effectify_noses_warty_off;
                  
            	if (bNoseOn){
                    resId = R.drawable.effectify_noses_warty_on;
                }else{
                    resId = R.drawable.effectify_noses_warty_off;
                }
                
            	break;
            }
            case NOSE8:
            {
            	resId = R.drawable.effectify_noses_tiny_off;
                  
            	if (bNoseOn){
                    resId = R.drawable.effectify_noses_tiny_on;
                }else{
                    resId = R.drawable.effectify_noses_tiny_off;
                }
                
            	break;
            }
            case NOSE9:
            {
            	resId = R.drawable.effectify_noses_wide_off;
                  
            	if (bNoseOn){
                    resId = R.drawable.effectify_noses_wide_on;
                }else{
                    resId = R.drawable.effectify_noses_wide_off;
                }
                
            	break;
            }
            case NOSE10:
            {
            	resId = R.drawable.effectify_noses_bulbous_off;
                  
            	if (bNoseOn){
                    resId = R.drawable.effectify_noses_bulbous_on;
                }else{
                    resId = R.drawable.effectify_noses_bulbous_off;
                }
                
            	break;
            }
            case BROW0:
            {
                if (bBrowOn){
                    resId = R.drawable.effectify_brows_unibrow_on;
                }else{
                    resId = R.drawable.effectify_brows_unibrow_off;
                }
                break;
            }
            case BROW1:
            {
                if (bBrowOn){
                    resId = R.drawable.effectify_brows_caveman_on;
                }else{
                    resId = R.drawable.effectify_brows_caveman_off;
                }
                break;
            }
            case BROW2:
            {
                if (bBrowOn){
                    resId = R.drawable.effectify_brows_murayama_on;
                }else{
                    resId = R.drawable.effectify_brows_murayama_off;
                }
                break;
            }
            case BROW3:
            {
                if (bBrowOn){
                    resId = R.drawable.effectify_brows_spock_on;
                }else{
                    resId = R.drawable.effectify_brows_spock_off;
                }
                break;
            }
            case BROW4:
            {
                if (bBrowOn){
                    resId = R.drawable.effectify_brows_groucho_on;
                }else{
                    resId = R.drawable.effectify_brows_groucho_off;
                }
                break;
            }
            case BROW5:
            {
                if (bBrowOn){
                    resId = R.drawable.effectify_brows_nobrow_on;
                }else{
                    resId = R.drawable.effectify_brows_nobrow_off;
                }
                break;
            }
            case BROW6:
            {
                if (bBrowOn){
                    resId = R.drawable.effectify_brows_pencil_on;
                }else{
                    resId = R.drawable.effectify_brows_pencil_off;
                }
                break;
            }
            // Colors have only an on image, because the color being selected is always the chosen
            // one. The loop below resets the other color slots to their defaults.
            case HAIR_COLOR_BLACK:
            {
                resId = R.drawable.effectify_hair_color_black_on;

                break;
            }
            case HAIR_COLOR_BLONDE:
            {
                resId = R.drawable.effectify_hair_color_blonde_on;
                break;
            }
            case HAIR_COLOR_BROWN:
            {
                resId = R.drawable.effectify_hair_color_brown_on;
                break;
            }
            case HAIR_COLOR_GREY:
            {
                resId = R.drawable.effectify_hair_color_grey_on;
                break;
            }
            default:
                break;
        }

        EffectsHorizontalScrollView sv;
        // Codes below Constants.EFFECT_MAXNUM are family buttons in the main strip. Every other
        // code is looked up in the detail strip.
        if(type < Constants.EFFECT_MAXNUM){
            sv = (EffectsHorizontalScrollView) ((NewPhotoActivity) mContext).findViewById(R.id.effects_scroll_view);

        }else{
            sv = (EffectsHorizontalScrollView) ((NewPhotoActivity) mContext).findViewById(R.id.detail_scroll_view);

        }
        LinearLayout mContainer = sv.getContainer();

        // Nothing is drawn while the strip has no children.
        if (mContainer != null && mContainer.getChildCount() > 0) {
            int startIndex = 0;
            int endIndex = mContainer.getChildCount();
            // hair colors occupy the first four detail buttons; styles follow them
            switch(type){
            case HAIR_COLOR_BLACK:
            case HAIR_COLOR_BLONDE:
            case HAIR_COLOR_BROWN:
            case HAIR_COLOR_GREY:
            endIndex = 4;
            }
            // Stache and beard styles skip the first four slots, so clearing rings and images
            // never touches the color buttons. For example, STACHE_DALI searches from index 4 to
            // the end, and a color searches only indexes 0..3.
            if(STACHE_NONE<type&&type<BEARD_IAP){
            	startIndex = 4;
            }
            
            
            // If no button in range matches, index stays 0, and the first child of the container
            // receives the image below.
            int index = 0;
            for (int x = startIndex; x < endIndex; x++) {
                EffectView effectView = (EffectView) mContainer.getChildAt(x);
                
                if (effectView != null){
                	effectView.findViewById(R.id.selectionView).setVisibility(View.GONE);
                    if (effectView.getEffect().getEffectMode(true) == type) {
                        index = x;
                    }else if(type>Constants.EFFECT_MAXNUM) {
                        effectView.setEffectButtonImage(effectView.getEffect().getImageResource());
                    }
                }
            }

            EffectView effectView = (EffectView) mContainer.getChildAt(index);
            // Only filter details show the selection ring. The loop above hid the ring on every
            // button in range.
            if(FILTER0<=type && type <=FILTER17)
            	effectView.findViewById(R.id.selectionView).setVisibility(View.VISIBLE);
            // -1 means the switch found no drawable for this code, as with NOSE1 while nose is on,
            // or any filter detail code, which has no case. The matched button then keeps the
            // image the loop left it.
            if (resId == -1){
                Log.e("BlazarModel", "wrong resId...");
            } else {
                if (effectView != null){
                    effectView.setEffectButtonImage(resId);
                }
            }
        }
    }

    /**
     * Draws one family's main-strip button in its off state without touching its flag. Any code
     * that is not a family code listed here returns at once.
     */
    void unselectButtonAtIndex(int type) {

        int resId = -1;
        switch (type) {

            case Constants.FATIFY:
            {
               resId = R.drawable.effectify_fatify_136x136_bttn_off;
                break;
            }
            case Constants.NOSE:
            {
                resId = R.drawable.effectify_nose_136x136_bttn_off;
                break;
            }
            case Constants.FILTER:
            {
                resId = R.drawable.effectify_filter_136x136_bttn_off;
                break;
            }
            case Constants.BALDIFY:
            {
                resId = R.drawable.effectify_baldify_136x136_bttn_off;
                break;
            }
            case Constants.OLDIFY:
            {
                resId = R.drawable.effectify_oldify_136x136_bttn_off;
                break;
            }
            case Constants.STACHEIFY:
            {
                resId = R.drawable.effectify_stacheify_136x136_bttn_off;
                break;
            }
            case Constants.BROWIFY:
            {
                resId = R.drawable.effectify_browify_136x136_bttn_off;
                break;
            }
            case Constants.VAMPIFY:
            {
                resId = R.drawable.effectify_vampify_136x136_bttn_off;
                break;
            }
            case Constants.BEARDIFY:
            {
                resId = R.drawable.effectify_beardify_136x136_bttn_off;
                break;
            }
            case Constants.SKETCHIFY:
            {
                resId = R.drawable.effectify_sketchify_136x136_bttn_off;
                break;
            }
            case Constants.WOLFIFY:
            {
                resId = R.drawable.effectify_wolfify_136x136_bttn_off;
                break;
            }
            case Constants.ZOMBIFY:
            {
                resId = R.drawable.effectify_zombify_136x136_bttn_off;
                break;
            }
            case Constants.ROBOTIFY:
            {
                resId = R.drawable.effectify_robot_136x136_bttn_off;
                break;
            }
            default: {
                return; // exit early
            }
        }
        if(resId != -1){
        // Only the main strip is searched, since only family codes reach this point.
        EffectsHorizontalScrollView sv = (EffectsHorizontalScrollView) ((NewPhotoActivity) mContext).findViewById(R.id.effects_scroll_view);
        LinearLayout mContainer = sv.getContainer();

        if (mContainer != null && mContainer.getChildCount() > 0) {
            int index = 0;
            for (int x = 0; x < mContainer.getChildCount(); x++) {
                EffectView effectView = (EffectView) mContainer.getChildAt(x);
                // If several buttons match, the last one wins. If none matches, the first button
                // in the strip gets the off image.
                if ((effectView != null) && (effectView.getEffect().getEffectMode(true)== type)) {
                    index = x;
                }
            }
            
            EffectView effectView = (EffectView) mContainer.getChildAt(index);
            if (effectView != null){
                effectView.setEffectButtonImage(resId);
            }
          
        }
        }

    }



    /**
     * Simulates a purchase for testing: a background thread waits one second, then posts
     * done.success() to the shared handler, so the callback runs on the handler's thread and not
     * on the worker.
     */
    public void purchaseDebug(final IABTestCallback done) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            done.success();
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Callback for purchaseDebug. Only success is invoked in this class.
     */
    public interface IABTestCallback {
        void success();
        void error();
    }

    /**
     * @brief Updates EffectsHorizontalScrollView to reflect current state of effects
     */
    @Override
    public void updateEffectsHorizontalScrollView() {

        // Returns quietly when there is no context or the main strip is missing.
        if (mContext != null) {
            EffectsHorizontalScrollView v = (EffectsHorizontalScrollView) ((NewPhotoActivity) mContext).findViewById(R.id.effects_scroll_view);
            if (v == null)
                return;

            LinearLayout mContainer = v.getContainer();
        
            if (mContainer != null && mContainer.getChildCount() > 0) {
            	IABSupport iabSupport = IABSupport.getInstance();

                for (int x = 0; x < mContainer.getChildCount(); x++) {
                    EffectView effectView = (EffectView) mContainer.getChildAt(x);

                    if (effectView == null)
                        continue;

                    int effectMode = effectView.getEffect().getEffectMode(true);

                    // Purchase is checked in two steps: the store first, then an installed app for
                    // the same mode. An exception from the store is printed and falls through to
                    // the app check.
                    boolean purchased = false;
                    try {
                        purchased = iabSupport.isPurchased(effectView.getEffect());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                	
                    if (!purchased) {
                        purchased = ALAppController.isAppInstalled(effectMode);
                    }
                	
                    // Families fall into two groups. Fat, stache, brow, beard, nose and filter
                    // show on or off from their flag alone. Bald, old, vampire, wolf, zombie,
                    // sketch and robot show the iap drawable until purchased, whatever their flag.
                    int resId = -1;
                    switch(effectMode) {
                    case Constants.FATIFY:
                    {
                        if (bFatOn) {
                            resId = R.drawable.effectify_fatify_136x136_bttn_on;
                        } else {
                            resId = R.drawable.effectify_fatify_136x136_bttn_off;
                        }

                        break;
                    }
                    case Constants.BALDIFY:
                    {
                    	if (!purchased) {
                            resId = R.drawable.effectify_baldify_136x136_bttn_iap;
                        }
                    	else if (bBaldOn) {
                            resId = R.drawable.effectify_baldify_136x136_bttn_on;
                        } else {
                            resId = R.drawable.effectify_baldify_136x136_bttn_off;
                        }
                    	
                        break;
                    }
                    case Constants.OLDIFY:
                    {
                    	if (!purchased) {
                            resId = R.drawable.effectify_oldify_136x136_bttn_iap;
                        }
                    	else if (bOldOn) {
                            resId = R.drawable.effectify_oldify_136x136_bttn_on;
                        } else {
                            resId = R.drawable.effectify_oldify_136x136_bttn_off;
                        }
                    	
                        break;
                    }
                    case Constants.STACHEIFY:
                    {
                        if (bStacheOn) {
                            resId = R.drawable.effectify_stacheify_136x136_bttn_on;
                        } else {
                            resId = R.drawable.effectify_stacheify_136x136_bttn_off;
                        }
                        break;
                    }
                    case Constants.BROWIFY:
                    {
                        if (bBrowOn) {
                            resId = R.drawable.effectify_browify_136x136_bttn_on;
                        } else {
                            resId = R.drawable.effectify_browify_136x136_bttn_off;
                        }
                        break;
                    }
                    case Constants.VAMPIFY:
                    {
                       if (!purchased) {
                          resId = R.drawable.effectify_vampify_136x136_bttn_iap;
                       } else if (bVampireOn) {
                          resId = R.drawable.effectify_vampify_136x136_bttn_on;
                       } else {
                          resId = R.drawable.effectify_vampify_136x136_bttn_off;
                       }
                    	
                        break;
                    }

                    case Constants.BEARDIFY:
                    {
                        if (bBeardOn) {
                            resId = R.drawable.effectify_beardify_136x136_bttn_on;
                        } else {
                            resId = R.drawable.effectify_beardify_136x136_bttn_off;
                        }
                        break;
                    }
                    case Constants.NOSE:
                    {
                        if (bNoseOn) {
                            resId = R.drawable.effectify_nose_136x136_bttn_on;
                        } else {
                            resId = R.drawable.effectify_nose_136x136_bttn_off;
                        }
                        break;
                    }

                    case Constants.FILTER:
                    {
                        if (bFilterOn) {
                            resId = R.drawable.effectify_filter_136x136_bttn_on;
                        } else {
                            resId = R.drawable.effectify_filter_136x136_bttn_off;
                        }
                        break;
                    }

                    case Constants.WOLFIFY:
                    {
                    	if (!purchased) {
                          resId = R.drawable.effectify_wolfify_136x136_bttn_iap;
                        }
                    	else if (bWolfOn) {
                            resId = R.drawable.effectify_wolfify_136x136_bttn_on;
                        } else {
                            resId = R.drawable.effectify_wolfify_136x136_bttn_off;
                        }
                        break;
                    }
                    case Constants.ZOMBIFY:
                    {
                    	if (!purchased) {
                           resId = R.drawable.effectify_zombify_136x136_bttn_iap;
                        } 
                    	else if (bZombieOn) {
                            resId = R.drawable.effectify_zombify_136x136_bttn_on;
                        } else {
                            resId = R.drawable.effectify_zombify_136x136_bttn_off;
                        }
                        break;
                    }
                    case Constants.SKETCHIFY:
                    {
                    	if (!purchased) {
                            resId = R.drawable.effectify_sketchify_136x136_bttn_iap;
                        } 
                    	else if (bSketchOn) {
                            resId = R.drawable.effectify_sketchify_136x136_bttn_on;
                        } else {
                            resId = R.drawable.effectify_sketchify_136x136_bttn_off;
                        }
                        break;
                    }
                    case Constants.ROBOTIFY:
                    {
                    	if (!purchased) {
                            resId = R.drawable.effectify_robot_136x136_bttn_iap;
                        } 
                    	else if (bRobotOn) {
                            resId = R.drawable.effectify_robot_136x136_bttn_on;
                        } else {
                            resId = R.drawable.effectify_robot_136x136_bttn_off;
                        }
                        break;
                    }
                    // The more-apps entry shows its label in center_text instead of changing its
                    // image, so resId stays -1.
                    case Constants.MOREAPPS:
                    {
                    	 TextView tv = (TextView) effectView.findViewById(R.id.center_text);
                         tv.setText(R.string.moreapps_text);
                         tv.setVisibility(View.VISIBLE);
                         break;
                    }
                    default:
                    	break;
                    }
                    
                    // Codes with no case keep their current image.
                    if (resId != -1)
                        effectView.setEffectButtonImage(resId);

                    // Only purchased effects lose their badge here. An unpurchased button's badge
                    // is left as it was.
                    if (purchased)
                        effectView.findViewById(R.id.effect_image_badge).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Refreshes the detail strip for the open family. It hides the badge on unlocked effects,
     * shows text labels for stache and beard styles, and gives the fat off entry a centered title.
     * It also passes the button whose code equals currentDetailEffect to setSelectedEffect. The
     * label rules follow currentEffect, while effectMode only decides whether a button is marked
     * at all.
     */
    @Override
    public void updateEffectViews(int effectMode) {
        if (mContext!=null) {
        	
            EffectsHorizontalScrollView dsv = (EffectsHorizontalScrollView) ((NewPhotoActivity) mContext).findViewById(R.id.detail_scroll_view);
            // For beards and staches, addEffects is called here with currentEffect's buttons, in
            // addition to the call setEffect made just before.
            if(currentEffect==Constants.BEARDIFY || currentEffect==Constants.STACHEIFY){
            dsv.addEffects(DetailEffectFactory.getEffects(currentEffect));
            }
            LinearLayout mContainer = dsv.getContainer();
            
            if (mContainer != null && mContainer.getChildCount() > 0) {
                EffectView selectedEffectView = null;
                for (int x = 0; x < mContainer.getChildCount(); x++) {
                    EffectView effectView = (EffectView) mContainer.getChildAt(x);

                    if (effectView == null)
                        continue;

                    ImageView iv = ((ImageView) effectView.findViewById(R.id.effect_image_badge));
                    TextView tv = ((TextView) effectView.findViewById(R.id.effect_text));
                    Effect e = effectView.getEffect();

                    // EffectifyEffect is the only effect type whose unlock state is checked.
                    // Badges on other effects are left as set.
                    if (e instanceof EffectifyEffect) {
                        if (((EffectifyEffect) e).isUnlocked()) {
                            iv.setVisibility(View.GONE);
                        }
                    }
                    
                    // Stache and beard buttons always show their text and no badge, overriding the
                    // unlock check above.
                    if(currentEffect==Constants.BEARDIFY||currentEffect==Constants.STACHEIFY){
                    	iv.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);
                     }else if (currentEffect == Constants.FATIFY){
                    	 // Only the FATNORMAL button changes here: its small label is hidden and
                    	 // its title is shown centered.
                    	 int fatEffectMode = effectView.getEffect().getEffectMode(true);
                    	 if(FATNORMAL == fatEffectMode){
                    		 tv.setVisibility(View.GONE);
                    		 TextView centerText = (TextView) effectView.findViewById(R.id.center_text);
                             centerText.setText(effectView.getEffect().getTitle());
                             centerText.setVisibility(View.VISIBLE);
                         }
                    	 
                    }
                    // Under sketch no button is marked. For any other mode, the button whose code
                    // equals currentDetailEffect is remembered.
                    switch(effectMode){
                    case Constants.SKETCHIFY:
                    break;
                    default:
                    if(e.getEffectMode(true)== currentDetailEffect)
                    {
                    	selectedEffectView = effectView;
                    }
                    	
                    	break;
                    	
                    }
                    // Runs inside the loop, so once a match is found it is passed again for every
                    // later button, always with the same view and the model's effect field.
                    if (selectedEffectView != null)
                    dsv.setSelectedEffect(effect,selectedEffectView);
                }
            }
        }
    }

    /**
     * On touch down, unless the native library is already editing, it starts a 500 ms timer that
     * calls enterEditMode. The Runnable is kept in longPress so handleActionUp can cancel it when
     * the finger lifts first.
     */
    @Override
    public void handleActionDown(){
        if(mContext !=null && !engine.getGl2jniLib().isEditing()) {
            //do the long press stuff
            handler.postDelayed(longPress = new Runnable() {
                @Override
                public void run() {
                    enterEditMode();
                }
            }, 500);
        }
    }

    /** The pending long press; a release before it runs makes the press a tap. */
    private Runnable longPress;

    /**
     * Cancels the pending long press before anything else, so a release within 500 ms makes the
     * press a plain tap.
     */
    @Override
    public void handleActionUp() {
        handler.removeCallbacks(longPress);
        if (mContext != null) {
            ImageView iv = (ImageView) ((NewPhotoActivity) mContext).findViewById(R.id.edit_apply_button);
            GL2JNILib gl2JNILib = engine.getGl2jniLib();
            // The apply button shows the green check once the native library reports enough
            // editing, and the plain check otherwise. This runs on every release.
            if(gl2JNILib.didEditEnough()) {
                iv.setBackgroundResource(R.drawable.oldify_kiosk_green_check_circle_bttn);
            }else{
                iv.setBackgroundResource(R.drawable.oldify_kiosk_check_circle_bttn);
            }
        }
    }

    /**
     * Resets currentEffect, so hair colors stop applying. It fades the detail strip out and makes
     * it INVISIBLE when the fade ends, fades the main strip back in, and redraws the main strip
     * from the flags. setEffect clears that end listener before reopening the strip.
     */
    @Override
    public void closeDetailView(){
        if(mContext!=null){
            currentEffect = -1;
            final View v = ((NewPhotoActivity)mContext).findViewById(R.id.detail_scroll_view);
            if(v != null){
            	v.animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
            	    @Override public void onAnimationEnd(Animator animation) {
            	       v.setVisibility(View.INVISIBLE);
            	    }
            	});
            }

            View v1 = ((NewPhotoActivity)mContext).findViewById(R.id.effects_scroll_view);
            if(v1 != null){
            	v1.animate().alpha(1).setDuration(200);
            }
           updateEffectsHorizontalScrollView();
        }
    }

    /**
     * After the superclass records the unlock, both strips are refreshed so badges and iap
     * drawables reflect it. The effect is then applied as if tapped, which for a family code opens
     * its detail strip.
     */
    @Override
    public void unlockEffect(Effect effect) {
        super.unlockEffect(effect);
        updateEffectViews(effect.getEffectMode(true));
        updateEffectsHorizontalScrollView();
        setEffect(effect);
    }

    /**
     * Builds the purchase interstitial for the effect's SKU from matching title, description and
     * preview drawables, and adds it as a fragment over the content view. It always returns true.
     */
    @Override
    public boolean showProductInterstitial(Effect effect) {
        // The pending effect is kept until a button is pressed. Back and home close the
        // interstitial without one, so isShowingProductInterstitial asks the fragment.
        isShowingProductInterstitial = true;
        // onFragmentInteraction reads purchasingEffect when the yes button is pressed.
        purchasingEffect = effect;

        String title = "";
        String description = "";
        // getSKU throws FreeEffectException for a free effect. The exception is printed and sku
        // stays null, so no branch below matches and the fragment gets an empty title, an empty
        // description and no images.
        String sku = null;
        try {
            sku = effect.getSKU();
        } catch (FreeEffectException e) {
            e.printStackTrace();
        }

        int[] images = new int[0];

        Resources r = mContext.getResources();
        // The literal is compared with sku, not the other way round, so a null sku falls through
        // every branch without throwing. Each known SKU picks its string resources and the preview
        // drawables passed to the fragment.
        if("effectifyfat".equals(sku)) {
            title = r.getString(R.string.title_fat);
            description = r.getString(R.string.desc_fat);
            images = new int[]{ R.drawable.effectify_interstitial_fat_more_weight_01, R.drawable.effectify_interstitial_fat_more_weight_02};
        } else if("effectifystache".equals(sku)) {
            title = r.getString(R.string.title_stache);
            description = r.getString(R.string.desc_stache);
            images = new int[]{ R.drawable.effectify_interstitial_stache_horseshoe, R.drawable.effectify_interstitial_stache_fun_manchu, R.drawable.effectify_interstitial_stache_dali, R.drawable.effectify_interstitial_stache_hungarian, R.drawable.effectify_interstitial_stache_bat, R.drawable.effectify_interstitial_stache_pencil, R.drawable.effectify_interstitial_stache_toothbrush};
        } else if("effectifybeard".equals(sku)) {
            title = r.getString(R.string.title_beard);
            description = r.getString(R.string.desc_beard);
            images = new int[]{ R.drawable.effectify_interstitial_beard_friendly_muttonchops, R.drawable.effectify_interstitial_beard_colonel, R.drawable.effectify_interstitial_beard_zappa, R.drawable.effectify_interstitial_beard_muttonchops, R.drawable.effectify_interstitial_beard_bat, R.drawable.effectify_interstitial_beard_chinstrap, R.drawable.effectify_interstitial_beard_soul_patch, R.drawable.effectify_interstitial_beard_anchor};
        } else if("effectifyold".equals(sku)) {
            title = r.getString(R.string.title_old);
            description = r.getString(R.string.desc_old);
            images = new int[]{ R.drawable.effectify_interstitial_old_more_ages_01, R.drawable.effectify_interstitial_old_more_ages_02};
        } else if("effectifyrobot".equals(sku)) {
            title = r.getString(R.string.title_robot);
            description = r.getString(R.string.desc_robot);
            images = new int[]{ R.drawable.effectify_interstitial_robot_01, R.drawable.effectify_interstitial_robot_02, R.drawable.effectify_interstitial_robot_03, R.drawable.effectify_interstitial_robot_04, R.drawable.effectify_interstitial_robot_05};
        } else if("effectifybald".equals(sku)) {
            title = r.getString(R.string.title_bald);
            description = r.getString(R.string.desc_bald);
            images = new int[]{ R.drawable.effectify_interstitial_bald_01, R.drawable.effectify_interstitial_bald_02, R.drawable.effectify_interstitial_bald_03, R.drawable.effectify_interstitial_bald_04, R.drawable.effectify_interstitial_bald_05, R.drawable.effectify_interstitial_bald_06, R.drawable.effectify_interstitial_bald_07, R.drawable.effectify_interstitial_bald_08, R.drawable.effectify_interstitial_bald_09, R.drawable.effectify_interstitial_bald_10, R.drawable.effectify_interstitial_bald_11, R.drawable.effectify_interstitial_bald_12, R.drawable.effectify_interstitial_bald_13};
        } else if("effectifywerewolf".equals(sku)) {
            title = r.getString(R.string.title_wolf);
            description = r.getString(R.string.desc_wolf);
            images = new int[]{ R.drawable.effectify_interstitial_wolf_01, R.drawable.effectify_interstitial_wolf_02, R.drawable.effectify_interstitial_wolf_03, R.drawable.effectify_interstitial_wolf_04, R.drawable.effectify_interstitial_wolf_05};
        } else if("effectifyvampire".equals(sku)) {
            title = r.getString(R.string.title_vampire);
            description = r.getString(R.string.desc_vampire);
            images = new int[]{ R.drawable.effectify_interstitial_vampire_01, R.drawable.effectify_interstitial_vampire_02, R.drawable.effectify_interstitial_vampire_03, R.drawable.effectify_interstitial_vampire_04, R.drawable.effectify_interstitial_vampire_05};
        } else if("effectifyzombie".equals(sku)) {
            title = r.getString(R.string.title_zombie);
            description = r.getString(R.string.desc_zombie);
            images = new int[]{ R.drawable.effectify_interstitial_zombie_00, R.drawable.effectify_interstitial_zombie_01, R.drawable.effectify_interstitial_zombie_02, R.drawable.effectify_interstitial_zombie_03, R.drawable.effectify_interstitial_zombie_04, R.drawable.effectify_interstitial_zombie_05, R.drawable.effectify_interstitial_zombie_06};
        } else if("effectifysketch".equals(sku)) {
            title = r.getString(R.string.title_sketch);
            description = r.getString(R.string.desc_sketch);
            images = new int[]{ R.drawable.effectview_interstitial_sketchify0, R.drawable.effectview_interstitial_sketchify1 };
        }

        // The fragment goes over android.R.id.content and onto the back stack under its class
        // name, the same name onFragmentInteraction pops.
        productInterstitialFragment = ProductInterstitialFragment.newInstance(title, description, images, sku);

        ((NewPhotoActivity) mContext).getFragmentManager().beginTransaction().add(android.R.id.content, productInterstitialFragment).addToBackStack(ProductInterstitialFragment.class.getName()).commit();

        return true;
    }

    /**
     * Flushes pending fragment transactions first, so a commit just made by
     * showProductInterstitial, or a pop from onFragmentInteraction, is reflected in isAdded.
     */
    @Override
    public boolean isShowingProductInterstitial() {
        ((NewPhotoActivity) mContext).getFragmentManager().executePendingTransactions();
        return productInterstitialFragment != null && productInterstitialFragment.isAdded();
    }

    /**
     * Only the yes button starts a purchase of the stored effect. Any button then pops the
     * interstitial's back-stack entry, and every entry above it, and clears the showing flag.
     */
    @Override
    public void onFragmentInteraction(int resId) {
        if(resId == R.id.yesbutton) {
            ((NewPhotoActivity) mContext).purchaseEffect(purchasingEffect);
        }
        ((NewPhotoActivity) mContext).getFragmentManager().popBackStack(ProductInterstitialFragment.class.getName(), android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        isShowingProductInterstitial = false;
    }
}
