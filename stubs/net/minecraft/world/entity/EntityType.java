// Stand-in for Minecraft's EntityType: makes entities of one kind and knows their category and height.
// Not the game's code.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /** The lightning bolt's type. */
    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>(LightningBolt::new, MobCategory.MISC, 0.0F);

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final MobCategory category;
    private final float height;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory, MobCategory category, float height) {
        this.factory = factory;
        this.category = category;
        this.height = height;
    }

    /** Makes a new entity of this type in the level. */
    public T m_20615_(Level level) {
        return factory.apply(this, level);
    }

    public MobCategory m_20674_() {
        return category;
    }

    public float getHeight() {
        return height;
    }
}
