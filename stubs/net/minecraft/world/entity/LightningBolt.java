// Stand-in for Minecraft's LightningBolt: an entity that may be for show only. Not the game's code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Sets whether the bolt is for show only. */
    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    public boolean isVisualOnly() {
        return visualOnly;
    }
}
