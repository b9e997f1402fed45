/*
 * Draws three edges of an axis-aligned box as OpenGL ES 2.0 lines, places three text labels beside
 * it with a GLText renderer, and tests line segments against the box. create must run first, with
 * a GL context current, because it allocates the vertex and index buffers that setBounds rewrites
 * and builds the program that draw uses. setBounds feeds both the drawn corners and the min/max
 * fields read by drawLabels and intersectsSegment, while setScale sets the modelMatrix applied by
 * draw and drawLabels.
 */
package com.evrinex.valrinor.ar;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.android.texample2.GLText;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ar.rendering.GlShaderUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BoundingBoxRenderer {

    private static final String TAG = BoundingBoxRenderer.class.getSimpleName();
    /**
     * Model transform shared by draw and drawLabels; create resets it to identity and setScale
     * overwrites it.
     */
    private float[] modelMatrix = new float[16];
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private float minZ;
    private float maxZ;

    /**
     * Writes into vertexBuffer, so create must have run first. The four corners are the shared
     * corner (minX, minY, maxZ) and its neighbours along Z, X and Y, matching the edge indices.
     */
    public void setBounds(float minX, float maxX, float minY, float maxY, float minZ, float maxZ) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        this.minZ = minZ;
        this.maxZ = maxZ;
        float[] newVertices = {
                minX, minY, minZ,
                minX, minY, maxZ,
                maxX, minY, maxZ,
                minX, maxY, maxZ,
        };
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = newVertices[i];
        }
        // Rewinding before put writes from index 0; rewinding after leaves the buffer at its start
        // for glVertexAttribPointer.
        vertexBuffer.position(0);
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
    }

    /**
     * Declared before vertices so its value 50 is already set when the initial corners are built,
     * giving a box from -50 to 50 on each axis until setBounds is called.
     */
    private float halfSize = 50;

    private FloatBuffer vertexBuffer;
    private float[] vertices = {
            -halfSize, -halfSize, -halfSize,
            -halfSize, -halfSize, halfSize,
            halfSize, -halfSize, halfSize,
            -halfSize, halfSize, halfSize,
    };

    // Three edges, all starting at vertex 1
    private byte[] indices = {
            1, 0,
            1, 2,
            1, 3
    };
    private ByteBuffer indexBuffer;

    private int program;
    private int positionAttrib;
    private int colorUniform;
    private int mvpUniform;
    private int pointSizeUniform;

    public void create(Context context) {

        // Four bytes per float, 12 floats, so 48 bytes; native order is needed for GL to read the
        // floats correctly.
        ByteBuffer bbVertices = ByteBuffer.allocateDirect(vertices.length * 4);
        bbVertices.order(ByteOrder.nativeOrder());
        vertexBuffer = bbVertices.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        // Set up the index buffer for the edges
        indexBuffer = ByteBuffer.allocateDirect(indices.length);
        // One byte per index matches the GL_UNSIGNED_BYTE type passed to glDrawElements.
        indexBuffer.put(indices);
        indexBuffer.position(0);

        Matrix.setIdentityM(modelMatrix, 0);
        // The attribute and uniform names looked up below must exist in these shader resources, or
        // the lookups return -1.
        int vertexShader = GlShaderUtil.loadShader(TAG, context,
                GLES20.GL_VERTEX_SHADER , R.raw.point_cloud_vertex);
        int passthroughShader = GlShaderUtil.loadShader(TAG, context,
                GLES20.GL_FRAGMENT_SHADER , R.raw.passthrough_fragment);

        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, passthroughShader);
        GLES20.glLinkProgram(program);
        GLES20.glUseProgram(program);

        positionAttrib = GLES20.glGetAttribLocation(program, "a_Position");
        colorUniform = GLES20.glGetUniformLocation(program, "u_Color");
        mvpUniform = GLES20.glGetUniformLocation(program, "u_ModelViewProjection");
        pointSizeUniform = GLES20.glGetUniformLocation(program, "u_PointSize");
    }

    /**
     * Builds perspective × view × model, uploads it with opaque white, and draws the six indices
     * as three GL_LINES segments from client-side buffers; the attribute array is disabled
     * afterwards so later draws do not read this buffer.
     */
    public void draw(float[] cameraView, float[] cameraPerspective) {
        GlShaderUtil.checkGlError(TAG, "Before draw");

        float[] modelView = new float[16];
        float[] modelViewProjection = new float[16];

        Matrix.multiplyMM(modelView, 0, cameraView, 0, this.modelMatrix, 0);
        Matrix.multiplyMM(modelViewProjection, 0, cameraPerspective, 0, modelView, 0);

        GLES20.glUseProgram(program);
        GLES20.glUniform4f(colorUniform, 1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glUniformMatrix4fv(mvpUniform, 1, false, modelViewProjection, 0);
        GLES20.glUniform1f(pointSizeUniform, 1);

        GLES20.glEnableVertexAttribArray(positionAttrib);
        GLES20.glVertexAttribPointer(positionAttrib, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glLineWidth(5f);
        GLES20.glDrawElements(GLES20.GL_LINES, indices.length ,GLES20.GL_UNSIGNED_BYTE, indexBuffer);

        GLES20.glDisableVertexAttribArray(positionAttrib);

        GlShaderUtil.checkGlError(TAG, "end draw");
    }

    /**
     * Sets modelMatrix to model × S, where S scales all three axes, so the scale acts in the box's
     * own frame. Example: scale 2 turns the default 50 half-size into 100 before model applies. It
     * replaces the matrix rather than accumulating.
     */
    public void setScale(float[] model, float scale) {
        float[] scaleMatrix = new float[16];
        android.opengl.Matrix.setIdentityM(scaleMatrix, 0);
        scaleMatrix[0] = scale;
        scaleMatrix[5] = scale;
        scaleMatrix[10] = scale;
        android.opengl.Matrix.multiplyMM(modelMatrix, 0, model, 0, scaleMatrix, 0);
    }

    /**
     * Uses the same projection × view × modelMatrix as the edges. Depth testing is switched off so
     * text is not hidden by scene geometry, and at the end depth testing is turned on and blending
     * off, whatever the state before the call.
     */
    public void drawLabels(
            GLText textRenderer,
            float[] cameraView,
            float[] cameraPerspective,
            String xLabel,
            String yLabel,
            String zLabel,
            float scale) {
        float[] modelViewProjection = new float[16];

        Matrix.multiplyMM(modelViewProjection, 0, cameraPerspective, 0, cameraView, 0);

        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // 启用颜色融合
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // 设置文字大小缩放
        textRenderer.setScale(scale);
        // 开始绘制
        float[] mdvMatrix = new float[16];
        Matrix.multiplyMM(mdvMatrix, 0, modelViewProjection, 0, modelMatrix, 0);
        textRenderer.begin(1.0f, 1.0f, 1.0f, 1.0f, mdvMatrix);
        
        //绘制X方向文字
        textRenderer.drawC(xLabel, (maxX + minX) / 2, minY, maxZ + textRenderer.getCharHeight() / 2, -90, 0, 0);
        //绘制Z方向文字
        textRenderer.draw(zLabel, minX + textRenderer.getCharHeight() / 8, (minY + maxY) * 0.9f / 2, maxZ, 90);
        //绘制Y方向文字
        textRenderer.draw(yLabel, minX - textRenderer.getCharWidthMax() * 1.2f, minY - textRenderer.getCharHeight() / 2, maxZ * 0.8f, 0, 90, 90);

        // 关闭混合并结束绘制
        textRenderer.end();
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Slab test against the bounds as stored, ignoring modelMatrix, so p0 and p1 must be in that
     * frame. The direction is normalised, so each t is a distance from p0 and the end check
     * compares against the segment length.
     */
    public boolean intersectsSegment(float[] p0, float[] p1) {
        float[] dir = new float[3];
        dir[0] = p1[0] - p0[0];
        dir[1] = p1[1] - p0[1];
        dir[2] = p1[2] - p0[2];
        float length = (float) Math.sqrt(dir[0] * dir[0] + dir[1] * dir[1] + dir[2] * dir[2]);
        dir[0] /= length;
        dir[1] /= length;
        dir[2] /= length;
        float[] invDir = new float[3];
        // A zero component gives an infinite reciprocal, so that axis yields minus to plus
        // infinity when p0 lies strictly inside its slab.
        invDir[0] = 1.0f / dir[0];
        invDir[1] = 1.0f / dir[1];
        invDir[2] = 1.0f / dir[2];
        int[] sign = new int[3];
        // sign is 1 for a negative direction, swapping which bound gives the near and far
        // distance.
        sign[0] = (invDir[0] < 0) ? 1 : 0;
        sign[1] = (invDir[1] < 0) ? 1 : 0;
        sign[2] = (invDir[2] < 0) ? 1 : 0;
        float[][] bounds = new float[2][3];
        bounds[0][0] = minX;
        bounds[0][1] = minY;
        bounds[0][2] = minZ;
        bounds[1][0] = maxX;
        bounds[1][1] = maxY;
        bounds[1][2] = maxZ;
        float tmin, tmax;
        tmin = (bounds[sign[0]][0] - p0[0]) * invDir[0];
        tmax = (bounds[1 - sign[0]][0] - p0[0]) * invDir[0];
        float tymin, tymax;
        tymin = (bounds[sign[1]][1] - p0[1]) * invDir[1];
        tymax = (bounds[1 - sign[1]][1] - p0[1]) * invDir[1];
        if ((tmin > tymax) || (tymin > tmax)) {
            return false;
        }
        if (tymin > tmin) {
            tmin = tymin;
        }
        if (tymax < tmax) {
            tmax = tymax;
        }

        float tzmin, tzmax;
        tzmin = (bounds[sign[2]][2] - p0[2]) * invDir[2];
        tzmax = (bounds[1 - sign[2]][2] - p0[2]) * invDir[2];
        if ((tmin > tzmax) || (tzmin > tmax)) {
            return false;
        }
        if (tzmin > tmin) {
            tmin = tzmin;
        }
        if (tzmax < tmax) {
            tmax = tzmax;
        }
        // Example: p0 = (-10, 0, 0), p1 = (10, 0, 0), box from -1 to 1: length 20, X gives 9 and
        // 11, Y and Z give minus to plus infinity, so 9 < 20 and 11 > 0 return true.
        return (tmin < length) && (tmax > 0);
    }
}
