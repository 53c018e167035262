// Stand-in for Minecraft's Blocks: the one block the mod names. Not the game's code.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block f_50493_ = new Block();

    private Blocks() {
    }
}
