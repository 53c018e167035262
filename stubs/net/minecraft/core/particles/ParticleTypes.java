// Stand-in for Minecraft's ParticleTypes: the particles the mod uses, each knowing its name. Not the game's code.
package net.minecraft.core.particles;

public enum ParticleTypes {
    f_123744_, f_123746_, f_123754_, f_123756_, f_123759_, f_123760_, f_123762_, f_123766_, f_123774_, f_123789_,
    f_123795_, f_123796_, f_123797_, f_123799_, f_123810_, f_123812_, f_123815_, f_175821_, f_175827_, f_175830_
}
