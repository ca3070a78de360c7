// Stand-in for the phone's Micro3D library (no registry serves it): only the members that
// Geom3DUtil calls, doing the real maths on the 4096 = 1.0 scale.
package com.mascotcapsule.micro3d.v3;

public class Vector3D {
    public int x;
    public int y;
    public int z;

    public Vector3D() {
    }

    // Rescales this vector to length 4096, rounded to nearest; a zero vector stays zero. Doubles
    // keep components up to the int range from overflowing.
    public void unit() {
        double len = Math.sqrt((double) x * x + (double) y * y + (double) z * z);
        if (len == 0) {
            return;
        }
        x = (int) Math.round(x * 4096.0 / len);
        y = (int) Math.round(y * 4096.0 / len);
        z = (int) Math.round(z * 4096.0 / len);
    }
}
