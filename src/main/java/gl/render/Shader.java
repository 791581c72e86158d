/*
 * Creates and compiles an OpenGL ES 2.0 shader of the given type from source text, keeping its id
 * only when compilation succeeds.
 */
package gl.render;

import android.opengl.GLES20;

import glutil.GlUtils;

public final class Shader {
    public final int shaderId;

    public Shader(int shaderType, String source) {
        int createdShaderId = GLES20.glCreateShader(shaderType);
        GlUtils.checkError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(createdShaderId, source);
        GLES20.glCompileShader(createdShaderId);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(createdShaderId, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A zero compile status means failure: the info log and source go into the exception
        // message, and the shader is deleted before throwing so its handle is not left allocated.
        if (compiled[0] == 0) {
            String errorMessage = androidx.appcompat.widget.c_2.a("Could not compile shader ", shaderType, ": '")
                    .append(GLES20.glGetShaderInfoLog(createdShaderId)).append("' source: ").append(source).toString();
            GLES20.glDeleteShader(createdShaderId);
            throw new RuntimeException(errorMessage);
        }
        this.shaderId = createdShaderId;
    }
}
