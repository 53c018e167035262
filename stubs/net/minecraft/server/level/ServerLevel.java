// Stand-in for Minecraft's ServerLevel: it holds the entities added to it and records the particles,
// sounds and level events asked of it, in lists that the example and the tests read. Not the game's code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    public record Particles(ParticleTypes type, double x, double y, double z, int count,
                            double dx, double dy, double dz, double speed) {
    }

    public record Sound(Player player, double x, double y, double z, SoundEvents sound, SoundSource source,
                        float volume, float pitch) {
    }

    public record LevelEvent(Player player, int type, BlockPos pos, int data) {
    }

    public final List<Entity> entities = new ArrayList<>();
    public final List<Particles> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<LevelEvent> levelEvents = new ArrayList<>();

    public ServerLevel(RandomSource random) {
        super(false, random);
    }

    /** Adds the entity. */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    /** The entities of that class whose position lies in the box. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    /** The entities of that class whose position lies in the box and that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && box.contains(entity.m_20185_(), entity.m_20186_(), entity.m_20189_())
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** Records a request for particles; returns the count. */
    public int m_8767_(ParticleTypes type, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        particles.add(new Particles(type, x, y, z, count, dx, dy, dz, speed));
        return count;
    }

    /** Records a sound. */
    public void m_6263_(Player player, double x, double y, double z, SoundEvents sound, SoundSource source,
                        float volume, float pitch) {
        sounds.add(new Sound(player, x, y, z, sound, source, volume, pitch));
    }

    /** Records a level event. */
    public void m_5898_(Player player, int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEvent(player, type, pos, data));
    }
}
