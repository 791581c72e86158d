/*
 * Looks up an attribute or uniform location by name in a GL program and refuses to construct when
 * the name cannot be found.
 */
package gl.render;

import android.opengl.GLES20;
import android.util.Log;

import hd.f_2;
import hd.k_2;

import types.LocationTypes;

public final class ShaderLocation {
    public final int location;
    public final int validLocation;

    public ShaderLocation(int program, int attributeType, String label, f_2 value) {
        int kindIndex = LocationTypes.ordinalOf(attributeType);
        // Ordinal 0 uses the attribute lookup and 1 the uniform lookup; any other ordinal throws.
        if (kindIndex != 0) {
            if (kindIndex != 1) {
                throw new wc.f_2();
            }
            this.location = GLES20.glGetUniformLocation(program, label);
        } else {
            this.location = GLES20.glGetAttribLocation(program, label);
        }
        k_2.e(label, "label");
        // GL returns -1 for an unknown or inactive name, so any negative location is logged and
        // thrown as a RuntimeException.
        if (this.location < 0) {
            String message = "Unable to locate " + label + " in program";
            Log.e("Egloo", message);
            throw new RuntimeException(message);
        }
        this.validLocation = this.location;
    }
}
