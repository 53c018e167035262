// Stand-in for Minecraft's Entity: a position, a motion and the few states the mod reads and sets.
// Not the game's code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public final Level f_19853_;
    private final EntityType<?> type;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private float bodyYaw;
    private float headYaw;
    private Vec3 motion = new Vec3(0.0D, 0.0D, 0.0D);
    private boolean inWater;
    private int fireTicks;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /** Sets the position. */
    public void m_6027_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Teleports to the position. */
    public void m_6021_(double x, double y, double z) {
        m_6027_(x, y, z);
    }

    /** Sets the position with the yaw and pitch. */
    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        m_6027_(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** Sets the body yaw. */
    public void m_5618_(float yaw) {
        bodyYaw = yaw;
    }

    /** Sets the head yaw. */
    public void m_5616_(float yaw) {
        headYaw = yaw;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** The height. */
    public float m_20206_() {
        return type.getHeight();
    }

    /** The eye height, 0.85 of the height. */
    public float m_20192_() {
        return 0.85F * m_20206_();
    }

    /** Whether it is in water. */
    public boolean m_20069_() {
        return inWater;
    }

    public void setInWater(boolean inWater) {
        this.inWater = inWater;
    }

    /** Whether it is alive. */
    public boolean m_6084_() {
        return true;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    /** The squared distance to another entity. */
    public double m_20280_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** The distance to another entity. */
    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    /** Sets it on fire for that many seconds. */
    public void m_20254_(int seconds) {
        fireTicks = seconds * 20;
    }

    public int getFireTicks() {
        return fireTicks;
    }
}
