// Stand-in for Minecraft 1.20.1 (SRG names): an axis-aligned box.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {

    public AABB m_82400_(double r) {
        return new AABB(minX - r, minY - r, minZ - r, maxX + r, maxY + r, maxZ + r);
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    /** How far along the unit vector dir a ray from 'from' enters this box; infinity when it misses. */
    public double distanceAlong(Vec3 from, Vec3 dir) {
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {dir.f_82479_, dir.f_82480_, dir.f_82481_};
        double[] lo = {minX, minY, minZ};
        double[] hi = {maxX, maxY, maxZ};
        double near = 0.0D;
        double far = Double.POSITIVE_INFINITY;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0.0D) {
                if (o[i] < lo[i] || o[i] > hi[i]) return Double.POSITIVE_INFINITY;
                continue;
            }
            double t1 = (lo[i] - o[i]) / d[i];
            double t2 = (hi[i] - o[i]) / d[i];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
        }
        return near <= far ? near : Double.POSITIVE_INFINITY;
    }
}
