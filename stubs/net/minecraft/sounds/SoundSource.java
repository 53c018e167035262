// Stand-in for Minecraft's SoundSource: the sound categories the mod uses. Not the game's code.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS, AMBIENT, BLOCKS, WEATHER, HOSTILE
}
