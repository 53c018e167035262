// Stand-in for Minecraft's MobEffectInstance: an effect with its duration in ticks and its amplifier.
// Not the game's code.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration, int amplifier,
                                boolean ambient, boolean visible, boolean showIcon) {
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }
}
