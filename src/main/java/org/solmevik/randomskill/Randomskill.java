/*
 * Adds a random bonus effect to some melee hits that players make in a ServerLevel. The
 * constructor registers the instance on the Forge event bus, so onPlayerAttack receives each
 * AttackEntityEvent. The handler drops the hit when m_188503_(3) yields 0 or 1. It then checks for
 * a LivingEntity target and a ServerLevel, and rolls m_188503_(13) to pick one of thirteen private
 * effect methods. Each effect method reads the target's position and calls m_6469_ on the target
 * with a DamageSource built from the player, unless it first returns because the target is the
 * player; it then adds particles, sounds or bolt entities through the same ServerLevel. Every
 * random draw comes from serverLevel.f_46441_, and no state is kept between hits besides the
 * constant MODID.
 */
package org.solmevik.randomskill;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(Randomskill.MODID)
public class Randomskill {
    /**
     * MODID is the only field and it is a constant, so the effect methods share nothing but the
     * arguments passed to them on each hit.
     */
    public static final String MODID = "randomskill";

    public Randomskill() {
        // Registering the instance, not the class, is what lets Forge find the non-static
        // onPlayerAttack handler; without this line no effect ever runs.
        MinecraftForge.EVENT_BUS.register(this);
    }

    // 监听玩家攻击事件
    @SubscribeEvent
    public void onPlayerAttack(AttackEntityEvent event) {
        // 三分之二的概率不触发技能
        if ((event.getEntity().f_19853_ instanceof ServerLevel serverLevel) && serverLevel.f_46441_.m_188503_(3) <= 1)
            return;
        // 确保只有玩家攻击才触发效果
        if (!(event.getEntity() instanceof Player)) return;

        // The random early return above is tested only when the entity's level is a ServerLevel,
        // and there it consumes a draw even for hits on non-living targets that are dropped below.
        // On any other level that test is skipped, and the level check further down returns
        // instead.
        Player player = event.getEntity();
        // The target may be any Entity; the pattern match below narrows it to LivingEntity, and
        // the effect methods receive it under the name target.
        Entity targetEntity = event.getTarget();

        // 确保目标是生物实体
        if (!(targetEntity instanceof LivingEntity target)) return;

        // 确保是在服务器端执行效果
        if (player.f_19853_.f_46443_ || !(player.f_19853_ instanceof ServerLevel serverLevel)) return;

        // 随机生成0-12的数字
        int randomType = serverLevel.f_46441_.m_188503_(13);

        // 根据随机数字执行不同的攻击效果
        switch (randomType) {
            // Cases 0 to 12 each call one effect with the same three arguments, so a roll of 9
            // runs meteorStrikeAttack; a value outside that range matches no case, and the hit
            // gets no bonus effect.
            case 0:
                iceAttack(player, target, serverLevel);
                break;
            case 1:
                fireAttack(player, target, serverLevel);
                break;
            case 2:
                lightningAttack(player, target, serverLevel);
                break;
            case 3:
                windAttack(player, target, serverLevel);
                break;
            case 4:
                swordsAttack(player, target, serverLevel);
                break;
            case 5:
                lightningBoltAttack(player, target, serverLevel);
                break;
            case 6:
                voidRipAttack(player, target, serverLevel);
                break;
            case 7:
                holyShockAttack(player, target, serverLevel);
                break;
            case 8:
                // 大地震击
                earthShockAttack(player, target, serverLevel);
                break;
            case 9:
                // 陨石撞击
                meteorStrikeAttack(player, target, serverLevel);
                break;
            case 10:
                // 虚空撕裂
                voidRiftAttack(player, target, serverLevel);
                break;
            case 11:
                // 神圣裁决
                divineJudgmentAttack(player, target, serverLevel);
                break;
            case 12:
                lightningChainAttack(player, target, serverLevel);
                break;
        }
    }

    // 剑气特性效果
    private void swordsAttack(Player player, LivingEntity target, ServerLevel serverLevel) {
        // 基础效果参数
        float damage = 5.0f;
        // This scales the direction vector and is the strength passed to m_147240_, which receives
        // only the x and z parts of the vector. The vector is player minus target, so it points
        // toward the player.
        float knockbackStrength = 2.0f;
        // particleCount and particleSpeed size only the burst around the player; the burst at the
        // target uses its own literal count of 8 and spread of 0.3.
        int particleCount = 15;
        double particleSpeed = 0.7D;

        // 获取攻击位置信息
        double playerX = player.m_20185_();
        // The player's position is read once, with y raised by 1.0, and is used for the
        // player-side burst and the swing sound; the knockback math reads the coordinates again.
        double playerY = player.m_20186_() + 1.0D;
        double playerZ = player.m_20189_();

        // 1. 对目标造成玩家攻击伤害
        DamageSource damageSource = DamageSource.m_19344_(player);
        // m_6469_ is called before the knockback vector is built, so that vector reads the
        // target's coordinates after this call returns.
        target.m_6469_(damageSource, damage);

        // 2. 强力击退
        Vec3 knockbackDirection = new Vec3(
                (player.m_20185_() - target.m_20185_()),
                0,
                (player.m_20189_() - target.m_20189_())
        ).m_82541_().m_82490_(knockbackStrength);

        // 额外添加向上的分量
        knockbackDirection = knockbackDirection.m_82520_(0, 0.6, 0);

        // 应用击退效果（只使用水平分量）
        target.m_147240_(knockbackStrength, knockbackDirection.f_82479_, knockbackDirection.f_82481_);

        // 3. 特殊剑气粒子效果
        // 玩家周围的剑气粒子
        serverLevel.m_8767_(
                ParticleTypes.f_123766_,
                playerX, playerY, playerZ,
                particleCount,
                particleSpeed, particleSpeed, particleSpeed,
                0.2D
        );

        // 攻击点的粒子效果
        serverLevel.m_8767_(
                ParticleTypes.f_123797_,
                target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0F, target.m_20189_(),
                8,
                0.3D, 0.3D, 0.3D,
                0.4D
        );

        // 4. 特殊音效
        // 剑气挥舞音效
        serverLevel.m_6263_(
                null,
                playerX, playerY, playerZ,
                SoundEvents.f_12317_,
                SoundSource.PLAYERS,
                1.0f,
                0.9f + serverLevel.f_46441_.m_188501_() * 0.2f
        );

        // 击中音效
        serverLevel.m_6263_(
                null,
                target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_12313_,
                SoundSource.PLAYERS,
                0.8f,
                1.2f
        );
    }

    // 寒冰之力效果
    private void iceAttack(Player player, LivingEntity target, ServerLevel serverLevel) {
        // 基础效果参数
        float damage = 3.0f; // 基础伤害
        // slownessDuration and slownessAmplifier feed only the first effect; the second repeats
        // 100 and 2 as literals, so changing these variables leaves the second effect as it is.
        int slownessDuration = 100; // 5秒
        int slownessAmplifier = 2; // 三级效果
        // particleCount sizes only the first burst; the second and third bursts use their own
        // counts of 10 and 15.
        int particleCount = 20;

        // 获取目标位置信息
        double x = target.m_20185_();
        // y is the target's vertical midpoint: for a target 1.8 tall whose m_20186_ is 64.0, it is
        // 64.9. Every particle burst and both sounds in this method use this point.
        double y = target.m_20186_() + target.m_20206_() / 2.0F;
        double z = target.m_20189_();

        // 1. 给予基础伤害
        DamageSource source = DamageSource.m_19344_(player);
        // The return value of m_6469_ is not read, here or in any other effect method, so the
        // effects and visuals that follow run whatever that call does with the hit.
        target.m_6469_(source, damage);

        // 2. 应用缓慢效果（寒冰特性之一）
        MobEffectInstance slowness = new MobEffectInstance(
                MobEffects.f_19597_,
                slownessDuration,
                slownessAmplifier,
                false,
                true,
                true
        );
        // Each MobEffectInstance is built new for this hit and passed to m_7292_ on its own, so
        // the two effects can be tuned separately.
        target.m_7292_(slowness);

        // 3. 应用第二种减益效果（模拟冰冻侵蚀）
        MobEffectInstance frost = new MobEffectInstance(
                MobEffects.f_19599_,
                100,
                2,
                false,
                true,
                true
        );
        target.m_7292_(frost);

        // 4. 冰冻视觉效果
        // 生成冰晶粒子
        serverLevel.m_8767_(
                ParticleTypes.f_175821_,
                x, y, z,
                particleCount,
                0.5D, 0.5D, 0.5D,
                0.1D
        );

        // 生成寒霜粒子效果
        serverLevel.m_8767_(
                ParticleTypes.f_123754_,
                x, y, z,
                10,
                0.3D, 0.3D, 0.3D,
                0.2D
        );

        // 冰冻核心效果（靠近目标中心）
        serverLevel.m_8767_(
                ParticleTypes.f_123797_,
                x, y, z,
                15,
                0.2D, 0.2D, 0.2D,
                0.3D
        );

        // 5. 冰冻音效
        // 冰冻音效
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11983_,
                SoundSource.PLAYERS,
                0.7f,
                1.2f + serverLevel.f_46441_.m_188501_() * 0.3f
        );

        // 冰冻环境音效
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_12542_,
                SoundSource.AMBIENT,
                0.5f,
                0.8f + serverLevel.f_46441_.m_188501_() * 0.2f
        );

        // 6. 针对水中生物的特殊效果
        if (target.m_20069_()) {
            // 在水中的生物受到额外冰冻效果
            serverLevel.m_8767_(
                    ParticleTypes.f_123774_,
                    x, y, z,
                    10,
                    0.2D, 0.2D, 0.2D,
                    0.3D
            );
        }
    }

    // 火之力效果
    private void fireAttack(Player player, LivingEntity target, ServerLevel serverLevel) {
        // 基础效果参数
        float baseDamage = 4.0f; // 基础伤害

        // 获取目标位置信息
        double x = target.m_20185_();
        double y = target.m_20186_() + target.m_20206_() / 2.0F;
        double z = target.m_20189_();

        // 1. 给予火焰伤害和燃烧效果
        // 使用火焰伤害源（更适合火属性效果）
        DamageSource fireDamageSource = DamageSource
                .m_19344_(player)
                .m_19386_()
                .m_19383_();

        // The source is built by chaining m_19386_ and then m_19383_ onto the player source. The
        // other effect methods use the bare player source or stop after m_19386_, so only this hit
        // has the extra m_19383_ step.
        target.m_6469_(fireDamageSource, baseDamage);

        // 2. 设置目标点燃（燃烧效果）
        target.m_20254_(10); // 10秒

        // 3. 火焰核心视觉效果
        // 生成火焰粒子（核心区域）
        serverLevel.m_8767_(
                ParticleTypes.f_123744_,
                x, y, z,
                30,
                0.6D, 0.6D, 0.6D,
                0.05D
        );

        // 生成熔岩效果粒子
        serverLevel.m_8767_(
                ParticleTypes.f_123762_,
                x, y, z,
                15,
                0.4D, 0.4D, 0.4D,
                0.1D
        );

        // 生成烟雾粒子（持续燃烧效果）
        serverLevel.m_8767_(
                ParticleTypes.f_123815_,
                x, y, z,
                15,
                0.3D, 0.3D, 0.3D,
                0.2D
        );

        // 4. 火焰音效
        // 火焰爆炸音效
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11936_,
                SoundSource.BLOCKS,
                0.8f,
                0.9f + serverLevel.f_46441_.m_188501_() * 0.2f
        );

        // 燃烧噼啪声
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11913_,
                SoundSource.BLOCKS,
                0.6f,
                1.0f + serverLevel.f_46441_.m_188501_() * 0.3f
        );

        // 5. 针对水中生物的特殊效果
        if (target.m_20069_()) {
            // 水中生物被火焰命中时发出蒸汽
            serverLevel.m_8767_(
                    ParticleTypes.f_123796_,
                    x, y, z,
                    20,
                    0.3D, 0.3D, 0.3D,
                    0.2D
            );

            // 蒸汽音效
            serverLevel.m_6263_(
                    null,
                    x, y, z,
                    SoundEvents.f_11937_,
                    SoundSource.BLOCKS,
                    0.7f,
                    1.0f
            );
        }
    }

    // 雷电之力效果
    private void lightningAttack(Player player, LivingEntity target, ServerLevel serverLevel) {
        // 基础效果参数
        float damage = 6.0f;
        // effectDuration is shared by all three effects, so changing it changes them together;
        // their amplifiers stay separate at 3, 3 and 0.
        int effectDuration = 80; // 4秒
        // particleCount sizes only the first arc burst; the other two bursts use 10 and 15.
        int particleCount = 25;

        // 获取目标位置
        double x = target.m_20185_();
        double y = target.m_20186_() + target.m_20206_() / 2.0F;
        double z = target.m_20189_();

        // 1. 给予高基础伤害
        DamageSource source = DamageSource.m_19344_(player).m_19386_();
        target.m_6469_(source, damage);

        // 2. 应用电击效果（缓慢移动）
        MobEffectInstance electricShock = new MobEffectInstance(
                MobEffects.f_19597_,
                effectDuration,
                3, // 四级缓慢，模拟电击麻痹
                false,
                true,
                true
        );
        target.m_7292_(electricShock);

        // 3. 应用第二种四级减益效果
        MobEffectInstance weakness = new MobEffectInstance(
                MobEffects.f_19599_,
                effectDuration,
                3,
                false,
                true,
                true
        );
        target.m_7292_(weakness);

        // 4. 应用第三种减益效果
        MobEffectInstance dizziness = new MobEffectInstance(
                MobEffects.f_19604_,
                effectDuration,
                0,
                false,
                true,
                true
        );
        target.m_7292_(dizziness);

        // 5. 雷电视觉效果（瞄准目标区域）
        // 1. 生成电弧粒子
        serverLevel.m_8767_(
                ParticleTypes.f_175830_,
                x, y, z,
                particleCount,
                0.5D, 0.8D, 0.5D,
                0.3D
        );

        // 2. 生成持久电弧效果
        serverLevel.m_8767_(
                ParticleTypes.f_175827_,
                x, y, z,
                10,
                0.2D, 0.2D, 0.2D,
                0.1D
        );

        // 3. 生成火花冲击效果
        serverLevel.m_8767_(
                ParticleTypes.f_123762_,
                x, y, z,
                15,
                0.3D, 0.3D, 0.3D,
                0.15D
        );

        // 4. 模拟闪电的强刺击效果
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_12090_,
                SoundSource.WEATHER,
                0.7f,
                1.5f + serverLevel.f_46441_.m_188501_() * 0.3f
        );

        // 5. 闪电撞击音效
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_12089_,
                SoundSource.WEATHER,
                0.9f,
                1.2f + serverLevel.f_46441_.m_188501_() * 0.2f
        );

        //以上代码用于模拟闪电特效

        // 6. 水中生物的特殊电击效果
        if (target.m_20069_()) {
            // 水中电击效果
            serverLevel.m_8767_(
                    ParticleTypes.f_123795_,
                    x, y, z,
                    30,
                    0.4D, 0.4D, 0.4D,
                    0.3D
            );

            // Inside the m_20069_ branch, this adds a second burst of the same particle type as
            // the first arc burst. It is wider, with a spread of 0.6, and has 20 particles, on top
            // of the 30 from the call above.
            serverLevel.m_8767_(
                    ParticleTypes.f_175830_,
                    x, y, z,
                    20,
                    0.6D, 0.6D, 0.6D,
                    0.4D
            );
        }

        // 30%概率产生竖直的电弧柱
        if (serverLevel.f_46441_.m_188501_() < 0.3f) {
            // The column roll is separate from the water branch, so one hit can get both. When
            // m_188501_ is below 0.3f, the column is centred 5 above the midpoint, with a vertical
            // spread of 5.0 against 0.1 across.
            serverLevel.m_8767_(
                    ParticleTypes.f_175830_,
                    x, y + 5.0, z,
                    50,
                    0.1D, 5.0D, 0.1D,
                    0.5D // 上下传播
            );
        }
    }

    // 狂风之力效果
    private void windAttack(Player player, LivingEntity target, ServerLevel serverLevel) {
        // 基础效果参数
        float damage = 2.5f; // 较低的基础伤害
        // This scales a direction of player minus target, as in swordsAttack, but it is added to the
        // motion directly, so the push points toward the player. The upward part is the fixed 0.5
        // added separately.
        int knockbackStrength = 2; // 击退强度
        int particleCount = 25;

        // 获取目标位置
        double x = target.m_20185_();
        double y = target.m_20186_() + target.m_20206_() / 2.0F;
        double z = target.m_20189_();

        // 1. 基础伤害
        DamageSource source = DamageSource.m_19344_(player).m_19386_();
        // After the hit, the player-minus-target vector is normalised, scaled by 2 and added to
        // the current motion along with 0.5 upward. With the player 3 blocks due east of the
        // target, the motion gains (2.0, 0.5, 0.0) on top of whatever it already had.
        target.m_6469_(source, damage);

        // 2. 强力冲击效果（水平方向指向玩家）
        Vec3 knockbackDirection = new Vec3(
                (player.m_20185_() - target.m_20185_()),
                0.0D,
                (player.m_20189_() - target.m_20189_())
        ).m_82541_().m_82490_(knockbackStrength);

        // 应用速度，并附加向上的力使目标升空
        target.m_20256_(target.m_20184_().m_82520_(knockbackDirection.f_82479_, 0.5D, knockbackDirection.f_82481_));

        // 3. 风切割视觉效果
        // 生成风切割粒子（流动的气流）
        serverLevel.m_8767_(
                ParticleTypes.f_123796_,
                x, y, z,
                particleCount,
                0.7D, 0.5D, 0.7D,
                0.2D
        );

        // 生成风力冲击波（被击中时）
        serverLevel.m_8767_(
                ParticleTypes.f_123766_,
                x, y, z,
                10,
                0.3D, 0.3D, 0.3D,
                0.3D
        );

        // 生成飞扬的尘埃效果
        serverLevel.m_8767_(
                ParticleTypes.f_123759_,
                x, y + 1.0, z,
                15,
                0.4D, 0.3D, 0.4D,
                0.15D
        );

        // 4. 风力音效
        // 强风呼啸声
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11893_,
                SoundSource.AMBIENT,
                0.6f,
                1.4f + serverLevel.f_46441_.m_188501_() * 0.3f
        );

        // 风刃切割声
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_12230_,
                SoundSource.HOSTILE,
                0.5f,
                1.2f + serverLevel.f_46441_.m_188501_() * 0.2f
        );

        // 风力推动声
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_12437_,
                SoundSource.PLAYERS,
                0.7f,
                1.1f + serverLevel.f_46441_.m_188501_() * 0.2f
        );

        // 5. 短暂的减益效果（2秒）
        MobEffectInstance blind = new MobEffectInstance(
                MobEffects.f_19610_,
                40,
                0,
                false,
                true,
                true
        );
        // The two effects are added after the push; they last 40 and 60, with amplifiers 0 and 1.
        target.m_7292_(blind);

        // 6. 应用缓慢效果（模拟风力阻力，3秒二级）
        MobEffectInstance slow = new MobEffectInstance(
                MobEffects.f_19597_,
                60,
                1,
                false,
                true,
                true
        );
        target.m_7292_(slow);
    }

    /**
     * Hits the target, then adds four LightningBolt entities, one at the target's midpoint and
     * three scattered near it, and plays two sounds. Unlike the other effects, it sends no
     * particles itself.
     */
    private void lightningBoltAttack(Player player, LivingEntity target, ServerLevel serverLevel) {
        // 基础伤害
        float damage = 2.5f;

        // 不对攻击者自身生效
        if (target == player) return;

        double x = target.m_20185_();
        double y = target.m_20186_() + target.m_20206_() / 2.0F;
        double z = target.m_20189_();

        // 1. 造成基础闪电伤害
        DamageSource lightningDamageSource = DamageSource.m_19344_(player).m_19386_();
        target.m_6469_(lightningDamageSource, damage);

        // 2. 生成闪电实体
        LightningBolt mainBolt = new LightningBolt(EntityType.f_20465_, serverLevel);
        // The main bolt stands at the target's mid-height, not at its feet, and has zero rotation.
        mainBolt.m_7678_(x, y, z, 0.0F, 0.0F); // 设置闪电位置
        mainBolt.m_20874_(true); // 设置为视觉效果（无实际伤害）
        mainBolt.m_5618_(0.0f);
        mainBolt.m_5616_(0.0f);
        // mainBolt is set up here but is added to the level only after the loop, so the three
        // extra bolts enter the level first.
        mainBolt.m_20334_(0.0, 0.0, 0.0); // 无移动速度

        // 3. 生成额外的闪电效果
        for (int i = 0; i < 3; i++) {
            // Each horizontal offset is (draw − 0.5) × 2.0, so a draw of 0.9 gives 0.8; every
            // extra bolt keeps the main bolt's y.
            double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.0;
            double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.0;
            // Each pass builds a new bolt with the same setup as the main one; only its x and z
            // differ.
            LightningBolt extraBolt = new LightningBolt(EntityType.f_20465_, serverLevel);
            extraBolt.m_7678_(x + offsetX, y, z + offsetZ, 0.0f, 0.0f); // 略微偏离主闪电位置
            extraBolt.m_20874_(true);
            extraBolt.m_5618_(0.0f);
            extraBolt.m_5616_(0.0f);
            extraBolt.m_20334_(0.0, 0.0, 0.0);
            serverLevel.m_7967_(extraBolt); // 将闪电实体添加到世界中
        }

        // 将主闪电实体添加到世界中
        serverLevel.m_7967_(mainBolt);


        // 4. 添加音效
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11893_,
                SoundSource.AMBIENT,
                0.6f,
                1.4f + serverLevel.f_46441_.m_188501_() * 0.3f
        );
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_12090_,
                SoundSource.HOSTILE,
                0.5f,
                1.2f + serverLevel.f_46441_.m_188501_() * 0.2f
        );
    }



    /**
     * Hits the target, may move it, adds an effect and draws particles. Because of the guard
     * below, nothing happens at all, not even particles, when the target is the player.
     */
    private void voidRipAttack(Player player, LivingEntity target, ServerLevel serverLevel) {
        float baseDamage = 2.0f; // 虚空撕裂的基础伤害

        // 不对攻击者自身生效
        if (target == player) return;

        // x, y and z are read before the possible move, so the effect, particles and sounds below
        // stay where the target was hit, not where it lands.
        double x = target.m_20185_();
        double y = target.m_20186_() + target.m_20206_() / 2.0F;
        double z = target.m_20189_();

        // 1. 造成虚空伤害
        DamageSource voidDamageSource = DamageSource.m_19344_(player).m_19386_();
        target.m_6469_(voidDamageSource, baseDamage);

        // 2. 根据概率传送实体
        if (serverLevel.f_46441_.m_188501_() < 0.25f) { // 25%概率触发传送
            // 随机生成一个新的位置
            double newX = x + (serverLevel.f_46441_.m_188500_() - 0.5) * 10.0; // 随机偏移
            // Horizontal offsets are shifted by 0.5 and scaled by 10, so a draw of 0.9 moves the
            // target 4 blocks. The vertical offset is not shifted, so it never lowers the point
            // for a non-negative draw. Its base y already includes the half-height lift from the
            // start of this method.
            double newY = y + serverLevel.f_46441_.m_188500_() * 3.0; // 向上偏移
            double newZ = z + (serverLevel.f_46441_.m_188500_() - 0.5) * 10.0; // 随机偏移

            // 传送目标
            target.m_6021_(newX, newY, newZ);
        }

        // 3. 添加虚空负面效果，持续3秒
        MobEffectInstance voidToxin = new MobEffectInstance(MobEffects.f_19615_, 60, 0);
        // This uses the three-argument MobEffectInstance constructor rather than the six-argument
        // form used elsewhere, so the remaining settings take that constructor's defaults.
        target.m_7292_(voidToxin);

        // 4. 视觉效果：虚空撕裂
        for (int i = 0; i < 25; i++) { // 撕裂粒子效果
            // One offset triple per pass is shared by both particle calls in that pass, so the 25
            // passes place 25 paired clusters within 1.25 of the midpoint on each axis.
            double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.5;
            double offsetY = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.5;
            double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.5;
            serverLevel.m_8767_(
                    ParticleTypes.f_123760_,
                    x + offsetX, y + offsetY, z + offsetZ,
                    3,
                    0.1, 0.1, 0.1,
                    0.1
            );
            serverLevel.m_8767_(
                    ParticleTypes.f_123789_,
                    x + offsetX, y + offsetY, z + offsetZ,
                    2,
                    0.15, 0.15, 0.15,
                    0.05
            );
        }

        // 5. 音效
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11852_,
                SoundSource.HOSTILE,
                0.6f,
                0.7f + serverLevel.f_46441_.m_188501_() * 0.3f
        );
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11738_,
                SoundSource.AMBIENT,
                0.4f,
                1.5f + serverLevel.f_46441_.m_188501_() * 0.3f
        );
    }

    /**
     * Hits the target, tops up the player through m_5634_ when allowed, then draws particles
     * around both the target and the player.
     */
    private void holyShockAttack(Player player, LivingEntity target, ServerLevel serverLevel) {
        float baseDamage = 2.5f; // 基础伤害
        float bonusDamage = 5.0f; // 额外伤害（对怪物特效）
        float healAmount = 3.0f; // 恢复自身生命值

        // 不对攻击者自身生效
        if (target == player) return;

        double x = target.m_20185_();
        double y = target.m_20186_() + target.m_20206_() / 2.0F;
        double z = target.m_20189_();

        // 1. 造成基础神圣伤害
        float totalDamage = baseDamage;
        // A target whose m_6095_().m_20674_() is MobCategory.MONSTER takes 2.5 + 5.0 = 7.5; a
        // target in any other category takes 2.5.
        if (target.m_6095_().m_20674_() == MobCategory.MONSTER) { // 敌对生物额外伤害
            totalDamage += bonusDamage;
        }
        DamageSource holyDamageSource = DamageSource.m_19344_(player).m_19386_(); // 神圣伤害
        target.m_6469_(holyDamageSource, totalDamage);


        // 2. 恢复自身生命值
        if (player.m_21223_() < player.m_21233_()) {
            // m_5634_ is called only while m_21223_ is below m_21233_, and then always with the
            // full 3.0, however small the gap.
            player.m_5634_(healAmount);
        }

        // 3. 视觉效果：神圣光环
        for (int i = 0; i < 20; i++) { // 神圣粒子效果
            // Offsets span ±1.5 around the target's midpoint, and each pass shares one triple
            // between its two particle calls.
            double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 3.0;
            double offsetY = (serverLevel.f_46441_.m_188500_() - 0.5) * 3.0;
            double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 3.0;
            serverLevel.m_8767_(
                    ParticleTypes.f_175830_,
                    x + offsetX, y + offsetY, z + offsetZ,
                    3,
                    0.1, 0.1, 0.1,
                    0.05
            );
            serverLevel.m_8767_(
                    ParticleTypes.f_175827_,
                    x + offsetX, y + offsetY, z + offsetZ,
                    2,
                    0.15, 0.15, 0.15,
                    0.03
            );
        }

        // 回血粒子效果
        for (int i = 0; i < 10; i++) {
            // The y offset is not shifted by 0.5, so for non-negative draws these 10 particles sit
            // between the player's m_20186_ and 2 above it.
            double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.0;
            double offsetY = serverLevel.f_46441_.m_188500_() * 2.0;
            double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.0;
            serverLevel.m_8767_(
                    ParticleTypes.f_175827_,
                    player.m_20185_() + offsetX, player.m_20186_() + offsetY, player.m_20189_() + offsetZ,
                    1,
                    0.1, 0.1, 0.1,
                    0.02
            );
        }

        // 4. 音效
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11871_,
                SoundSource.AMBIENT,
                0.8f,
                1.2f + serverLevel.f_46441_.m_188501_() * 0.3f
        );
        // The second sound plays at the player's position, not the target's.
        serverLevel.m_6263_(
                null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11699_,
                SoundSource.AMBIENT,
                0.5f,
                1.5f + serverLevel.f_46441_.m_188501_() * 0.2f
        );
    }

    /**
     * The primary knockback is given player minus target, as in swordsAttack, and m_147240_ pushes
     * against the direction it is given, so the target moves away from the player. The same damage
     * source object is reused for the area hits.
     */
    private void earthShockAttack(Player player, LivingEntity target, ServerLevel serverLevel) {
        float baseDamage = 4.0f; // 基础伤害
        float aoeDamage = 2.0f; // 范围伤害
        // aoeRadius is both the half-width of the cube searched for other entities and the
        // farthest ring distance of the dust particles.
        double aoeRadius = 3.0; // 范围半径

        // 不对攻击者自身生效
        if (target == player) return;

        double x = target.m_20185_();
        // y is the target's feet height, not its midpoint, so the search cube runs from 3 below to
        // 3 above the feet, and the particles sit at that level.
        double y = target.m_20186_();
        double z = target.m_20189_();

        // 1. 造成主要目标伤害
        DamageSource earthDamageSource = DamageSource.m_19344_(player).m_19386_(); // 大地伤害
        target.m_6469_(earthDamageSource, baseDamage);

        // 2. 击退主目标
        target.m_147240_(1.5, player.m_20185_() - target.m_20185_(), player.m_20189_() - target.m_20189_()); // 水平击退

        // 3. 范围伤害
        List<LivingEntity> nearbyEntities = serverLevel.m_45976_(
                LivingEntity.class,
                new AABB(x - aoeRadius, y - aoeRadius, z - aoeRadius, x + aoeRadius, y + aoeRadius, z + aoeRadius)
        );
        for (LivingEntity entity : nearbyEntities) {
            // The loop skips the player, the primary target and any entity failing m_6084_; every
            // other entity takes 2.0 from the same DamageSource object used on the primary target.
            if (entity != player && entity != target && entity.m_6084_()) {
                entity.m_6469_(earthDamageSource, aoeDamage);
                // dx and dz point from the entity toward the centre, and only horizontal distance
                // counts. An entity 2 blocks east gets dx −2, distance 2, and a call of
                // m_147240_(1.0, −1.0, 0.0).
                double dx = x - entity.m_20185_();
                double dz = z - entity.m_20189_();
                double distance = Math.sqrt(dx * dx + dz * dz);
                // The distance > 0 test keeps the division defined: an entity straight above or
                // below the centre has zero horizontal distance, so it takes the damage but gets
                // no knockback call.
                if (distance > 0) {
                    entity.m_147240_(1.0, dx / distance, dz / distance); // 水平击退
                }
            }
        }

        // 4. 视觉效果：大地震击
        for (int i = 0; i < 40; i++) {
            // Each of the 40 passes picks a point on a disc of radius aoeRadius around the feet by
            // angle and distance. It sends a burst there and a second burst 0.1 higher.
            double angle = serverLevel.f_46441_.m_188500_() * Math.PI * 2; // 随机角度
            double distance = serverLevel.f_46441_.m_188500_() * aoeRadius; // 随机距离
            double offsetX = Math.cos(angle) * distance;
            double offsetZ = Math.sin(angle) * distance;
            double speed = serverLevel.f_46441_.m_188500_() * 1.5; // 随机速度
            serverLevel.m_8767_(
                    ParticleTypes.f_123797_,
                    x + offsetX, y, z + offsetZ,
                    5,
                    0.2, 0.1, 0.2,
                    0.1
            );
            serverLevel.m_8767_(
                    ParticleTypes.f_123796_,
                    x + offsetX, y + 0.1, z + offsetZ,
                    3,
                    0.1, 0.05, 0.1,
                    0.05
            );
        }

        // 5. 音效
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11913_,
                SoundSource.HOSTILE,
                0.5f,
                0.8f + serverLevel.f_46441_.m_188501_() * 0.4f
        );
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_12442_,
                SoundSource.BLOCKS,
                0.7f,
                0.9f + serverLevel.f_46441_.m_188501_() * 0.2f
        );
    }

    private void meteorStrikeAttack(Player player, LivingEntity target, ServerLevel serverLevel) {
        float baseDamage = 8.0f; // 主目标基础伤害
        // aoeRadius is both the search half-width and the distance at which area damage reaches
        // zero; it also bounds the horizontal spread of the impact particles.
        double aoeRadius = 1.0; // AOE范围

        // 不对攻击者自身生效
        if (target == player) return;

        double x = target.m_20185_();
        double y = target.m_20186_();
        double z = target.m_20189_();

        // 对主目标造成高额伤害
        DamageSource fireDamageSource = DamageSource.m_19344_(player).m_19386_();
        // The primary target takes the fixed 8.0 here, before the area loop runs.
        target.m_6469_(fireDamageSource, baseDamage);

        // 对周围生物造成随距离衰减的伤害
        List<LivingEntity> nearbyEntities = serverLevel.m_45976_(
                LivingEntity.class,
                new AABB(x - aoeRadius, y - aoeRadius, z - aoeRadius, x + aoeRadius, y + aoeRadius, z + aoeRadius)
        );
        for (LivingEntity entity : nearbyEntities) {
            if (entity != player && entity.m_6084_()) {
                // 根据距离计算衰减后的伤害
                double distanceToCenter = entity.m_20270_(target);
                // Damage falls linearly to zero at aoeRadius. With base 8.0 and radius 1.0, an
                // entity 0.25 away takes 6.0 and one 0.5 away takes 4.0. The cube box reaches
                // about 1.73 at its corners; entities beyond aoeRadius are skipped.
                if (distanceToCenter > aoeRadius) continue;
                float scaledDamage = (float) (baseDamage * (1.0 - (distanceToCenter / aoeRadius)));

                // 应用伤害
                entity.m_6469_(fireDamageSource, scaledDamage);
                // Every entity that reaches this point also gets m_20254_(3), whatever its scaled
                // damage, even when that damage is close to zero.
                entity.m_20254_(3); // 轻微燃烧效果
            }
        }

        // 视觉效果：陨石撞击特效
        for (int i = 0; i < 3; i++) { // 形成多层火焰墙
            // Each of the three layers is centred within ±aoeRadius of the target on x and z, so
            // with radius 1.0 each centre is at most 1 block off on each axis.
            double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * aoeRadius * 2;
            double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * aoeRadius * 2;

            for (int p = 0; p < 3; p++) { // 从天而降的火焰粒子
                // heightRand runs from 10 to 30 and is then scaled by (1 − speedRand), so each
                // particle sits between 0 and 30 above the feet; heightRand 20 with speedRand 0.25
                // gives 15.
                double heightRand = serverLevel.f_46441_.m_188500_() * 20 + 10; // 10-30格高空
                double speedRand = serverLevel.f_46441_.m_188500_();
                serverLevel.m_8767_(
                        ParticleTypes.f_123744_,
                        x + offsetX,
                        y + heightRand * (1 - speedRand), // 标准落速
                        z + offsetZ,
                        3,
                        0.2, 0.5, 0.2,
                        0.02
                );
            }

            // 火焰冲击波
            serverLevel.m_8767_(
                    ParticleTypes.f_123812_,
                    x + offsetX,
                    y,
                    z + offsetZ,
                    2,
                    1.0, 0.5, 2.0,
                    0.5
            );

            // 环状烟雾
            serverLevel.m_8767_(
                    ParticleTypes.f_123756_,
                    x + offsetX,
                    y + 0.5, // 略高于地面
                    z + offsetZ,
                    4,
                    1.5, 0.2, 1.0,
                    0.1
            );
        }

        // 音效
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11913_,
                SoundSource.HOSTILE,
                2.0f,
                0.7f + serverLevel.f_46441_.m_188501_() * 0.3f
        );

        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_12090_,
                SoundSource.WEATHER,
                1.5f,
                0.8f + serverLevel.f_46441_.m_188501_() * 0.2f
        );

        // 向附近玩家播放方块破坏效果
        List<Player> players = serverLevel.m_45976_(
                Player.class,
                new AABB(x - 20.0, y - 20.0, z - 20.0, x + 20.0, y + 20.0, z + 20.0)
        );

        // Each Player in a cube 40 wide around the target, the attacker included if inside it,
        // gets its own m_5898_ call with 2001 at the target's BlockPos. The last argument comes
        // from Block.m_49956_ applied to Blocks.f_50493_.m_49966_().
        for (Player p : players) {
            serverLevel.m_5898_(p, 2001, new BlockPos(x, y, z),
                    Block.m_49956_(Blocks.f_50493_.m_49966_()));
        }

    }

    /**
     * Hits the target for 10.0, pulls living entities within aoeRadius toward the target's feet
     * and hits those closer than half that radius again.
     */
    private void voidRiftAttack(Player player, LivingEntity target, ServerLevel serverLevel) {
        float baseDamage = 10.0f; // 主目标基础伤害
        double aoeRadius = 6.0; // AOE范围

        // 不对攻击者自身生效
        if (target == player) return;

        double x = target.m_20185_();
        double y = target.m_20186_();
        double z = target.m_20189_();

        // 对主目标造成高额伤害
        DamageSource voidDamageSource = DamageSource.m_19344_(player).m_19386_(); // 虚空伤害
        // The same voidDamageSource object is reused for the 5.0 hits in the loop below.
        target.m_6469_(voidDamageSource, baseDamage);

        // 生成虚空裂痕：将附近的生物拉向中心并造成额外伤害
        List<LivingEntity> nearbyEntities = serverLevel.m_45976_(
                LivingEntity.class,
                new AABB(x - aoeRadius, y - aoeRadius, z - aoeRadius, x + aoeRadius, y + aoeRadius, z + aoeRadius)
        );
        for (LivingEntity entity : nearbyEntities) {
            if (entity != player && entity.m_6084_()) {
                // 计算方向并施加向中心的拉力
                double dx = x - entity.m_20185_();
                double dy = y - entity.m_20186_();
                double dz = z - entity.m_20189_();

                // distance is the full 3D gap between the target's feet and each entity's feet,
                // unlike earthShockAttack, which measures horizontally only.
                double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                // An entity at distance exactly 0 gets no pull, which keeps the division defined,
                // yet it still passes the half-radius damage test below.
                if (distance > 0 && distance <= aoeRadius) {
                    // Strength falls linearly with distance. It is 0.5 at the centre, 0.25 at
                    // distance 3 and zero at 6. The box is a cube, so entities in its corners, up
                    // to about 10.4 away, are included, but only those within aoeRadius are pulled.
                    double strength = 0.5 * (1.0 - (distance / aoeRadius)); // 距离越近，拉力越大
                    // The pull is added to the current motion, and its vertical part is halved: an
                    // entity 3 blocks straight below the centre gains 0.125 upward, while one 3
                    // blocks east gains 0.25 toward the centre.
                    entity.m_20256_(entity.m_20184_().m_82520_(
                            dx / distance * strength,
                            dy / distance * strength * 0.5, // 减半的垂直拉力
                            dz / distance * strength
                    ));
                }

                // 距离中心较近的目标受到额外伤害
                if (distance < aoeRadius * 0.5) {
                    // The extra 5.0 applies only below aoeRadius × 0.5, which is 3.0; an entity at
                    // exactly 3.0 is pulled but not hit again.
                    entity.m_6469_(voidDamageSource, 5.0F);
                }
            }
        }

        // 视觉效果：虚空裂痕
        for (int i = 0; i < 10; i++) {
            // Each of the 10 passes picks a point on a disc of radius aoeRadius, with a vertical
            // offset between −1.5 and 1.5.
            double angle = serverLevel.f_46441_.m_188500_() * Math.PI * 2; // 随机角度
            double radius = serverLevel.f_46441_.m_188500_() * aoeRadius; // 随机半径
            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;
            double offsetY = serverLevel.f_46441_.m_188500_() * 3.0 - 1.5; // Y方向随机波动

            serverLevel.m_8767_(
                    ParticleTypes.f_123760_,
                    x + offsetX,
                    y + offsetY,
                    z + offsetZ,
                    5,
                    0.3,
                    0.3,
                    0.3,
                    0.1
            );
            // The second burst uses 0.8 of the same offsets, so it sits nearer the centre on the
            // same line.
            serverLevel.m_8767_(
                    ParticleTypes.f_123789_,
                    x + offsetX * 0.8,
                    y + offsetY * 0.8,
                    z + offsetZ * 0.8,
                    3,
                    0.2,
                    0.2,
                    0.2,
                    0.05
            );
            // The third burst uses 1.2 of the offsets and runs when i is 0, 3, 6 and 9, so four
            // times in the ten passes.
            if (i % 3 == 0) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123746_,
                        x + offsetX * 1.2,
                        y + offsetY * 1.2,
                        z + offsetZ * 1.2,
                        2,
                        0.4,
                        0.4,
                        0.4,
                        0.08
                );
            }
        }

        // 中心爆发效果
        for (int i = 0; i < 20; i++) {
            // Each of the 20 passes sends the same 10-particle call at one point 1 above the feet,
            // 200 particles in all.
            serverLevel.m_8767_(
                    ParticleTypes.f_123799_,
                    x, y + 1, z,
                    10,
                    1.0, 1.0, 1.0,
                    0.2
            );
        }

        // 音效
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11894_,
                SoundSource.HOSTILE,
                1.8f,
                0.6f + serverLevel.f_46441_.m_188501_() * 0.3f
        );

        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11860_,
                SoundSource.AMBIENT,
                2.0f,
                0.7f + serverLevel.f_46441_.m_188501_() * 0.2f
        );

        // 低频神秘音效
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11737_,
                SoundSource.AMBIENT,
                1.5f,
                0.3f + serverLevel.f_46441_.m_188501_() * 0.2f
        );
    }


    private void divineJudgmentAttack(Player player, LivingEntity target, ServerLevel serverLevel) {
        float baseDamage = 7.0f; // 主目标基础伤害
        double ringRadius = 4.0; // 光圈半径

        // 不对攻击者自身生效
        if (target == player) return;

        double x = target.m_20185_();
        double y = target.m_20186_();
        double z = target.m_20189_();

        // 伤害与目标类型相关只有邪恶生物会承受更高伤害
        float actualDamage = baseDamage;
        if (target.m_6095_().m_20674_() == MobCategory.MONSTER) {
             // A MONSTER-category target takes 7.0 × 1.5 = 10.5; a target in any other category
             // takes 7.0.
             actualDamage *= 1.5f; // 敌对生物伤害提高50%
        }

        // 对主目标造成神圣伤害
        DamageSource holyDamageSource = DamageSource.m_19344_(player).m_19386_(); // 神圣伤害
        // After this hit, the player's m_5634_(3.0f) runs with no m_21223_ check, unlike
        // holyShockAttack, and the player also gets an f_19605_ effect of 100 with amplifier 1.
        target.m_6469_(holyDamageSource, actualDamage);

        // 洁净之光：恢复自身
         player.m_5634_(3.0f);
         player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1)); // 临时恢复效果

        // 从目标位置向上20格的光柱
        for (double height = y; height < y + 20.0; height += 0.5) {
            // The outer loop steps height up from the feet by 0.5 while it is below y + 20, giving
            // 40 levels; this inner loop adds 3 calls per level, 120 calls in all.
            for (int i = 0; i < 3; i++) { // 光柱密度
                // A single draw is added to both x and z and then shifted by 0.75, so each point
                // lies within 0.75 of the column's axis on each axis.
                double offset = serverLevel.f_46441_.m_188500_() * 1.5;
                serverLevel.m_8767_(
                        ParticleTypes.f_175827_,
                        x + offset - 0.75,
                        height,
                        z + offset - 0.75,
                        2,
                        0.1, 0.1, 0.1,
                        0.02
                );
            }
        }

        // 在目标位置生成光圈
        for (int i = 0; i < 360; i += 10) { // 每隔10度生成一组粒子
            // i runs from 0 to 350 in steps of 10: 36 angles, round the whole circle.
            double angle = Math.toRadians(i);
            double rx = Math.cos(angle) * ringRadius;
            double rz = Math.sin(angle) * ringRadius;
            for (int j = 0; j < 5; j++) { // 由中心向外填充5个粒子
                // radiusFactor takes 0, 0.25, 0.5, 0.75 and 1.0, so each angle places points 0, 1,
                // 2, 3 and 4 blocks out. The centre point is sent once per angle, 36 times in all.
                double radiusFactor = j / 4.0;
                serverLevel.m_8767_(
                        ParticleTypes.f_175830_,
                        x + rx * radiusFactor,
                        y + 1.0, // 高出地面1格
                        z + rz * radiusFactor,
                        2,
                        0.1, 0.2, 0.1,
                        0.05
                );
            }
        }

        // 粒子爆炸效果
        for (int i = 0; i < 30; i++) {
            // These are 30 identical calls of 5 particles each at 2 above the feet, 150 particles
            // in all.
            serverLevel.m_8767_(
                    ParticleTypes.f_123810_,
                    x,
                    y + 2.0,
                    z,
                    5,
                    1.0, 1.0, 1.0,
                    0.1
            );
        }

        // 音效
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11862_,
                SoundSource.HOSTILE,
                1.5f,
                1.2f + serverLevel.f_46441_.m_188501_() * 0.3f
        );

        // 添加音效
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11699_,
                SoundSource.BLOCKS,
                2.0f,
                1.5f + serverLevel.f_46441_.m_188501_() * 0.2f
        );
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_11871_,
                SoundSource.PLAYERS,
                1.2f,
                1.8f + serverLevel.f_46441_.m_188501_() * 0.4f
        );

        // 在周围随机位置播放音效
        for (int i = 0; i < 5; i++) {
            // Each of the 5 sounds is placed within ±5 of the target on x and z and from 0 to 5
            // above the feet, with a new pitch draw for each.
            serverLevel.m_6263_(
                    null,
                    x + (serverLevel.f_46441_.m_188500_() - 0.5) * 10,
                    y + serverLevel.f_46441_.m_188500_() * 5,
                    z + (serverLevel.f_46441_.m_188500_() - 0.5) * 10,
                    SoundEvents.f_11689_,
                    SoundSource.AMBIENT,
                    0.8f,
                    2.0f + serverLevel.f_46441_.m_188501_() * 0.5f
            );
        }
    }

    private void lightningChainAttack(Player player, LivingEntity target, ServerLevel serverLevel) {
        // 参数定义
        float baseDamage = 5.0f; // 基础伤害
        // chainCount includes the primary target, so at most 6 more entities are found.
        int chainCount = 7; // 闪电链最多击中的目标数量
        // chainRadius is the half-width of the cube each search uses around the current link, so
        // over 6 hops the chain can reach as far as 48 along one axis.
        double chainRadius = 8.0; // 闪电链查找范围

        // 不对攻击者自身生效
        if (target == player) return;

        // 起始坐标（目标眼睛高度）
        double x = target.m_20185_();
        // y is the target's eye height via m_20192_ and is used only by the two closing sounds;
        // the bolts use feet coordinates.
        double y = target.m_20186_() + target.m_20192_();
        double z = target.m_20189_();

        // 1. 对主目标造成伤害
        DamageSource lightningDamageSource = DamageSource.m_19344_(player).m_19386_();
        target.m_6469_(lightningDamageSource, baseDamage);

        // 2. 召唤真正的闪电实体
        LightningBolt bolt = EntityType.f_20465_.m_20615_(serverLevel);
        // The bolt is spawned only when m_20615_ returns non-null; the damage above has already
        // been dealt either way.
        if (bolt != null) {
            bolt.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_());
            bolt.m_20874_(true); // 设为视觉效果（不造成实际伤害，avoid double damage）
            serverLevel.m_7967_(bolt);
        }

        // 3. 实现闪电链效果，但直接维护传导链
        List<LivingEntity> chainTargets = new ArrayList<>();
        // The list records the chain in hit order and is also passed to each search as its
        // exclusion list, so no entity is added twice.
        chainTargets.add(target); // 添加主目标到链条中

        // 查找并添加所有要传导的目标，但不在循环中造成伤害
        LivingEntity currentTarget = target;
        // All links are found before any chain damage is dealt, so every search sees entities as
        // they were before this effect's chain hits. The loop ends at the first search that finds
        // nothing.
        for (int i = 1; i < chainCount; i++) {
            LivingEntity nextTarget = findNextChainTarget(currentTarget, chainTargets, chainRadius, serverLevel);
            if (nextTarget == null) break; // 如果找不到下一个目标，结束查找

            chainTargets.add(nextTarget);
            currentTarget = nextTarget;
        }

        // 4. 造成总体的伤害，每个目标递减15%
        for (int i = 1; i < chainTargets.size(); i++) {
            // Index 0 is the primary target, which was already hit, so chain damage starts at
            // index 1.
            LivingEntity chainTarget = chainTargets.get(i);
            // 每个后续目标的伤害递减
            float chainDamage = baseDamage * (1.0f - 0.15f * i);
            // Damage is 5.0 × (1 − 0.15 × i): 4.25 for the first link after the target, then 3.5,
            // 2.75, 2.0 and 1.25, and 0.5 for the sixth, so with chainCount 7 it stays positive.
            chainTarget.m_6469_(lightningDamageSource, chainDamage);

            // 添加视觉效果
            LightningBolt chainBolt = EntityType.f_20465_.m_20615_(serverLevel);
            if (chainBolt != null) {
                chainBolt.m_6027_(chainTarget.m_20185_(), chainTarget.m_20186_(), chainTarget.m_20189_());
                chainBolt.m_20874_(true);
                serverLevel.m_7967_(chainBolt);
            }

            // 从前一个目标到当前目标创建电弧效果
            createLightningBoltBetween(chainTargets.get(i - 1), chainTarget, serverLevel);
        }

        // 5. 音效
        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_12090_,
                SoundSource.WEATHER,
                1.2f,
                0.8f + serverLevel.f_46441_.m_188501_() * 0.4f
        );

        serverLevel.m_6263_(
                null,
                x, y, z,
                SoundEvents.f_12089_,
                SoundSource.WEATHER,
                1.0f,
                1.0f + serverLevel.f_46441_.m_188501_() * 0.2f
        );
    }

    // 查找下一个闪电链目标
    private LivingEntity findNextChainTarget(LivingEntity currentTarget,
                                             List<LivingEntity> excluded,
                                             double range, ServerLevel level) {
        // The search cube is centred on the current link's feet, so each hop is measured from the
        // last entity found, not from the first target.
        AABB searchArea = new AABB(
                currentTarget.m_20185_() - range, currentTarget.m_20186_() - range, currentTarget.m_20189_() - range,
                currentTarget.m_20185_() + range, currentTarget.m_20186_() + range, currentTarget.m_20189_() + range
        );

        // 查找范围内未被击中的敌对生物
        List<LivingEntity> potentialTargets = level.m_6443_(
                LivingEntity.class,
                searchArea,
                entity -> entity != currentTarget &&
                        !excluded.contains(entity) &&
                        entity.m_6084_() &&
                        !(entity instanceof Player) &&
                        entity.m_6095_().m_20674_() == MobCategory.MONSTER
        );

        // Candidates must be outside the chain, not the current link, not a Player, in the MONSTER
        // category and pass m_6084_. The first link is chosen by the caller and is exempt from
        // these rules. The nearest candidate is picked by m_20280_, and createLightningBoltBetween
        // takes the square root of that same value as a distance, so the ranking matches.
        if (potentialTargets.isEmpty()) return null;

        // 返回最近的目标
        return potentialTargets.stream()
                .min(Comparator.comparingDouble(entity -> entity.m_20280_(currentTarget)))
                .orElse(null);
    }

    // 创建两点之间的电弧效果
    private void createLightningBoltBetween(LivingEntity from, LivingEntity to, ServerLevel serverLevel) {
        double startX = from.m_20185_();
        // Both ends of the arc are at eye height via m_20192_, while the bolt entities in the
        // caller stand at feet height.
        double startY = from.m_20186_() + from.m_20192_();
        double startZ = from.m_20189_();

        double endX = to.m_20185_();
        double endY = to.m_20186_() + to.m_20192_();
        double endZ = to.m_20189_();

        // 计算插值点
        double distance = Math.sqrt(from.m_20280_(to));
        // Five points are drawn per unit of distance, with at least one step. A 3.0 gap gives 15
        // steps and, because the loop runs to steps inclusive, 16 points.
        int steps = Math.max(1, (int)(distance * 5));

        // 生成电弧效果粒子
        for (int i = 0; i <= steps; i++) {
            // t runs from 0 at from to 1 at to in equal steps.
            double t = i / (double)steps;

            // 少量随机偏移使效果看起来更自然
            double randomFactor = 0.4 * (1.0 - t * 0.3); // 起点波动大，终点波动小

            // 线性插值
            double midX = startX + (endX - startX) * t;
            double midY = startY + (endY - startY) * t;
            double midZ = startZ + (endZ - startZ) * t;

            // Jitter on each axis is (draw − 0.5) × randomFactor, so at most about ±0.2 at the
            // start and ±0.14 at the end, where randomFactor has fallen from 0.4 to 0.28.
            midX += (serverLevel.f_46441_.m_188500_() - 0.5) * randomFactor;
            midY += (serverLevel.f_46441_.m_188500_() - 0.5) * randomFactor;
            midZ += (serverLevel.f_46441_.m_188500_() - 0.5) * randomFactor;

            // The 2 particles at each point have zero spread, so all variation in their placement
            // comes from the jitter above.
            serverLevel.m_8767_(
                    ParticleTypes.f_175830_,
                    midX, midY, midZ,
                    2,
                    0, 0, 0,
                    0.15
            );

            // 随机添加额外的发光效果
            if (serverLevel.f_46441_.m_188501_() < 0.3f) {
                // When m_188501_ is below 0.3f, one extra glow particle is added at the same
                // jittered point.
                serverLevel.m_8767_(
                        ParticleTypes.f_175827_,
                        midX, midY, midZ,
                        1,
                        0.05, 0.05, 0.05,
                        0.1
                );
            }
        }

        // 在终点处添加特殊效果
        for (int i = 0; i < 10; i++) {
            // These ten bursts surround the end point, within 0.5 horizontally and up to 1 above
            // the target's eye height.
            serverLevel.m_8767_(
                    ParticleTypes.f_175830_,
                    endX + (serverLevel.f_46441_.m_188500_() - 0.5),
                    endY + serverLevel.f_46441_.m_188500_(),
                    endZ + (serverLevel.f_46441_.m_188500_() - 0.5),
                    3,
                    0.1, 0.1, 0.1,
                    0.1
            );
        }
    }


}
