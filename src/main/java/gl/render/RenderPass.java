/*
 * Describes one render pass by mode, transparency flag, shader list and a mutable enabled flag.
 */
package gl.render;

public class RenderPass {
    public final int mode;
    public final boolean transparent;
    public final Shader[] shaders;
    public boolean enabled;

    public RenderPass(int mode, boolean transparent, Shader... shaders) {
        this.mode = mode;
        this.transparent = transparent;
        this.shaders = shaders;
    }
}
