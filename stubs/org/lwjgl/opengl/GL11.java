/*
 * Stand-in for LWJGL 2's GL11 binding: it draws nothing and keeps the GL state the mod touches
 * (modelview matrix and its stack, enabled capabilities, depth mask, blend factors, colour).
 */
package org.lwjgl.opengl;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Set;
import java.util.TreeSet;

public class GL11
{
    public static final int GL_ONE = 1;
    public static final int GL_CULL_FACE = 0xB44;
    public static final int GL_DEPTH_WRITEMASK = 0xB72;
    public static final int GL_TEXTURE_2D = 0xDE1;
    public static final int GL_BLEND = 0xBE2;
    public static final int GL_BLEND_SRC = 0xBE1;
    public static final int GL_BLEND_DST = 0xBE0;

    private static final Deque<float[]> s_matrixStack = new ArrayDeque<float[]>();
    private static float[] s_matrix = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
    // The game's renderer runs with textures and face culling on.
    private static final Set<Integer> s_enabled = new TreeSet<Integer>(Arrays.asList(GL_TEXTURE_2D, GL_CULL_FACE));
    private static boolean s_depthMask = true;
    private static int s_blendSrc = GL_ONE;
    private static int s_blendDst = 0;
    private static float[] s_color = { 1, 1, 1, 1 };

    public static void glPushMatrix()
    {
        // The stack is unbounded here, while OpenGL's modelview stack has a fixed depth and flags
        // overflow.
        s_matrixStack.push(s_matrix.clone());
    }

    public static void glPopMatrix()
    {
        // An empty stack throws NoSuchElementException here, while OpenGL records a stack
        // underflow error and keeps the matrix.
        s_matrix = s_matrixStack.pop();
    }

    public static void glTranslatef(float x, float y, float z)
    {
        multiply(new float[] { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, x, y, z, 1 });
    }

    public static void glScalef(float x, float y, float z)
    {
        multiply(new float[] { x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1 });
    }

    public static void glRotatef(float angle, float x, float y, float z)
    {
        float length = (float)Math.sqrt(x * x + y * y + z * z);
        x /= length;
        y /= length;
        z /= length;
        float c = (float)Math.cos(Math.toRadians(angle));
        float s = (float)Math.sin(Math.toRadians(angle));
        float t = 1 - c;
        multiply(new float[] { x * x * t + c, y * x * t + z * s, x * z * t - y * s, 0,
                               x * y * t - z * s, y * y * t + c, y * z * t + x * s, 0,
                               x * z * t + y * s, y * z * t - x * s, z * z * t + c, 0,
                               0, 0, 0, 1 });
    }

    /** Column-major: the current matrix times m. */
    private static void multiply(float[] m)
    {
        float[] result = new float[16];
        for (int column = 0; column < 4; ++column)
        {
            for (int row = 0; row < 4; ++row)
            {
                for (int k = 0; k < 4; ++k)
                {
                    result[column * 4 + row] += s_matrix[k * 4 + row] * m[column * 4 + k];
                }
            }
        }
        s_matrix = result;
    }

    public static void glColor4f(float red, float green, float blue, float alpha)
    {
        s_color = new float[] { red, green, blue, alpha };
    }

    public static void glEnable(int cap)
    {
        s_enabled.add(cap);
    }

    public static void glDisable(int cap)
    {
        s_enabled.remove(cap);
    }

    public static boolean glIsEnabled(int cap)
    {
        return s_enabled.contains(cap);
    }

    public static boolean glGetBoolean(int name)
    {
        // Only the depth write mask is kept, and any other name gives false, where LWJGL would
        // query the driver.
        return name == GL_DEPTH_WRITEMASK && s_depthMask;
    }

    public static void glDepthMask(boolean flag)
    {
        s_depthMask = flag;
    }

    public static int glGetInteger(int name)
    {
        // Only the two blend factors are kept, and any other name gives 0 rather than the driver's
        // value.
        return name == GL_BLEND_SRC ? s_blendSrc : name == GL_BLEND_DST ? s_blendDst : 0;
    }

    public static void glBlendFunc(int src, int dst)
    {
        s_blendSrc = src;
        s_blendDst = dst;
    }

    public static State state()
    {
        return new State();
    }

    /** A copy of the kept state, so a run can read it while drawing and compare it before and after. */
    public static final class State
    {
        public final int matrixDepth = s_matrixStack.size();
        public final float[] matrix = s_matrix.clone();
        public final Set<Integer> enabled = new TreeSet<Integer>(s_enabled);
        public final boolean depthMask = s_depthMask;
        public final int blendSrc = s_blendSrc;
        public final int blendDst = s_blendDst;
        public final float[] color = s_color.clone();

        public String toString()
        {
            return "depth " + matrixDepth + " matrix " + Arrays.toString(matrix) + " enabled " + enabled
                + " depthMask " + depthMask + " blend " + blendSrc + "," + blendDst + " color " + Arrays.toString(color);
        }
    }
}
