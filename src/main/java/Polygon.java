import com.mascotcapsule.micro3d.v3.Vector3D;

// A collision polygon as containsPoint and sphereHitsShape read it.
public class Polygon {
    // Unit normal on the 4096 scale.
    public Vector3D normal;
    // 3 vertices, or 4 for a quad split into triangles (0,1,2) and (2,1,3).
    public Vector3D[] vertices;
    // 3 or 4.
    public int count;
    // Minus normal.vertex0 on the 1.0 scale, so dotWithOffset(p, normal, offset) is p's signed
    // distance from the plane.
    public int offset;
}
