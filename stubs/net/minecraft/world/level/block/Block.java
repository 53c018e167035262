// Stand-in for Minecraft's Block: a block with a default state, and the ids of the states. Not the game's code.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private static final List<BlockState> STATES = new ArrayList<>();
    private final BlockState defaultState = new BlockState();

    public Block() {
        STATES.add(defaultState);
    }

    /** The state's id. */
    public static int m_49956_(BlockState state) {
        return STATES.indexOf(state);
    }

    /** The default state. */
    public BlockState m_49966_() {
        return defaultState;
    }
}
