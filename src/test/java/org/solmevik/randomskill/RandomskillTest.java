/*
 * Drives the mod through the event bus as the host would. The mod is constructed once for the
 * class, and each test gets a fresh ServerLevel on a scripted Draws source, with a player at the
 * origin and a zombie at (2, 0, 0). The attack helper queues a gate int of 2 followed by a skill
 * index from 0 to 12. Each test then reads the recorded hits, effects, motion, fire ticks, bolts,
 * particles and level events to check what that index did. Because Draws fails once its int queue
 * runs out, a test also fails if a path takes more int draws than were queued.
 */
package org.solmevik.randomskill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Loads the mod as the host does and posts attacks on the bus, with draws of the test's own. */
class RandomskillTest {
    /**
     * The categories matter: zombies are MONSTER and cows CREATURE, and the holy shock, divine
     * judgment and chain tests tell them apart by damage or by skipping the cow.
     */
    private static final EntityType<Player> PLAYER = new EntityType<>(Player::new, MobCategory.MISC, 1.8F);
    private static final EntityType<LivingEntity> ZOMBIE = new EntityType<>(LivingEntity::new, MobCategory.MONSTER, 1.95F);
    private static final EntityType<LivingEntity> COW = new EntityType<>(LivingEntity::new, MobCategory.CREATURE, 1.4F);
    private static final double DELTA = 1.0E-4D;

    /** m_188503_ gives the queued ints in turn (none left fails the test); every float and double draw is `value`. */
    private static final class Draws implements RandomSource {
        /**
         * Ints are added at the back and popped from the front, so they are drawn in the order
         * queued. Popping an empty deque throws NoSuchElementException, which fails the test.
         */
        final Deque<Integer> ints = new ArrayDeque<>();
        double value = 0.5D;

        @Override
        public int m_188503_(int bound) {
            // The bound is ignored, so a queued int is returned even when it is not below the
            // bound.
            return ints.pop();
        }

        @Override
        public float m_188501_() {
            return (float) value;
        }

        @Override
        public double m_188500_() {
            return value;
        }
    }

    /**
     * By default JUnit makes a new instance for each test method, so every test starts with an
     * empty queue and an empty level.
     */
    private final Draws draws = new Draws();
    private final ServerLevel level = new ServerLevel(draws);
    private Player player;
    private LivingEntity zombie;

    @BeforeAll
    static void loadMod() {
        new Randomskill();
    }

    @BeforeEach
    void placePlayerAndZombie() {
        // The zombie stands 2 along x from the player at the origin, and the motion and distance
        // figures in the tests are worked from this.
        player = spawn(PLAYER, 0, 0);
        zombie = spawn(ZOMBIE, 2, 0);
    }

    private <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.m_20615_(level);
        entity.m_6027_(x, 0.0D, z);
        level.m_7967_(entity);
        return entity;
    }

    /** The player attacks the target; the skill draw follows a gate draw of 2, which lets it fire. */
    private void attack(Entity target, int skill) {
        // Clearing first stops ints left unread by an earlier post in the same test from shifting
        // the gate and skill draws.
        draws.ints.clear();
        draws.ints.add(2);
        draws.ints.add(skill);
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target));
    }

    private static List<Float> damage(LivingEntity entity) {
        // Amounts are listed in the order the hits were taken; m_6469_ records nothing for a dead
        // target or a non-positive amount.
        return entity.getHits().stream().map(LivingEntity.Hit::amount).toList();
    }

    private static void assertMotion(double x, double y, double z, Vec3 motion) {
        assertEquals(x, motion.f_82479_, DELTA);
        assertEquals(y, motion.f_82480_, DELTA);
        assertEquals(z, motion.f_82481_, DELTA);
    }

    private List<LightningBolt> bolts() {
        return level.entities.stream().filter(LightningBolt.class::isInstance).map(LightningBolt.class::cast).toList();
    }

    @Test
    void gateFiresNothingOnLowDrawsNonLivingTargetsClientLevelsOrSelf() {
        // Gate draws of 0 and 1 must both stop the attack, whereas the 2 that attack queues lets
        // it through.
        for (int low = 0; low <= 1; low++) {
            draws.ints.add(low); // the skill draw is never taken: an empty queue would fail
            MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, zombie));
        }
        // A bolt is not a LivingEntity, so this case passes the gate and still expects nothing to
        // fire on a non-living target.
        LightningBolt bolt = spawn(EntityType.f_20465_, 2, 0);
        attack(bolt, 0);
        attack(player, 7); // holy shock on the attacker itself
        // This player's level is a plain Level with f_46443_ set to true, and the player never
        // joins the ServerLevel.
        Player clientPlayer = PLAYER.m_20615_(new Level(true, draws));
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(clientPlayer, zombie));

        // A single set of checks covers all four cases, so any case that deals damage or adds
        // particles or sounds fails the test.
        assertEquals(List.of(), damage(zombie));
        assertEquals(List.of(), damage(player));
        assertEquals(List.of(), level.particles);
        assertEquals(List.of(), level.sounds);
    }

    @Test
    void iceHurtsAndSlows() {
        attack(zombie, 0);
        assertEquals(List.of(3.0F), damage(zombie));
        assertEquals(player, zombie.getHits().get(0).source().getPlayer());
        assertEquals(new MobEffectInstance(MobEffects.f_19597_, 100, 2), zombie.getEffects().get(MobEffects.f_19597_));
        assertEquals(new MobEffectInstance(MobEffects.f_19599_, 100, 2), zombie.getEffects().get(MobEffects.f_19599_));
    }

    @Test
    void fireBurns() {
        attack(zombie, 1);
        assertEquals(List.of(4.0F), damage(zombie));
        assertTrue(zombie.getHits().get(0).source().isFire());
        assertEquals(200, zombie.getFireTicks());
    }

    @Test
    void lightningShocksWithThreeEffects() {
        attack(zombie, 2);
        assertEquals(List.of(6.0F), damage(zombie));
        // List.copyOf keeps the LinkedHashMap's insertion order, so the order in which the three
        // effects were applied is asserted as well.
        assertEquals(List.of(new MobEffectInstance(MobEffects.f_19597_, 80, 3), new MobEffectInstance(MobEffects.f_19599_, 80, 3),
                new MobEffectInstance(MobEffects.f_19604_, 80, 0)), List.copyOf(zombie.getEffects().values()));
    }

    @Test
    void windThrowsTowardThePlayerAndBlinds() {
        attack(zombie, 3);
        assertEquals(List.of(2.5F), damage(zombie));
        // From x 2 the zombie is thrown back along -x toward the player at 0, with an upward 0.5.
        assertMotion(-2.0D, 0.5D, 0.0D, zombie.m_20184_());
        assertEquals(Set.of(MobEffects.f_19610_, MobEffects.f_19597_), zombie.getEffects().keySet());
    }

    @Test
    void swordKnocksTheTargetAwayFromThePlayer() {
        attack(zombie, 4);
        assertEquals(List.of(5.0F), damage(zombie));
        assertMotion(2.0D, 0.0D, 0.0D, zombie.m_20184_());
    }

    @Test
    void lightningBoltsAddFourVisualBolts() {
        attack(zombie, 5);
        assertEquals(List.of(2.5F), damage(zombie));
        assertEquals(4, bolts().size());
        assertTrue(bolts().stream().allMatch(LightningBolt::isVisualOnly));
    }

    @Test
    void voidRipWithersAndTeleportsOnlyBelowAQuarter() {
        // At exactly 0.25 the zombie stays at x 2, yet the two hits asserted below show that it is
        // still struck.
        draws.value = 0.25D;
        attack(zombie, 6);
        assertEquals(2.0D, zombie.m_20185_(), DELTA);
        draws.value = 0.1D;
        attack(zombie, 6);
        assertEquals(List.of(2.0F, 2.0F), damage(zombie));
        assertEquals(new MobEffectInstance(MobEffects.f_19615_, 60, 0), zombie.getEffects().get(MobEffects.f_19615_));
        assertEquals(-2.0D, zombie.m_20185_(), DELTA); // 2 + (0.1 - 0.5) * 10
    }

    @Test
    void holyShockHitsMonstersHarderAndHealsAHurtPlayer() {
        LivingEntity cow = spawn(COW, 0, 2);
        // Health drops from 20 to 15, and the later check for 20 shows that the heal covers at
        // least the missing 5, capped at the maximum.
        player.m_6469_(DamageSource.m_19344_(player), 5.0F);
        attack(zombie, 7);
        attack(cow, 7);
        // The monster takes three times the creature's damage: 7.5 against 2.5.
        assertEquals(List.of(7.5F), damage(zombie));
        assertEquals(List.of(2.5F), damage(cow));
        assertEquals(20.0F, player.m_21223_());
    }

    @Test
    void earthShockHitsTheTargetAndLivingEntitiesWithinThree() {
        // Measured from the zombie at x 2, near is 2 away and inside the radius of three, while
        // far is 4 away and outside it.
        LivingEntity near = spawn(COW, 4, 0);
        LivingEntity far = spawn(ZOMBIE, 6, 0);
        attack(zombie, 8);
        assertEquals(List.of(4.0F), damage(zombie));
        assertMotion(1.5D, 0.0D, 0.0D, zombie.m_20184_()); // away from the player
        assertEquals(List.of(2.0F), damage(near));
        // Near is pushed 1.0 along +x, away from the zombie, compared with the zombie's own 1.5.
        assertMotion(1.0D, 0.0D, 0.0D, near.m_20184_());
        assertEquals(List.of(), damage(far));
        // The player is also 2 from the zombie but must not be hit.
        assertEquals(List.of(), damage(player));
    }

    @Test
    void meteorStrikeFallsOffWithDistanceAndShakesNearbyPlayers() {
        // Near stands 0.5 from the zombie. Its 4 damage is half of one of the zombie's 8s, and 60
        // fire ticks are 3 seconds at m_20254_'s 20 ticks per second.
        LivingEntity near = spawn(COW, 2.5D, 0);
        attack(zombie, 9);
        assertEquals(List.of(8.0F, 8.0F), damage(zombie));
        assertEquals(List.of(4.0F), damage(near));
        assertEquals(60, near.getFireTicks());
        assertEquals(1, level.levelEvents.size());
        assertEquals(player, level.levelEvents.get(0).player());
        assertEquals(2001, level.levelEvents.get(0).type());
    }

    @Test
    void voidRiftHitsTwiceAndPullsOthersIn() {
        LivingEntity near = spawn(COW, 4, 0);
        attack(zombie, 10);
        assertEquals(List.of(10.0F, 5.0F), damage(zombie));
        assertEquals(List.of(5.0F), damage(near));
        // Near is 2 from the zombie, so the pull of 0.5 is scaled by 1 - 2/6 = 2/3, giving about
        // -0.333 along x, toward the zombie.
        assertMotion(-0.5D * (1.0D - 2.0D / 6.0D), 0.0D, 0.0D, near.m_20184_());
        assertEquals(List.of(), damage(player));
    }

    @Test
    void divineJudgmentSmitesHealsAndRingsTheWholeCircle() {
        LivingEntity cow = spawn(COW, 0, 2);
        player.m_6469_(DamageSource.m_19344_(player), 5.0F);
        attack(zombie, 11);
        assertEquals(List.of(10.5F), damage(zombie));
        // The player goes from 15 to 18 health, a heal of 3, and also gains f_19605_ for 100 ticks
        // at amplifier 1.
        assertEquals(18.0F, player.m_21223_());
        assertEquals(new MobEffectInstance(MobEffects.f_19605_, 100, 1), player.getEffects().get(MobEffects.f_19605_));

        // Keeps the f_175830_ particles more than 3.9 from the zombie at (2, 0, 0) and turns each
        // into its angle around the zombie, normalized to 0..360 and rounded to whole degrees.
        Set<Long> ringAngles = level.particles.stream()
                .filter(p -> p.type() == ParticleTypes.f_175830_ && Math.hypot(p.x() - 2.0D, p.z()) > 3.9D)
                .map(p -> Math.round((Math.toDegrees(Math.atan2(p.z(), p.x() - 2.0D)) + 360.0D) % 360.0D))
                .collect(Collectors.toSet());
        assertEquals(Set.of(0L, 10L, 20L, 30L, 40L, 50L, 60L, 70L, 80L, 90L, 100L, 110L, 120L, 130L, 140L, 150L, 160L,
                170L, 180L, 190L, 200L, 210L, 220L, 230L, 240L, 250L, 260L, 270L, 280L, 290L, 300L, 310L, 320L, 330L,
                340L, 350L), ringAngles);

        attack(cow, 11);
        // The monster's 10.5 is 1.5 times the creature's 7.
        assertEquals(List.of(7.0F), damage(cow));
    }

    @Test
    void lightningChainJumpsToTheNearestMonstersInTurn() {
        // Measured from the zombie at x 2, second is 6 away, third is 1 beyond second, and fourth
        // is 12 from the zombie but only 5 from third.
        LivingEntity second = spawn(ZOMBIE, 8, 0);
        LivingEntity third = spawn(ZOMBIE, 9, 0);
        LivingEntity fourth = spawn(ZOMBIE, 14, 0); // out of the target's reach, within the third's
        // The cow at x 3 is nearer the zombie than second, yet as a creature it is expected to be
        // skipped.
        LivingEntity cow = spawn(COW, 3, 0);
        attack(zombie, 12);
        assertEquals(List.of(5.0F), damage(zombie));
        // Each jump takes 0.75 off the damage: 5, 4.25, 3.5, 2.75.
        assertEquals(4.25F, damage(second).get(0), DELTA);
        assertEquals(3.5F, damage(third).get(0), DELTA);
        assertEquals(2.75F, damage(fourth).get(0), DELTA);
        assertEquals(List.of(), damage(cow));
        assertEquals(List.of(), damage(player));
        assertEquals(4, bolts().size());
        assertTrue(bolts().stream().allMatch(LightningBolt::isVisualOnly));
    }
}
