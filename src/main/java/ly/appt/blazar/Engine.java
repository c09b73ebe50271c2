package ly.appt.blazar;

import com.zaldatix.glJni.GL2JNILib;

/**
 * The native face engine of one model, with the paths of the engine data it loads: the face
 * modifier file and the meshes and textures in the master mesh folder.
 */
public class Engine {
    private final GL2JNILib gl2jniLib = new GL2JNILib();
    private final String faceModifyPath;
    private final String masterMeshPath;

    public Engine(String faceModifyPath, String masterMeshPath) {
        this.faceModifyPath = faceModifyPath;
        this.masterMeshPath = masterMeshPath;
    }

    public GL2JNILib getGl2jniLib() {
        return gl2jniLib;
    }

    public String getFaceModifyPath() {
        return faceModifyPath;
    }

    public String getFace_meshpath() {
        return masterMeshPath + "/face.obj";
    }

    public String getFatb_mesh_path() {
        return masterMeshPath + "/fatb.obj";
    }

    public String getMrph_mesh_path() {
        return masterMeshPath + "/mrph.obj";
    }

    public String getMrph_point_path() {
        return masterMeshPath + "/mrph_points.txt";
    }

    public String getTeeth_texture_path() {
        return masterMeshPath + "/teeth.tga";
    }

    public String getTeeth2_texture_path() {
        return masterMeshPath + "/teeth2.tga";
    }
}
