// Stand-in for Minecraft's DamageSource: who dealt the damage and of what kind. Not the game's code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSource {
    private final Player player;
    private boolean magic;
    private boolean fire;

    private DamageSource(Player player) {
        this.player = player;
    }

    /** A new source that names the player. */
    public static DamageSource m_19344_(Player player) {
        return new DamageSource(player);
    }

    /** Marks it magic. */
    public DamageSource m_19386_() {
        magic = true;
        return this;
    }

    /** Marks it fire. */
    public DamageSource m_19383_() {
        fire = true;
        return this;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isFire() {
        return fire;
    }
}
