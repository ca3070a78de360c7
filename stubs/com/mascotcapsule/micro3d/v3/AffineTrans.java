// Stand-in for the phone's Micro3D library (no registry serves it): only the members that
// Geom3DUtil calls, doing the real maths. A 3x4 matrix on the 4096 = 1.0 scale; column 3 is the
// translation. Angles are 4096 to a full turn.
package com.mascotcapsule.micro3d.v3;

public class AffineTrans {
    public int m00, m01, m02, m03;
    public int m10, m11, m12, m13;
    public int m20, m21, m22, m23;

    public AffineTrans() {
    }

    public void rotationX(int angle) {
        int c = cos(angle);
        int s = sin(angle);
        set(4096, 0, 0, 0, c, -s, 0, s, c);
    }

    public void rotationY(int angle) {
        int c = cos(angle);
        int s = sin(angle);
        set(c, 0, s, 0, 4096, 0, -s, 0, c);
    }

    public void rotationZ(int angle) {
        int c = cos(angle);
        int s = sin(angle);
        set(c, -s, 0, s, c, 0, 0, 0, 4096);
    }

    // this = a * b (b applied first); this may be a or b.
    public void multiply(AffineTrans a, AffineTrans b) {
        int n00 = mul(a.m00, b.m00, a.m01, b.m10, a.m02, b.m20);
        int n01 = mul(a.m00, b.m01, a.m01, b.m11, a.m02, b.m21);
        int n02 = mul(a.m00, b.m02, a.m01, b.m12, a.m02, b.m22);
        int n03 = mul(a.m00, b.m03, a.m01, b.m13, a.m02, b.m23) + a.m03;
        int n10 = mul(a.m10, b.m00, a.m11, b.m10, a.m12, b.m20);
        int n11 = mul(a.m10, b.m01, a.m11, b.m11, a.m12, b.m21);
        int n12 = mul(a.m10, b.m02, a.m11, b.m12, a.m12, b.m22);
        int n13 = mul(a.m10, b.m03, a.m11, b.m13, a.m12, b.m23) + a.m13;
        int n20 = mul(a.m20, b.m00, a.m21, b.m10, a.m22, b.m20);
        int n21 = mul(a.m20, b.m01, a.m21, b.m11, a.m22, b.m21);
        int n22 = mul(a.m20, b.m02, a.m21, b.m12, a.m22, b.m22);
        int n23 = mul(a.m20, b.m03, a.m21, b.m13, a.m22, b.m23) + a.m23;
        set(n00, n01, n02, n10, n11, n12, n20, n21, n22);
        m03 = n03;
        m13 = n13;
        m23 = n23;
    }

    private static int mul(int a0, int b0, int a1, int b1, int a2, int b2) {
        return (int) ((long) a0 * b0 + (long) a1 * b1 + (long) a2 * b2 + 2048 >> 12);
    }

    private static int sin(int angle) {
        return (int) Math.round(Math.sin(angle * Math.PI / 2048) * 4096);
    }

    private static int cos(int angle) {
        return (int) Math.round(Math.cos(angle * Math.PI / 2048) * 4096);
    }

    // Sets the 3x3 part row by row and clears the translation.
    private void set(int a00, int a01, int a02, int a10, int a11, int a12, int a20, int a21, int a22) {
        m00 = a00;
        m01 = a01;
        m02 = a02;
        m10 = a10;
        m11 = a11;
        m12 = a12;
        m20 = a20;
        m21 = a21;
        m22 = a22;
        m03 = 0;
        m13 = 0;
        m23 = 0;
    }
}
