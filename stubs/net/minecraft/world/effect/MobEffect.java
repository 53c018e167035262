// Stand-in for Minecraft's MobEffect: a kind of effect, known by its name. Not the game's code.
package net.minecraft.world.effect;

public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
