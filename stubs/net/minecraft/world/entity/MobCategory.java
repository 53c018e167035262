// Stand-in for Minecraft's MobCategory. Not the game's code.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    CREATURE,
    MISC
}
