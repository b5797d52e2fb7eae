/* Stand-in for LWJGL 2's GL12 constants. */
package org.lwjgl.opengl;

public class GL12
{
    public static final int GL_RESCALE_NORMAL = 0x803A;
}
