// Stand-in for Minecraft's LivingEntity: health, the hits taken and the effects on it. Not the game's code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    public record Hit(DamageSource source, float amount) {
    }

    private static final float MAX_HEALTH = 20.0F;
    private float health = MAX_HEALTH;
    private final List<Hit> hits = new ArrayList<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6084_() {
        return health > 0.0F;
    }

    /** Takes a positive amount off a live entity's health, never below zero, and records the hit. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_() || !(amount > 0.0F)) {
            return false;
        }
        health = Math.max(0.0F, health - amount);
        hits.add(new Hit(source, amount));
        return true;
    }

    /** Adds the effect, or replaces the one of the same kind. */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    /** Knockback: (x, z) points toward what pushes; sets the horizontal motion the other way, scaled by strength. */
    public void m_147240_(double strength, double x, double z) {
        Vec3 push = new Vec3(x, 0.0D, z).m_82541_().m_82490_(strength);
        m_20334_(-push.f_82479_, m_20184_().f_82480_, -push.f_82481_);
    }

    /** Heals up to the maximum health. */
    public void m_5634_(float amount) {
        health = Math.min(MAX_HEALTH, health + amount);
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return MAX_HEALTH;
    }

    public List<Hit> getHits() {
        return hits;
    }

    public Map<MobEffect, MobEffectInstance> getEffects() {
        return effects;
    }
}
