/*
 * Java entry points into the native library gl2jni; every method body is implemented in native
 * code. The class loads the library in its static initializer, so the library is present before
 * any of these methods can run. init and step are static and need no object. All the other methods
 * belong to an instance, and JNI passes the calling GL2JNILib object to the native side.
 * Parameters are plain ints, floats, strings, arrays and an AssetManager. Mode arguments therefore
 * carry Constants codes or ALAppController.getGenMode results unchecked.
 */
package com.zaldatix.glJni;

import android.content.res.AssetManager;

// Wrapper for native library
public class GL2JNILib {

    static {
         // Runs once, when the class is first initialized. On Android this resolves to
         // libgl2jni.so from the app's native library directory. If that library is missing, an
         // UnsatisfiedLinkError is raised and the class cannot be used.
         System.loadLibrary("gl2jni");
    }

    /**
     * Static natives bind to the class, not to an object, so they can be called before any
     * GL2JNILib instance exists.
     */
    public static native void init(int width, int height);
    public static native void step();

    public native void initJNI();
    public native void deleteFrameBuffer();
    public native void setFrameBuffer();
    public native void reloadTextures();
    public native void shutdown();

    public native void makeFatFace();
    public native void makeFatReq();
    /**
     * gen_mode has the same int type as the codes ALAppController.getGenMode returns, such as
     * WOLFIFY or EFFECTIFY. Getting the value right is up to the caller, since nothing on the Java
     * side validates it.
     */
    public native void makeAction(int gen_mode);
    public native void setGenMode(int mode);
    public native void setCurrFace(int id);
    /**
     * The native side receives the Java AssetManager object itself and can read packaged assets
     * through it.
     */
    public native void setAssetManager(AssetManager asset);
    public native void faceAnimate();
    public native void faceDraw(int frame_no, int faceIdx);
    /**
     * Returns an int computed by native code. The Java side does not interpret it.
     */
    public native int loadTexture(String path,int type);

    public native void toggleErupt();
    public native boolean isErupting();
    public native void toggleSweat();
    public native boolean isSweating();
    public native void toggleDeleteMode();

    public native void initEffects();
    /**
     * The boolean is passed through unchanged together with the two int arguments.
     */
    public native void setEffectifyMode(int effect_mode, int i, boolean increase);
    public native void resetEffects();
    public native void setEffectifyHairMode(int effect_mode, int hair_mode, int out_mode, boolean full_mode);
    public native void saveFeaturePoints(String path);
    public native int daysUntilFullMoon();
    public native boolean isFullMoon();
    /**
     * Both the AssetManager and the asset file name go to native code, and the boolean result is
     * returned to the caller unchanged.
     */
    public native boolean createAssetAudioPlayer(AssetManager asset, String fileName);
    public native void createBufferQueueAudioPlayer();
    public native void setPlayingAssetAudioPlayer(boolean isPlaying);
    public native void createEngine();
    public native void setVolumeUriAudioPlayer(int gen_mode);
    public native void setMuteUriAudioPlayer(boolean mute);

    /**
     * The string and index are handed to native code, and its int result is returned as is.
     */
    public native int setFaceArrayElement(String face, int idx);

    // Wolfify
    public native void startWolfifyFullMoon() ;
    public native void stopWolfifyFullMoon();
    public native void setWolfMode(int wolf_mode);
    public native void setOldMode(int old_mode);
    public native boolean isGrowingBeard();
    public native boolean checkWolfifyFullMoonFinished();

    // Zombify
    public native void setZombieMode(int zombie_mode, int zombie_outcome);
    public native void setZombieTongueMode(int tongue_mode);
    public native boolean isPerformingZombifyEvent();
    public native void zombifyPiranhaStart();
    public native void zombifyPiranhaStop();
    public native void zombifyElectrocutionStart();
    public native void zombifyElectrocutionStop();
    public native void zombifyGunshotStart(int gunshot_mode);
    public native void zombifyGunshotStop();
    public native void zombifyFireStart();
    public native void zombifyFireStop();

    public native void setFatMode(int fat_mode);
    public native void setBaldMode(int bald_mode);
    public native void initACP();

    //touch interaction
    public native void handleActionDown(float touch_posx, float touch_posy);
    /**
     * Down, move and up each take the same float coordinate pair. Any required call order between
     * them is enforced, if at all, in native code.
     */
    public native void handleActionMove(float touch_posx, float touch_posy);
    public native void handleActionUp(float touch_posx, float touch_posy);
    public native void enterToEditMode();

    // For setting face detection result
    public native void setFacePath(String facePathArray[]);
    public native void setPointGroupPath(String facePathArray[]);
    /**
     * Takes fdPath plus eleven numbered path strings, all in a fixed positional order. Swapping
     * two arguments compiles without error, so keep callers in the same order as this signature.
     */
    public native int faceInitialize(String fdPath, String f1Path, String f2Path, String f3Path,String f4Path, String f5Path,
                                     String f6Path,String f7Path, String f8Path, String f9Path,String f10Path,String f11Path);
    /**
     * Takes the same twelve paths as faceInitialize, plus a Java int array and two ints named as
     * its width and height. Native code reaches the array through JNI array functions.
     */
    public native int faceInitializeRaw(String fdPath, String f1Path, String f2Path, String f3Path,String f4Path, String f5Path,
                                        String f6Path,String f7Path, String f8Path, String f9Path,String f10Path,String f11Path,int[] maskTex,int maskW, int maskH);

    public native void pointGroupEdit(int id, int flag, int fIdx, int idx, float srcx, float srcy);
    public native void lookTapPosition(int fIdx, float ptx, float pty);
    public native void cheekStart(float ptx, float pty);
    public native void setViewport(int w, int h);

    public native void applyEditResult();
    public native void cancelEditResult();
    public native boolean isEditing();
    public native void setEditMode(int active);
    public native boolean didEditEnough();

    /**
     * Takes a path and an index and returns native code's int result directly.
     */
    public native int loadmodify(String fPath,int fIdx);

    // library images and animation
    public native void drawLibrary();
    public native void initAnimate(int idx);
    public native void setLibraryImagePath(String imagePath);
    public native void setLibAnim(int PapnicAnimate);
    public native void libraryCom(int flag, float px, float py);
    public native void resetLibrary();
    /**
     * Takes float coordinates and returns an int from native code.
     */
    public native int getLibraryFace(float px, float py);
    public native void setDeviceParam(int width);

    public native void setPurchasedUltrafat();
    public native int getDetailMode(int idx);

    public native boolean selectClip(int clipFlag, int idx);
    public native void applyRipVanWinkle();
}
