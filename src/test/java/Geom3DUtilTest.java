/*
 * Pins down Geom3DUtil's fixed-point results on the 4096 = 1.0 scale, mostly with exact worked
 * values. The helpers v, trans and floor build inputs. assertVector and assertTrans compare
 * results within a tolerance, small enough to absorb rounding in sine and cosine. Several tests
 * check that a failing call, on a singular matrix or a parallel ray, returns null or false and
 * leaves its destination as it was. One test checks that cameraInverse returns the same object
 * across calls.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;
import org.junit.Test;

public class Geom3DUtilTest {
    private static Vector3D v(int x, int y, int z) {
        Vector3D r = new Vector3D();
        r.x = x;
        r.y = y;
        r.z = z;
        return r;
    }

    private static void assertVector(int x, int y, int z, Vector3D actual, int tolerance) {
        assertEquals(x, actual.x, tolerance);
        assertEquals(y, actual.y, tolerance);
        assertEquals(z, actual.z, tolerance);
    }

    // Rows of the 3x3 part, then the translation.
    private static void assertTrans(int[] expected, AffineTrans t, int tolerance) {
        // The order matches trans() below, so an expected array can be read against the argument
        // list of trans.
        int[] actual = {t.m00, t.m01, t.m02, t.m10, t.m11, t.m12, t.m20, t.m21, t.m22, t.m03, t.m13, t.m23};
        for (int i = 0; i < 12; i++) {
            assertEquals("entry " + i, expected[i], actual[i], tolerance);
        }
    }

    private static AffineTrans trans(int... m) {
        AffineTrans t = new AffineTrans();
        t.m00 = m[0]; t.m01 = m[1]; t.m02 = m[2];
        t.m10 = m[3]; t.m11 = m[4]; t.m12 = m[5];
        t.m20 = m[6]; t.m21 = m[7]; t.m22 = m[8];
        t.m03 = m[9]; t.m13 = m[10]; t.m23 = m[11];
        return t;
    }

    // The floor quad (0,0,0), (100,0,0), (0,0,100), (100,0,100), built as a caller builds it.
    private static Polygon floor() {
        Polygon poly = new Polygon();
        poly.vertices = new Vector3D[] {v(0, 0, 0), v(100, 0, 0), v(0, 0, 100), v(100, 0, 100)};
        poly.count = 4;
        poly.normal = new Vector3D();
        Geom3DUtil.triangleNormal(poly.normal, poly.vertices);
        // With vertex 0 at the origin the offset is 0, so the plane is y = 0.
        poly.offset = -Geom3DUtil.dotWithOffset(poly.vertices[0], poly.normal, 0);
        return poly;
    }

    @Test
    public void vectorArithmetic() {
        Vector3D dst = new Vector3D();
        Geom3DUtil.addVector(dst, v(1, 2, 3), v(10, 20, 30));
        assertVector(11, 22, 33, dst, 0);
        // Subtraction is first minus second: (1 - 10, 2 - 20, 3 - 30).
        Geom3DUtil.subtractVector(dst, v(1, 2, 3), v(10, 20, 30));
        assertVector(-9, -18, -27, dst, 0);
        Geom3DUtil.copyVector(dst, v(4, 5, 6));
        assertTrue(Geom3DUtil.isEqual(dst, v(4, 5, 6)));
        assertFalse(Geom3DUtil.isEqual(dst, v(4, 5, 7)));
    }

    @Test
    public void products() {
        // dot keeps the raw product, with no rescale, so two units give 4096 * 4096.
        assertEquals(4096 * 4096, Geom3DUtil.dot(v(4096, 0, 0), v(4096, 0, 0)));
        // dotFixed rescales by 4096: (4096*2048 + 4096*1024 + 0*7) / 4096 = 3072, and the 7 drops
        // out against the zero.
        assertEquals(2048 + 1024, Geom3DUtil.dotFixed(v(4096, 4096, 0), v(2048, 1024, 7)));
        Vector3D dst = new Vector3D();
        Geom3DUtil.cross(dst, v(4096, 0, 0), v(0, 4096, 0));
        assertVector(0, 0, 4096 * 4096, dst, 0);
        // The offset is added after rescaling: (3,10,8)·(0,4096,0) = 40960, which rescales to 10,
        // and 10 - 5 = 5.
        assertEquals(5, Geom3DUtil.dotWithOffset(v(3, 10, 8), v(0, 4096, 0), -5));
    }

    @Test
    public void distances() {
        // The difference is (3, 4, 12): 9 + 16 + 144 = 169, and its square root is exactly 13.
        assertEquals(169, Geom3DUtil.distanceSquared(v(1, 1, 1), v(4, 5, 13)));
        assertEquals(13, Geom3DUtil.distance(v(1, 1, 1), v(4, 5, 13)));
    }

    @Test
    public void moveTowardsStepsAShareAndSnaps() {
        Vector3D cur = v(0, 0, 98);
        // x and y each move a quarter of their 100 gap. The z gap of 2 gives 0 under integer
        // quartering, yet the test expects z to land on 100.
        Geom3DUtil.moveTowards(cur, cur, v(100, -100, 100), 4);
        assertVector(25, -25, 100, cur, 0);
    }

    @Test
    public void matrixCopyIdentityAndColumns() {
        AffineTrans t = trans(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        Geom3DUtil.setIdentity(t);
        assertTrans(new int[] {4096, 0, 0, 0, 4096, 0, 0, 0, 4096, 0, 0, 0}, t, 0);
        Geom3DUtil.setColumnX(t, v(1, 2, 3));
        Geom3DUtil.setColumnY(t, v(4, 5, 6));
        Geom3DUtil.setColumnZ(t, v(7, 8, 9));
        assertTrans(new int[] {1, 4, 7, 2, 5, 8, 3, 6, 9, 0, 0, 0}, t, 0);
        AffineTrans copy = trans(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        t.m03 = 10;
        t.m13 = 11;
        t.m23 = 12;
        Geom3DUtil.copyTrans(copy, t);
        assertTrans(new int[] {1, 4, 7, 2, 5, 8, 3, 6, 9, 10, 11, 12}, copy, 0);
        Vector3D col = new Vector3D();
        Geom3DUtil.getColumnX(col, copy);
        assertVector(1, 2, 3, col, 0);
        Geom3DUtil.getColumnY(col, copy);
        assertVector(4, 5, 6, col, 0);
        Geom3DUtil.getColumnZ(col, copy);
        assertVector(7, 8, 9, col, 0);
    }

    @Test
    public void stepsAlongMatrixAxes() {
        // Column X is (m00, m10, m20) = (0, 4096, 0) and column Z is (m02, m12, m22) = (4096, 0,
        // 0).
        AffineTrans t = trans(0, 0, 4096, 4096, 0, 0, 0, 4096, 0, 0, 0, 0);
        Vector3D dst = new Vector3D();
        // 100 units along column X, which points along y, added to the base gives (1, 102, 3).
        Geom3DUtil.addScaledAxisX(dst, t, 100, v(1, 2, 3));
        assertVector(1, 102, 3, dst, 0);
        Geom3DUtil.addScaledAxisZ(dst, t, 100, v(1, 2, 3));
        assertVector(101, 2, 3, dst, 0);
    }

    @Test
    public void yawFromSineAndCosine() {
        AffineTrans t = trans(0, 0, 0, 0, 0, 0, 0, 0, 0, 7, 8, 9);
        // 90 degrees: sine 4096, cosine 0, so x turns onto -z.
        Geom3DUtil.setRotationY(t, v(4096, 123, 0));
        assertTrans(new int[] {0, 0, 4096, 0, 4096, 0, -4096, 0, 0, 7, 8, 9}, t, 0);
    }

    @Test
    public void eulerRotationOffTheAxes() {
        AffineTrans t = trans(0, 0, 0, 0, 0, 0, 0, 0, 0, 5, 6, 7);
        // 512 is an eighth of the 4096 turn, which is 45 degrees, and 4096 * cos 45 ≈ 2896. The
        // call returns its argument and clears the translation 5, 6, 7.
        assertSame(t, Geom3DUtil.setEulerRotation(t, v(0, 0, 512)));
        assertTrans(new int[] {2896, -2896, 0, 2896, 2896, 0, 0, 0, 4096, 0, 0, 0}, t, 2);
        Geom3DUtil.setEulerRotation(t, v(0, 512, 0));
        assertTrans(new int[] {2896, 0, 2896, 0, 4096, 0, -2896, 0, 2896, 0, 0, 0}, t, 2);
    }

    @Test
    public void normalizeRebuildsSkewedAxes() {
        AffineTrans t = trans(2896, -2000, 0, 2896, 2896, 0, 0, 0, 4096, 7, 0, 0);
        // Only m01 is skewed (-2000); the test expects it rebuilt to -2896 so the axes are
        // orthonormal again, with translation x = 7 kept.
        Geom3DUtil.normalize(t, t);
        assertTrans(new int[] {2896, -2896, 0, 2896, 2896, 0, 0, 0, 4096, 7, 0, 0}, t, 2);
    }

    @Test
    public void lookAtBuildsUnitAxes() {
        AffineTrans t = new AffineTrans();
        // Looking along +x puts the Z column on (4096,0,0), the Y column on (0,4096,0) and the X
        // column on (0,0,-4096).
        Geom3DUtil.setLookAt(t, v(300, 0, 0));
        assertTrans(new int[] {0, 0, 4096, 0, 4096, 0, -4096, 0, 0, 0, 0, 0}, t, 0);
    }

    @Test
    public void lookAtVerticalStillGivesUnitColumns() {
        AffineTrans t = new AffineTrans();
        // The direction is parallel to the y axis. The test still expects unit-length columns
        // within 2, with the Z column pointing along +y.
        Geom3DUtil.setLookAt(t, v(0, 4096, 0));
        Vector3D col = new Vector3D();
        Geom3DUtil.getColumnX(col, t);
        assertEquals(4096, Geom3DUtil.distance(v(0, 0, 0), col), 2);
        Geom3DUtil.getColumnY(col, t);
        assertEquals(4096, Geom3DUtil.distance(v(0, 0, 0), col), 2);
        Geom3DUtil.getColumnZ(col, t);
        assertEquals(4096, Geom3DUtil.distance(v(0, 0, 0), col), 2);
        assertTrue(col.y > 4090);
    }

    @Test
    public void inverseAndDeterminant() {
        AffineTrans scaled = trans(8192, 0, 0, 0, 4096, 0, 0, 0, 4096, 0, 0, 0);
        // A scale of 2.0 along x gives determinant 8192, that is 2.0 on the 4096 scale.
        assertEquals(8192, Geom3DUtil.determinant(scaled));
        // 90 degrees about Z, then moved by (100, 200, 300).
        AffineTrans src = trans(0, -4096, 0, 4096, 0, 0, 0, 0, 4096, 100, 200, 300);
        AffineTrans dst = new AffineTrans();
        assertSame(dst, Geom3DUtil.inverse(dst, src));
        // The 3x3 part is transposed. The translation is -(R transpose)(100,200,300): row 0 gives
        // -200, row 1 gives 100, row 2 gives -300.
        assertTrans(new int[] {0, 4096, 0, -4096, 0, 0, 0, 0, 4096, -200, 100, -300}, dst, 0);
        Geom3DUtil.inverse(dst, scaled);
        // Inverting a 2.0 scale gives 0.5, which is 2048.
        assertEquals(2048, dst.m00);
    }

    @Test
    public void inverseOfSingularIsNullAndLeavesDst() {
        AffineTrans dst = trans(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        // Rows 0 and 1 are equal, so the determinant is zero.
        assertNull(Geom3DUtil.inverse(dst, trans(4096, 0, 0, 4096, 0, 0, 0, 0, 4096, 1, 2, 3)));
        assertTrans(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, dst, 0);
    }

    @Test
    public void cameraMatrices() {
        AffineTrans identity = new AffineTrans();
        Geom3DUtil.setIdentity(identity);
        AffineTrans view = Geom3DUtil.cameraInverse(identity, v(10, 20, 30));
        // The test expects x and y negated and z kept in the 3x3 part; the translation is (10, 20,
        // -30).
        assertTrans(new int[] {-4096, 0, 0, 0, -4096, 0, 0, 0, 4096, 10, 20, -30}, view, 0);
        AffineTrans rigid = trans(0, 0, 0, 0, 0, 0, 0, 0, 0, 5, 6, 7);
        Geom3DUtil.inverseRigid(rigid, trans(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));
        // The test expects each row of the input with its first and third entries negated, no
        // transposition, and the earlier translation 5, 6, 7 cleared to zero.
        assertTrans(new int[] {-1, 2, -3, -4, 5, -6, -7, 8, -9, 0, 0, 0}, rigid, 0);
    }

    @Test
    public void cameraInverseOfSingularKeepsPreviousResult() {
        AffineTrans identity = new AffineTrans();
        Geom3DUtil.setIdentity(identity);
        AffineTrans first = Geom3DUtil.cameraInverse(identity, v(10, 20, 30));
        // An all-zero camera matrix is singular. The test expects the object from the first call
        // back, with its contents still those of the first result.
        AffineTrans second = Geom3DUtil.cameraInverse(new AffineTrans(), v(1, 2, 3));
        assertSame(first, second);
        assertTrans(new int[] {-4096, 0, 0, 0, -4096, 0, 0, 0, 4096, 10, 20, -30}, second, 0);
    }

    @Test
    public void triangleNormalFacesFromWinding() {
        Vector3D n = new Vector3D();
        Geom3DUtil.triangleNormal(n, new Vector3D[] {v(0, 0, 0), v(100, 0, 0), v(0, 0, 100)});
        // Edges run (100,0,0) then (0,0,100); for this winding the expected unit normal is +y at
        // the 4096 scale.
        assertVector(0, 4096, 0, n, 0);
    }

    @Test
    public void containsPointInTriangleAndQuad() {
        Polygon quad = floor();
        assertTrue(Geom3DUtil.containsPoint(v(20, 0, 20), quad));
        // (80, 0, 80) lies outside triangle (0,1,2), where x + z ≤ 100, but inside triangle
        // (2,1,3), so only the quad contains it.
        assertTrue(Geom3DUtil.containsPoint(v(80, 0, 80), quad));
        assertFalse(Geom3DUtil.containsPoint(v(120, 0, 50), quad));
        // With count 3 only triangle (0,1,2) is tested, so (20,0,20) stays inside and (80,0,80)
        // drops out.
        quad.count = 3;
        assertTrue(Geom3DUtil.containsPoint(v(20, 0, 20), quad));
        assertFalse(Geom3DUtil.containsPoint(v(80, 0, 80), quad));
    }

    @Test
    public void segmentWithinRadiusBesideTheMiddle() {
        // The point is 10 from the segment's middle: within radius 20, outside radius 5.
        assertTrue(Geom3DUtil.segmentWithinRadius(20, v(50, 10, 0), v(0, 0, 0), v(100, 0, 0)));
        assertFalse(Geom3DUtil.segmentWithinRadius(5, v(50, 10, 0), v(0, 0, 0), v(100, 0, 0)));
    }

    @Test
    public void degenerateSegmentIsAMiss() {
        // Both ends coincide and the point sits on them, yet the test expects a miss.
        assertFalse(Geom3DUtil.segmentWithinRadius(20, v(5, 5, 5), v(5, 5, 5), v(5, 5, 5)));
    }

    @Test
    public void sphereHitsShape() {
        Polygon quad = floor();
        // The centre is 10 above the plane with radius 20, so it hits; 30 above is a miss.
        assertTrue(Geom3DUtil.sphereHitsShape(20, v(50, 10, 50), quad));
        assertFalse(Geom3DUtil.sphereHitsShape(20, v(50, 30, 50), quad));
        // These centres lie outside the quad. (-10,5,-10) is sqrt(225) = 15 from corner (0,0,0),
        // and (110,5,50) is about 11.2 from edge x = 100, both within 20.
        assertTrue(Geom3DUtil.sphereHitsShape(20, v(-10, 5, -10), quad));
        assertTrue(Geom3DUtil.sphereHitsShape(20, v(110, 5, 50), quad));
    }

    @Test
    public void rayPlaneIntersect() {
        Vector3D dst = new Vector3D();
        // The ray falls 100 of its 200 drop before reaching y = 0: halfway along (20,-200,0) from
        // (30,100,40) gives (40,0,40).
        assertTrue(Geom3DUtil.rayPlaneIntersect(dst, v(30, 100, 40), null, v(20, -200, 0), v(0, 4096, 0), 0));
        assertVector(40, 0, 40, dst, 0);
        // A direction of (0,-50,0) stops at y = 50, short of the plane, so the ray counts as a
        // bounded segment and misses.
        assertFalse(Geom3DUtil.rayPlaneIntersect(dst, v(30, 100, 40), null, v(0, -50, 0), v(0, 4096, 0), 0));
    }

    @Test
    public void rayParallelToPlaneLeavesDst() {
        Vector3D dst = v(1, 2, 3);
        // The direction has no y part, so it is parallel to the plane. The call returns false and
        // dst keeps (1,2,3).
        assertFalse(Geom3DUtil.rayPlaneIntersect(dst, v(0, 100, 0), null, v(100, 0, 0), v(0, 4096, 0), 0));
        assertVector(1, 2, 3, dst, 0);
    }

    @Test(expected = ArithmeticException.class)
    public void moveTowardsWithZeroStepThrows() {
        Vector3D cur = v(0, 0, 0);
        // A step count of 0 is expected to raise ArithmeticException, not to return a result.
        Geom3DUtil.moveTowards(cur, cur, v(10, 0, 0), 0);
    }
}
