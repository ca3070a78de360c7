/*
 * Provides vector and affine-matrix arithmetic in 4096-scaled integers for the Mascot Capsule
 * Micro3D classes, plus sphere, segment, ray and polygon collision tests. Matrix builders (Euler
 * rotation, look-at, normalize, inverse) work on the 3x3 part, whose columns are the transform's
 * X, Y and Z axes, and on the m03/m13/m23 translation. Collision tests go from plane distance to
 * vertex, interior and edge checks, with pointInTriangle and segmentWithinRadius doing the
 * detailed work. Every method that needs temporaries writes into shared static scratch vectors and
 * matrices, so calls must not overlap across threads, and results held in that scratch are only
 * valid until the next call.
 */
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Util3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

// Fixed-point vector and matrix helpers; 4096 represents 1.0.
public final class Geom3DUtil {
    /**
     * Shared scratch objects reused by the methods below to avoid allocation; each is overwritten
     * on every call that uses it.
     */
    private static Vector3D axisX = new Vector3D();
    private static Vector3D axisY = new Vector3D();
    private static Vector3D axisZ = new Vector3D();
    private static AffineTrans rotationXMatrix = new AffineTrans();
    private static AffineTrans rotationYMatrix = new AffineTrans();
    private static AffineTrans rotationZMatrix = new AffineTrans();
    private static Vector3D lookRight = new Vector3D();
    private static Vector3D lookUp = new Vector3D();
    private static Vector3D lookForward = new Vector3D();
    private static Vector3D edgeB = new Vector3D();
    private static Vector3D edgeA = new Vector3D();
    private static Vector3D segmentEdge = new Vector3D();
    private static Vector3D segmentToPoint = new Vector3D();
    private static Vector3D closestPoint = new Vector3D();
    private static Vector3D projectedPoint = new Vector3D();
    /**
     * cameraInverse returns this object itself, so its result is replaced by the next
     * cameraInverse call.
     */
    private static AffineTrans inverseResult = new AffineTrans();
    private static AffineTrans negatedTrans = new AffineTrans();

    public final static void copyVector(Vector3D dst, Vector3D src) {
        dst.x = src.x;
        dst.y = src.y;
        dst.z = src.z;
    }

    public final static void addVector(Vector3D dst, Vector3D v1, Vector3D v2) {
        dst.x = v1.x + v2.x;
        dst.y = v1.y + v2.y;
        dst.z = v1.z + v2.z;
    }

    public final static void subtractVector(Vector3D dst, Vector3D v1, Vector3D v2) {
        dst.x = v1.x - v2.x;
        dst.y = v1.y - v2.y;
        dst.z = v1.z - v2.z;
    }

    public final static void copyTrans(AffineTrans dst, AffineTrans src) {
        dst.m00 = src.m00;
        dst.m01 = src.m01;
        dst.m02 = src.m02;
        dst.m03 = src.m03;
        dst.m10 = src.m10;
        dst.m11 = src.m11;
        dst.m12 = src.m12;
        dst.m13 = src.m13;
        dst.m20 = src.m20;
        dst.m21 = src.m21;
        dst.m22 = src.m22;
        dst.m23 = src.m23;
    }

    /**
     * Raw sum of integer products with no rescaling: two unit vectors (length 4096) give a result
     * scaled by 4096*4096.
     */
    public final static int dot(Vector3D v1, Vector3D v2) {
        return v1.x * v2.x + v1.y * v2.y + v1.z * v2.z;
    }

    /**
     * Each product is rounded back to 4096 scale before summing, e.g. (4096,0,0) with (2048,0,0)
     * gives (8388608+2048)>>12 = 2048.
     */
    public final static int dotFixed(Vector3D v1, Vector3D v2) {
        int result = v1.x * v2.x + 2048 >> 12;
        result += v1.y * v2.y + 2048 >> 12;
        return result + (v1.z * v2.z + 2048 >> 12);
    }

    /**
     * Each column holds one basis axis: m0n is its x, m1n its y and m2n its z.
     */
    public final static void setColumnX(AffineTrans dst, Vector3D v) {
        dst.m00 = v.x;
        dst.m10 = v.y;
        dst.m20 = v.z;
    }

    public final static void setColumnY(AffineTrans dst, Vector3D v) {
        dst.m01 = v.x;
        dst.m11 = v.y;
        dst.m21 = v.z;
    }

    public final static void setColumnZ(AffineTrans dst, Vector3D v) {
        dst.m02 = v.x;
        dst.m12 = v.y;
        dst.m22 = v.z;
    }

    public final static void getColumnX(Vector3D dst, AffineTrans src) {
        dst.x = src.m00;
        dst.y = src.m10;
        dst.z = src.m20;
    }

    public final static void getColumnY(Vector3D dst, AffineTrans src) {
        dst.x = src.m01;
        dst.y = src.m11;
        dst.z = src.m21;
    }

    public final static void getColumnZ(Vector3D dst, AffineTrans src) {
        dst.x = src.m02;
        dst.y = src.m12;
        dst.z = src.m22;
    }

    /**
     * Fills only the 3x3 part as a rotation about Y, with x as the off-diagonal term and z on the
     * diagonal; it is a true rotation only when (x, z) has length 4096. Translation is left
     * untouched.
     */
    public final static void setRotationY(AffineTrans dst, Vector3D angles) {
        dst.m00 = angles.z;
        dst.m10 = 0;
        dst.m20 = -angles.x;
        dst.m01 = 0;
        dst.m11 = 4096;
        dst.m21 = 0;
        dst.m02 = angles.x;
        dst.m12 = 0;
        dst.m22 = angles.z;
    }

    /**
     * Negating the X and Z columns while keeping Y equals right-multiplying by a half turn about
     * the local Y axis; translation is cleared.
     */
    public final static void inverseRigid(AffineTrans dst, AffineTrans src) {
        dst.m00 = -src.m00;
        dst.m10 = -src.m10;
        dst.m20 = -src.m20;
        dst.m01 = src.m01;
        dst.m11 = src.m11;
        dst.m21 = src.m21;
        dst.m02 = -src.m02;
        dst.m12 = -src.m12;
        dst.m22 = -src.m22;
        dst.m03 = 0;
        dst.m13 = 0;
        dst.m23 = 0;
    }

    public final static boolean isEqual(Vector3D a, Vector3D b) {
        if (a.x == b.x && a.y == b.y && a.z == b.z) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds an orthonormal basis from src's X and Y columns: X is made unit, Z = X cross Y is
     * made unit, then Y = Z cross X. dst may be src because each src column is copied into scratch
     * before dst is written.
     */
    public final static void normalize(AffineTrans dst, AffineTrans src) {
        axisX.x = src.m00;
        axisX.y = src.m10;
        axisX.z = src.m20;
        // Zero axes are only reported on the console; processing continues.
        if (axisX.x == 0 && axisX.y == 0 && axisX.z == 0) {
            System.out.println("ASSERT:Misc_Util.Atrans3i_Normalize()");
        }
        axisX.unit();
        dst.m00 = axisX.x;
        dst.m10 = axisX.y;
        dst.m20 = axisX.z;
        axisY.x = src.m01;
        axisY.y = src.m11;
        axisY.z = src.m21;
        // With X unit-length and Y raw, Z here is scaled by 4096 times Y's length, so unit() is
        // needed before it is stored.
        cross(axisZ, axisX, axisY);
        if (axisZ.x == 0 && axisZ.y == 0 && axisZ.z == 0) {
            System.out.println("ASSERT:Misc_Util.Atrans3i_Normalize()");
        }
        axisZ.unit();
        dst.m02 = axisZ.x;
        dst.m12 = axisZ.y;
        dst.m22 = axisZ.z;
        // Both inputs are unit (4096), so the product has length 4096*4096 and the >>12 below
        // brings it back to length 4096 without a unit() call.
        cross(axisY, axisZ, axisX);
        dst.m01 = axisY.x >> 12;
        dst.m11 = axisY.y >> 12;
        dst.m21 = axisY.z >> 12;
    }

    /**
     * No rescaling: two unit inputs yield a vector scaled by 4096*4096.
     */
    public final static void cross(Vector3D dst, Vector3D a, Vector3D b) {
        dst.x = a.y * b.z - a.z * b.y;
        dst.y = a.z * b.x - a.x * b.z;
        dst.z = a.x * b.y - a.y * b.x;
    }

    /**
     * AffineTrans.multiply(a, b) stores a*b, so the result is Z*Y*X, applying the X rotation to a
     * vector first; normalize then removes rounding drift from the two multiplies.
     */
    public final static AffineTrans setEulerRotation(AffineTrans dst, Vector3D angles) {
        rotationYMatrix.rotationY(angles.y);
        rotationXMatrix.rotationX(angles.x);
        rotationZMatrix.rotationZ(angles.z);
        dst.multiply(rotationYMatrix, rotationXMatrix);
        dst.multiply(rotationZMatrix, dst);
        normalize(dst, dst);
        dst.m03 = 0;
        dst.m13 = 0;
        dst.m23 = 0;
        return dst;
    }

    public final static void setIdentity(AffineTrans dst) {
        dst.m00 = 4096;
        dst.m10 = 0;
        dst.m20 = 0;
        dst.m01 = 0;
        dst.m11 = 4096;
        dst.m21 = 0;
        dst.m02 = 0;
        dst.m12 = 0;
        dst.m22 = 4096;
        dst.m03 = 0;
        dst.m13 = 0;
        dst.m23 = 0;
    }

    /**
     * Adjugate divided by determinant: each cofactor is a product of two 4096-scaled values, and
     * dividing by a 4096-scaled determinant leaves a 4096-scaled entry. Returns null with dst
     * untouched when the determinant rounds to zero. dst must not be src, because later cofactors
     * read src entries that earlier lines overwrite.
     */
    public final static AffineTrans inverse(AffineTrans dst, AffineTrans src) {
        int det = determinant(src);
        if (det == 0) {
            return null;
        }
        dst.m00 = (src.m11 * src.m22 - src.m12 * src.m21) / det;
        dst.m10 = (-(src.m10 * src.m22) + src.m12 * src.m20) / det;
        dst.m20 = (src.m10 * src.m21 - src.m11 * src.m20) / det;
        dst.m01 = (-(src.m01 * src.m22) + src.m02 * src.m21) / det;
        dst.m11 = (src.m00 * src.m22 - src.m02 * src.m20) / det;
        dst.m21 = (-(src.m00 * src.m21) + src.m01 * src.m20) / det;
        dst.m02 = (src.m01 * src.m12 - src.m02 * src.m11) / det;
        dst.m12 = (-(src.m00 * src.m12) + src.m02 * src.m10) / det;
        dst.m22 = (src.m00 * src.m11 - src.m01 * src.m10) / det;
        // The inverse translation is -R^-1 * t, computed with the rotation part just stored in
        // dst.
        int t1 = -src.m03;
        int t2 = -src.m13;
        int t3 = -src.m23;
        int tx = (dst.m00 * t1 + 2048 >> 12) + (dst.m01 * t2 + 2048 >> 12) + (dst.m02 * t3 + 2048 >> 12);
        int ty = (dst.m10 * t1 + 2048 >> 12) + (dst.m11 * t2 + 2048 >> 12) + (dst.m12 * t3 + 2048 >> 12);
        int tz = (dst.m20 * t1 + 2048 >> 12) + (dst.m21 * t2 + 2048 >> 12) + (dst.m22 * t3 + 2048 >> 12);
        dst.m03 = tx;
        dst.m13 = ty;
        dst.m23 = tz;
        return dst;
    }

    /**
     * Cofactor expansion along the first row, rounding each product to 4096 scale; the identity
     * gives 4096*4096+2048>>12 = 4096 at every step, so the result is 4096.
     */
    public final static int determinant(AffineTrans t) {
        int m11m22 = t.m11 * t.m22 + 2048 >> 12;
        int m12m21 = t.m12 * t.m21 + 2048 >> 12;
        int term0 = t.m00 * (m11m22 - m12m21) + 2048 >> 12;
        int m10m22 = t.m10 * t.m22 + 2048 >> 12;
        int m12m20 = t.m12 * t.m20 + 2048 >> 12;
        int term1 = t.m01 * (m10m22 - m12m20) + 2048 >> 12;
        int m10m21 = t.m10 * t.m21 + 2048 >> 12;
        int m11m20 = t.m11 * t.m20 + 2048 >> 12;
        return term0 - term1 + (t.m02 * (m10m21 - m11m20) + 2048 >> 12);
    }

    /**
     * Builds a basis whose Z column points along dir, X is horizontal (y = 0), and Y is Z cross X;
     * translation is left unchanged.
     */
    public final static void setLookAt(AffineTrans dst, Vector3D dir) {
        copyVector(lookForward, dir);
        // A straight up or down dir would make the horizontal X axis zero, so it is tilted
        // slightly in x and z.
        if (lookForward.x == 0 && lookForward.z == 0) {
            lookForward.x = -4;
            lookForward.z = 4;
        }
        if (lookForward.x == 0 && lookForward.y == 0 && lookForward.z == 0) {
            System.out.println("ASSERT:Misc_Util.Atrans3i_LookAt_Dir() : 0");
        }
        lookForward.unit();
        // Equals world up (0,4096,0) cross forward, giving (4096*fz, 0, -4096*fx) before unit().
        lookRight.x = 4096 * lookForward.z;
        lookRight.y = 0;
        lookRight.z = -4096 * lookForward.x;
        if (lookRight.x == 0 && lookRight.y == 0 && lookRight.z == 0) {
            System.out.println("ASSERT:Misc_Util.Atrans3i_LookAt_Dir() : 1");
        }
        lookRight.unit();
        cross(lookUp, lookForward, lookRight);
        if (lookUp.x == 0 && lookUp.y == 0 && lookUp.z == 0) {
            System.out.println("ASSERT:Misc_Util.Atrans3i_LookAt_Dir() : 2");
        }
        lookUp.unit();
        setColumnX(dst, lookRight);
        setColumnY(dst, lookUp);
        setColumnZ(dst, lookForward);
    }

    /**
     * Offsets base along the X column by n/4096 of its length; with a unit column (4096,0,0) and n
     * = 100, dst.x = base.x + 100. n == 0 copies base exactly.
     */
    public final static void addScaledAxisX(Vector3D dst, AffineTrans t, int n, Vector3D base) {
        if (n == 0) {
            copyVector(dst, base);
            return;
        }
        dst.x = base.x + (t.m00 * n + 2048 >> 12);
        dst.y = base.y + (t.m10 * n + 2048 >> 12);
        dst.z = base.z + (t.m20 * n + 2048 >> 12);
    }

    public final static void addScaledAxisZ(Vector3D dst, AffineTrans t, int n, Vector3D base) {
        if (n == 0) {
            copyVector(dst, base);
            return;
        }
        dst.x = base.x + (t.m02 * n + 2048 >> 12);
        dst.y = base.y + (t.m12 * n + 2048 >> 12);
        dst.z = base.z + (t.m22 * n + 2048 >> 12);
    }

    /**
     * Computes (v2-v0) cross (v1-v0), the opposite winding of (v1-v0) cross (v2-v0), then scales
     * it to length 4096.
     */
    public final static void triangleNormal(Vector3D dst, Vector3D[] vs) {
        subtractVector(edgeA, vs[1], vs[0]);
        subtractVector(edgeB, vs[2], vs[0]);
        dst.x = edgeB.y * edgeA.z - edgeB.z * edgeA.y;
        dst.y = edgeB.z * edgeA.x - edgeB.x * edgeA.z;
        dst.z = edgeB.x * edgeA.y - edgeB.y * edgeA.x;
        dst.unit();
    }

    public final static int distanceSquared(Vector3D a, Vector3D b) {
        int dx = b.x - a.x;
        int dy = b.y - a.y;
        int dz = b.z - a.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public final static int distance(Vector3D a, Vector3D b) {
        int dx = b.x - a.x;
        int dy = b.y - a.y;
        int dz = b.z - a.z;
        return Util3D.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * With a unit normal v2 and plane constant offset, gives the signed distance of point v1 from
     * the plane n.p + offset = 0.
     */
    public final static int dotWithOffset(Vector3D v1, Vector3D v2, int offset) {
        int result = v1.x * v2.x + 2048 >> 12;
        result += v1.y * v2.y + 2048 >> 12;
        return result + (v1.z * v2.z + 2048 >> 12) + offset;
    }

    /**
     * A four-vertex polygon is tested as triangles (0,1,2) and (2,1,3), so vertex 3 lies across
     * from vertex 0.
     */
    public final static boolean containsPoint(Vector3D p, Polygon poly) {
        boolean inside = pointInTriangle(p, poly.normal, poly.vertices[0], poly.vertices[1], poly.vertices[2]);
        if (!inside && poly.count == 4) {
            inside = pointInTriangle(p, poly.normal, poly.vertices[2], poly.vertices[1], poly.vertices[3]);
        }
        return inside;
    }

    /**
     * Returns false for a zero-length segment; otherwise true if p lies within radius of either
     * endpoint or of its closest point on the segment.
     */
    public final static boolean segmentWithinRadius(int radius, Vector3D p, Vector3D a, Vector3D b) {
        if (isEqual(a, b)) {
            return false;
        }
        int lengthSquared = distanceSquared(a, b);
        if (lengthSquared == 0) {
            return false;
        }
        subtractVector(segmentEdge, b, a);
        int r2 = radius * radius;
        if (distanceSquared(p, a) <= r2) {
            return true;
        }
        if (distanceSquared(p, b) <= r2) {
            return true;
        }
        subtractVector(segmentToPoint, p, a);
        // t is the projection parameter with 4096 = b; the shift is done in long to keep it from
        // overflowing. Example: a=(0,0,0), b=(100,0,0), p=(50,10,0) gives t = 5000*4096/10000 =
        // 2048, closest point (50,0,0), distance squared 100.
        int t = (int) (((long) dot(segmentToPoint, segmentEdge) << 12) / lengthSquared);
        // A projection outside the segment ends the test, since both endpoints were already
        // checked.
        if (t >= 0 && t <= 4096) {
            closestPoint.x = a.x + (segmentEdge.x * t + 2048 >> 12);
            closestPoint.y = a.y + (segmentEdge.y * t + 2048 >> 12);
            closestPoint.z = a.z + (segmentEdge.z * t + 2048 >> 12);
            if (distanceSquared(p, closestPoint) <= r2) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Tests run from cheapest to costliest: plane distance, vertices (strictly inside), the centre
     * projected onto the plane, then each edge.
     */
    public final static boolean sphereHitsShape(int radius, Vector3D p, Polygon poly) {
        int planeDist = dotWithOffset(p, poly.normal, poly.offset);
        if (Math.abs(planeDist) > radius) {
            return false;
        }
        for (int i = 0; i < poly.count; i++) {
            if (distanceSquared(p, poly.vertices[i]) < radius * radius) {
                return true;
            }
        }
        // Moving p back by planeDist along the normal puts it on the plane, where containsPoint
        // can test it.
        projectedPoint.x = p.x - (poly.normal.x * planeDist + 2048 >> 12);
        projectedPoint.y = p.y - (poly.normal.y * planeDist + 2048 >> 12);
        projectedPoint.z = p.z - (poly.normal.z * planeDist + 2048 >> 12);
        if (containsPoint(projectedPoint, poly)) {
            return true;
        }
        Vector3D[] vs = poly.vertices;
        if (poly.count == 3) {
            if (segmentWithinRadius(radius, p, vs[0], vs[1])) {
                return true;
            }
            if (segmentWithinRadius(radius, p, vs[1], vs[2])) {
                return true;
            }
            if (segmentWithinRadius(radius, p, vs[2], vs[0])) {
                return true;
            }
        } else {
            if (segmentWithinRadius(radius, p, vs[0], vs[1])) {
                return true;
            }
            if (segmentWithinRadius(radius, p, vs[1], vs[3])) {
                return true;
            }
            if (segmentWithinRadius(radius, p, vs[3], vs[2])) {
                return true;
            }
            if (segmentWithinRadius(radius, p, vs[2], vs[0])) {
                return true;
            }
        }
        return false;
    }

    /**
     * t = -(n.origin + offset) / (n.dir) in 4096 scale, and a hit needs 0 <= t <= 4096, i.e.
     * between origin and origin+dir. Example: n=(0,4096,0), offset 0, origin=(0,100,0),
     * dir=(0,-200,0) gives denom -200, num -409600, t 2048, dst.y 0.
     */
    public final static boolean rayPlaneIntersect(Vector3D dst, Vector3D origin, Vector3D end, Vector3D dir, Vector3D normal, int offset) {
        int denom = dotFixed(normal, dir);
        if (denom == 0) {
            return false;
        }
        // dot with a unit normal is scaled by 4096, so offset is shifted to the same scale.
        int num = -(dot(normal, origin) + (offset << 12));
        int t = num / denom;
        if (t >= 0 && t <= 4096) {
            dst.x = origin.x + (t * dir.x + 2048 >> 12);
            dst.y = origin.y + (t * dir.y + 2048 >> 12);
            dst.z = origin.z + (t * dir.z + 2048 >> 12);
            return true;
        }
        return false;
    }

    /**
     * Adds 1/step of each remaining gap to dst's current value, snapping to target once the gap is
     * at most step; e.g. gap 100 with step 4 adds 25. step must be positive.
     */
    public final static void moveTowards(Vector3D dst, Vector3D cur, Vector3D target, int step) {
        int dx = target.x - cur.x;
        int dy = target.y - cur.y;
        int dz = target.z - cur.z;
        if (Math.abs(dx) > step) {
            dst.x += dx / step;
        } else {
            dst.x = target.x;
        }
        if (Math.abs(dy) > step) {
            dst.y += dy / step;
        } else {
            dst.y = target.y;
        }
        if (Math.abs(dz) > step) {
            dst.z += dz / step;
        } else {
            dst.z = target.z;
        }
    }

    /**
     * Negates the X and Y axes, keeps Z, uses pos as the translation, then inverts into the shared
     * result; if inversion fails, that object keeps its earlier contents.
     */
    public final static AffineTrans cameraInverse(AffineTrans trans, Vector3D pos) {
        negatedTrans.m00 = -trans.m00;
        negatedTrans.m10 = -trans.m10;
        negatedTrans.m20 = -trans.m20;
        negatedTrans.m01 = -trans.m01;
        negatedTrans.m11 = -trans.m11;
        negatedTrans.m21 = -trans.m21;
        negatedTrans.m02 = trans.m02;
        negatedTrans.m12 = trans.m12;
        negatedTrans.m22 = trans.m22;
        negatedTrans.m03 = pos.x;
        negatedTrans.m13 = pos.y;
        negatedTrans.m23 = pos.z;
        inverse(inverseResult, negatedTrans);
        return inverseResult;
    }

    // Projects onto the plane of the normal's dominant axis and checks the edge signs.
    private static boolean pointInTriangle(Vector3D p, Vector3D normal, Vector3D a, Vector3D b, Vector3D c) {
        int e1;
        int e2;
        int e3;
        int dominant;
        // Picks the axis with the largest normal component (ties fall to the later test), then
        // drops it so the triangle is checked in the remaining 2D plane; a normal (0,4096,0) gives
        // case 2, using x and z.
        if (Math.abs(normal.x) < Math.abs(normal.y)) {
            dominant = Math.abs(normal.y) < Math.abs(normal.z) ? 3 : 2;
        } else {
            dominant = Math.abs(normal.x) < Math.abs(normal.z) ? 3 : 1;
        }
        switch (dominant) {
            case 1:
                e1 = (p.y - a.y) * (p.z - b.z) - (p.z - a.z) * (p.y - b.y);
                e2 = (p.y - b.y) * (p.z - c.z) - (p.z - b.z) * (p.y - c.y);
                e3 = (p.y - c.y) * (p.z - a.z) - (p.z - c.z) * (p.y - a.y);
                break;
            case 2:
                e1 = (p.x - a.x) * (p.z - b.z) - (p.z - a.z) * (p.x - b.x);
                e2 = (p.x - b.x) * (p.z - c.z) - (p.z - b.z) * (p.x - c.x);
                e3 = (p.x - c.x) * (p.z - a.z) - (p.z - c.z) * (p.x - a.x);
                break;
            case 3:
                e1 = (p.x - a.x) * (p.y - b.y) - (p.y - a.y) * (p.x - b.x);
                e2 = (p.x - b.x) * (p.y - c.y) - (p.y - b.y) * (p.x - c.x);
                e3 = (p.x - c.x) * (p.y - a.y) - (p.y - c.y) * (p.x - a.x);
                break;
            default:
                return false;
        }
        // Inside when all three edge cross products share a sign, so either winding works; a zero
        // counts as on the edge and therefore inside.
        if (e1 >= 0 && e2 >= 0 && e3 >= 0 || e1 <= 0 && e2 <= 0 && e3 <= 0) {
            return true;
        }
        return false;
    }
}
