/*
 * Runs a repeatable demonstration of the mod's attack handling. It builds a ServerLevel on a
 * RandomSource seeded from the second argument, constructs Randomskill, spawns a player and four
 * mobs, and then posts one AttackEntityEvent per attack, cycling through the mobs in name order.
 * Around each post it saves the descriptions of the target and the player, along with the sizes of
 * the level's entity, particle, sound and level-event lists. It then prints only what changed,
 * treating every record past the saved sizes as new.
 */
package org.solmevik.randomskill.example;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import org.solmevik.randomskill.Randomskill;

/**
 * Plays the host's part on the Minecraft and Forge stand-ins in stubs/: loads the mod, has a player
 * attack a few mobs in a stand-in ServerLevel and prints what each attack did.
 * Arguments: the number of attacks (default 20) and the seed (default 1).
 */
public final class HostExample {
    private HostExample() {
    }

    public static void main(String[] args) {
        // A non-numeric argument makes parseInt or parseLong throw; a count of zero or less runs
        // no attacks and prints nothing.
        int attacks = args.length > 0 ? Integer.parseInt(args[0]) : 20;
        long seed = args.length > 1 ? Long.parseLong(args[1]) : 1L;

        ServerLevel level = new ServerLevel(RandomSource.seeded(seed));
        new Randomskill(); // as the loader does: its constructor registers it on the event bus

        Player player = spawn(level, new EntityType<>(Player::new, MobCategory.MISC, 1.8F), 0, 0);
        EntityType<LivingEntity> zombie = new EntityType<>(LivingEntity::new, MobCategory.MONSTER, 1.95F);
        // The TreeMap keeps the names sorted, so the attack order is fixed: cow, drowned,
        // skeleton, zombie. The skeleton and the drowned reuse the zombie type and differ only in
        // name and position.
        Map<String, LivingEntity> mobs = new TreeMap<>(Map.of(
                "zombie", spawn(level, zombie, 2, 0),
                "skeleton", spawn(level, zombie, 3, 2),
                "cow", spawn(level, new EntityType<>(LivingEntity::new, MobCategory.CREATURE, 1.4F), -2, 1),
                "drowned", spawn(level, zombie, 1, -3)));
        mobs.get("drowned").setInWater(true);
        List<String> names = List.copyOf(mobs.keySet());

        for (int i = 0; i < attacks; i++) {
            // With four names, i % 4 cycles through them: attack 1 hits the cow, 2 the drowned, 3
            // the skeleton, 4 the zombie and 5 the cow again.
            String name = names.get(i % names.size());
            LivingEntity target = mobs.get(name);
            String targetBefore = describe(target);
            String playerBefore = describe(player);
            // The level's lists are only appended to, so the records an attack adds are exactly
            // those from these saved sizes onward.
            int entities = level.entities.size();
            int particles = level.particles.size();
            int sounds = level.sounds.size();
            int levelEvents = level.levelEvents.size();

            MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target));

            System.out.printf("attack %d on the %s%n", i + 1, name);
            printChange("  " + name, targetBefore, describe(target));
            printChange("  player", playerBefore, describe(player));
            long bolts = level.entities.subList(entities, level.entities.size()).stream()
                    .filter(LightningBolt.class::isInstance).count();
            if (bolts > 0) {
                System.out.println("  bolts added: " + bolts);
            }
            // Each particle request is weighted by its count field, while each sound and each
            // level event counts once.
            printCounts("particles", level.particles.subList(particles, level.particles.size()),
                    p -> p.type().name(), ServerLevel.Particles::count);
            printCounts("sounds", level.sounds.subList(sounds, level.sounds.size()), s -> s.sound().name(), s -> 1);
            printCounts("level events", level.levelEvents.subList(levelEvents, level.levelEvents.size()),
                    e -> String.valueOf(e.type()), e -> 1);
            // Printed only when the attack added no particles and left the target's description
            // unchanged; sounds, bolts, level events and changes to the player are not checked
            // here.
            if (particles == level.particles.size() && targetBefore.equals(describe(target))) {
                System.out.println("  no skill fired");
            }
        }
    }

    private static <T extends LivingEntity> T spawn(ServerLevel level, EntityType<T> type, double x, double z) {
        T entity = type.m_20615_(level);
        entity.m_6027_(x, 0.0D, z);
        level.m_7967_(entity);
        return entity;
    }

    /**
     * Changes are found by comparing these strings, so any shift smaller than the two-decimal
     * rounding of health or position is not printed. Effects appear in the order they were first
     * added.
     */
    private static String describe(LivingEntity entity) {
        return String.format("health %.2f, effects %s, fire %d ticks, motion %s, at (%.2f, %.2f, %.2f)",
                entity.m_21223_(), entity.getEffects().values(), entity.getFireTicks(), entity.m_20184_(),
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }

    private static void printChange(String who, String before, String after) {
        if (!before.equals(after)) {
            System.out.println(who + ": " + after);
        }
    }

    /**
     * Sums each record's count under its type's name in a sorted map. For example, two particle
     * requests of one type with counts 5 and 3 print as that name=8. Nothing prints for an empty
     * sublist.
     */
    private static <T> void printCounts(String what, List<T> records, Function<T, String> type,
                                        Function<T, Integer> count) {
        Map<String, Integer> counts = new TreeMap<>();
        records.forEach(r -> counts.merge(type.apply(r), count.apply(r), Integer::sum));
        if (!counts.isEmpty()) {
            System.out.println("  " + what + ": " + counts);
        }
    }
}
