// Stand-in for the phone's Micro3D library (no registry serves it): only the members that
// Geom3DUtil calls.
package com.mascotcapsule.micro3d.v3;

public class Util3D {
    // The integer square root, rounded down.
    public static int sqrt(int n) {
        int r = (int) Math.sqrt(n);
        while ((long) r * r > n) {
            r--;
        }
        while ((long) (r + 1) * (r + 1) <= n) {
            r++;
        }
        return r;
    }
}
