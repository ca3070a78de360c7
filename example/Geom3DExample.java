/*
 * Builds a floor quad, lowers a sphere onto it until sphereHitsShape reports contact, casts a
 * bounded ray at the floor plane, then derives a camera and its view matrix, printing each result.
 * The floor is built the way the tests build it: normal first, then the plane offset from vertex
 * 0.
 */
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;

// Drops a sphere onto a floor quad, casts a ray at the floor and sets up a camera.
public class Geom3DExample {
    private static Vector3D vector(int x, int y, int z) {
        Vector3D v = new Vector3D();
        v.x = x;
        v.y = y;
        v.z = z;
        return v;
    }

    private static String text(Vector3D v) {
        return "(" + v.x + ", " + v.y + ", " + v.z + ")";
    }

    public static void main(String[] args) {
        Polygon floor = new Polygon();
        floor.vertices = new Vector3D[] {vector(0, 0, 0), vector(100, 0, 0), vector(0, 0, 100), vector(100, 0, 100)};
        floor.count = 4;
        floor.normal = new Vector3D();
        Geom3DUtil.triangleNormal(floor.normal, floor.vertices);
        // Vertex 0 is the origin, so the offset comes out 0 and the plane is y = 0 with normal (0,
        // 4096, 0).
        floor.offset = -Geom3DUtil.dotWithOffset(floor.vertices[0], floor.normal, 0);
        System.out.println("floor normal " + text(floor.normal) + ", offset " + floor.offset);

        Vector3D ball = vector(50, 200, 50);
        Vector3D target = vector(50, 0, 50);
        int steps = 0;
        // Each pass moves the ball a quarter of the remaining gap toward the point under it. The
        // loop stops once the radius-10 sphere reaches the quad.
        while (!Geom3DUtil.sphereHitsShape(10, ball, floor)) {
            Geom3DUtil.moveTowards(ball, ball, target, 4);
            steps++;
        }
        System.out.println("sphere of radius 10 touches the floor at " + text(ball) + " after " + steps + " steps");

        Vector3D hit = new Vector3D();
        // The ray starts at (30, 100, 40) and reaches y = 0 halfway along (20, -200, 0), so it
        // hits at (40, 0, 40), as the test for the same call expects.
        if (Geom3DUtil.rayPlaneIntersect(hit, vector(30, 100, 40), null, vector(20, -200, 0), floor.normal, floor.offset)) {
            System.out.println("ray hits the floor at " + text(hit));
        }

        AffineTrans camera = new AffineTrans();
        Geom3DUtil.setLookAt(camera, vector(0, -100, 100));
        // The returned view matrix is the object cameraInverse hands back, not a fresh copy the
        // caller owns; the tests expect the same object across calls.
        AffineTrans view = Geom3DUtil.cameraInverse(camera, vector(50, 150, -100));
        System.out.println("camera axes x " + camera.m00 + " " + camera.m10 + " " + camera.m20
                + ", y " + camera.m01 + " " + camera.m11 + " " + camera.m21
                + ", z " + camera.m02 + " " + camera.m12 + " " + camera.m22);
        System.out.println("view matrix rows " + view.m00 + " " + view.m01 + " " + view.m02 + " " + view.m03
                + " / " + view.m10 + " " + view.m11 + " " + view.m12 + " " + view.m13
                + " / " + view.m20 + " " + view.m21 + " " + view.m22 + " " + view.m23);
    }
}
