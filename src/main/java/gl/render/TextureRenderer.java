/*
 * Render pass for drawing a texture: it resolves four shader locations in the GL program whose id
 * is passed as mode, allocates an eight-float vertex buffer, sets up an empty bounds rectangle and
 * starts with the default matrix.
 */
package gl.render;

import android.graphics.RectF;

import arrays.FloatArrays;

import java.nio.FloatBuffer;

import buffers.AnalyticsTracker;
import glutil.GlUtils;
import textures.Texture;

public class TextureRenderer extends RenderPass {
    public final ShaderLocation mvpLocation;
    public final ShaderLocation positionLocation;
    public final ShaderLocation texSamplerLocation;
    public final ShaderLocation textureCoordLocation;
    public final RectF bounds;
    public FloatBuffer vertexBuffer;
    public int textureId;
    public Texture texture;
    public float[] matrix;

    public TextureRenderer(int mode, String positionName, String texSamplerName, String textureCoordName, String mvpName) {
        super(mode, false);
        this.matrix = FloatArrays.copyOf(GlUtils.DEFAULT_MATRIX);
        // The mode value is used as the program id here, so that program must already be linked;
        // each of these four lookups throws if its name is missing, which makes the whole
        // construction fail.
        this.mvpLocation = new ShaderLocation(mode, 2, mvpName, null);
        this.vertexBuffer = AnalyticsTracker.newFloatBuffer(8);
        this.textureCoordLocation = new ShaderLocation(mode, 1, textureCoordName, null);
        this.positionLocation = new ShaderLocation(mode, 1, positionName, null);
        this.texSamplerLocation = new ShaderLocation(mode, 2, texSamplerName, null);
        this.bounds = new RectF();
        // Starts at -1 until a texture id is assigned.
        this.textureId = -1;
    }
}
