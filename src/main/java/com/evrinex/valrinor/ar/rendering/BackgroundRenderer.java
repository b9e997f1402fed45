/*
 * Draws the camera image, held in an external OES texture, as a full-screen quad behind everything
 * else. createOnGlThread must run first, on the GL thread with a context current: it makes the
 * texture, the three vertex buffers and the shader program whose attribute handles draw uses. Each
 * draw lets the Frame remap the texture corners when the display geometry changes. It then draws
 * the quad with depth testing and depth writes off and restores both afterwards.
 */
package com.evrinex.valrinor.ar.rendering;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.evrinex.valrinor.R;
import com.google.ar.core.Frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the camera image (the session's external texture) over the whole view, behind the models.
 */
public class BackgroundRenderer {

    private static final String TAG = BackgroundRenderer.class.getSimpleName();

    /** A full-screen quad as a triangle strip, and the texture corners that go with it. */
    private static final float[] QUAD_COORDS = {-1f, -1f, -1f, 1f, 1f, -1f, 1f, 1f};
    /**
     * Pairs with QUAD_COORDS corner by corner: the bottom-left corner (-1,-1) takes texture (0,1),
     * so v runs from the top of the image down.
     */
    private static final float[] QUAD_TEX_COORDS = {0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};

    private FloatBuffer quadVertices;
    private FloatBuffer quadTexCoords;
    /**
     * Output of transformDisplayUvCoords, kept between frames and recomputed only when the display
     * geometry changes; it starts as zeros.
     */
    private FloatBuffer quadTexCoordsTransformed;

    private int program;
    private int positionAttrib;
    private int texCoordAttrib;
    /**
     * Stays -1 until createOnGlThread has generated the texture.
     */
    private int textureId = -1;

    public int getTextureId() {
        return textureId;
    }

    /** Creates the camera texture and the program; runs on the GL thread. */
    public void createOnGlThread(Context context) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        int target = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

        quadVertices = floatBuffer(QUAD_COORDS);
        quadTexCoords = floatBuffer(QUAD_TEX_COORDS);
        // Has the same eight floats as QUAD_TEX_COORDS, so the frame can write one transformed
        // pair for each of the four corners.
        quadTexCoordsTransformed = floatBuffer(new float[QUAD_TEX_COORDS.length]);

        int vertexShader = GlShaderUtil.loadShader(TAG, context, GLES20.GL_VERTEX_SHADER, R.raw.ar_camera_vertex);
        int fragmentShader = GlShaderUtil.loadShader(TAG, context, GLES20.GL_FRAGMENT_SHADER, R.raw.ar_camera_fragment);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        positionAttrib = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordAttrib = GLES20.glGetAttribLocation(program, "a_TexCoord");
        GlShaderUtil.checkGlError(TAG, "program creation");
    }

    /** Draws the frame's camera image; the depth buffer is left untouched. */
    public void draw(Frame frame) {
        if (frame.hasDisplayGeometryChanged()) {
            frame.transformDisplayUvCoords(quadTexCoords, quadTexCoordsTransformed);
        }
        // With the depth test off and depth writes masked, the quad neither hides the models nor
        // leaves depth values behind. Both are switched back on after the draw so the models drawn
        // next use depth normally.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthMask(false);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUseProgram(program);
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, quadVertices);
        GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, quadTexCoordsTransformed);
        GLES20.glEnableVertexAttribArray(positionAttrib);
        GLES20.glEnableVertexAttribArray(texCoordAttrib);
        // Four vertices of a triangle strip give the two triangles that cover the whole view.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(texCoordAttrib);
        GLES20.glDepthMask(true);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GlShaderUtil.checkGlError(TAG, "draw");
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Uses a direct buffer with four bytes per float in native order, as GL reads it. The
        // position is rewound to 0 so GL starts at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }
}
