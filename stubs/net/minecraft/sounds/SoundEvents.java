// Stand-in for Minecraft's SoundEvents: the sounds the mod uses, each knowing its name. Not the game's code.
package net.minecraft.sounds;

public enum SoundEvents {
    f_11689_, f_11699_, f_11737_, f_11738_, f_11852_, f_11860_, f_11862_, f_11871_, f_11893_, f_11894_, f_11913_,
    f_11936_, f_11937_, f_11983_, f_12089_, f_12090_, f_12230_, f_12313_, f_12317_, f_12437_, f_12442_, f_12542_
}
