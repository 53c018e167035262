// Stand-in for Minecraft's Level: which side it runs on and its random source. Not the game's code.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;

public class Level {
    /** True on the client side. */
    public final boolean f_46443_;
    public final RandomSource f_46441_;

    public Level(boolean clientSide, RandomSource random) {
        this.f_46443_ = clientSide;
        this.f_46441_ = random;
    }
}
