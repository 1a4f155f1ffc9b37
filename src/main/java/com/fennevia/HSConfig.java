/*
 * Defines every server-side setting of the mod as typed value handles, grouped into named sections
 * with a default and an allowed range for each. The static initializer creates one Cfg builder and
 * hands it to the Server constructor, which walks the sections in a fixed order: it opens each
 * with push, defines its entries, and closes it with pop. Only after that constructor returns is
 * build called to produce SPEC, so the spec comes from a builder that already holds every entry.
 * Other code reads a setting as SERVER.someField.get(), and three static helpers convert the
 * second-based room timers into ticks at twenty per second.
 */
package com.fennevia;

import com.fennevia.platform.Cfg;

/**
 * Final, with only a private constructor, so it cannot be subclassed or instantiated; it exists to
 * hold SERVER, SPEC and the tick helpers.
 */
public final class HSConfig {

    /**
     * Assigned exactly once, in the static block, before SPEC; every handle the rest of the mod
     * reads hangs off this instance.
     */
    public static final Server SERVER;
    /**
     * Built from the same builder that SERVER's constructor filled, and only after that
     * constructor has returned.
     */
    public static final Cfg SPEC;

    /**
     * Public so callers can name the handle fields, but its constructor has no access modifier, so
     * only code in this package can create one; the static block below is where the single
     * instance is made.
     */
    public static final class Server {
        /**
         * Every field from here down is final and is assigned once in the constructor by a define
         * or defineInRange call; a field left unassigned, or assigned twice, stops the class
         * compiling, so adding a setting means adding both a field and its definition.
         */
        public final Cfg.IntValue claimLightLevel;
        public final Cfg.DoubleValue claimLitFraction;
        public final Cfg.IntValue claimSeconds;
        public final Cfg.IntValue revertSeconds;
        public final Cfg.IntValue darkRevertSeconds;
        public final Cfg.IntValue maxRoomVolume;
        public final Cfg.DoubleValue playerBuiltFraction;
        public final Cfg.IntValue roomScanIntervalTicks;
        public final Cfg.IntValue roomRegistryRadius;
        public final Cfg.IntValue overworldStalkers;
        public final Cfg.IntValue spawnMinDistance;
        public final Cfg.IntValue spawnMinDistanceIndoors;
        public final Cfg.IntValue spawnMaxDistance;
        public final Cfg.IntValue despawnDistance;
        public final Cfg.IntValue spawnCheckIntervalTicks;
        public final Cfg.DoubleValue spawnChance;
        public final Cfg.DoubleValue firstNightSpawnChance;
        public final Cfg.IntValue spawnFromDay;
        public final Cfg.BooleanValue nightOnly;
        public final Cfg.DoubleValue gazeRetreatDistance;
        public final Cfg.DoubleValue huntRange;
        public final Cfg.IntValue huntCooldownTicks;
        public final Cfg.DoubleValue huntSprint;
        public final Cfg.IntValue huntStallTicks;
        public final Cfg.IntValue huntMaxTicks;
        public final Cfg.BooleanValue fleeWhenHit;
        public final Cfg.DoubleValue swimDrag;
        public final Cfg.DoubleValue heartTakeChance;
        public final Cfg.DoubleValue stunDamage;
        public final Cfg.IntValue stunSeconds;
        public final Cfg.BooleanValue approachEnabled;
        public final Cfg.IntValue approachTicks;
        public final Cfg.IntValue approachStartBlocks;
        public final Cfg.IntValue approachArriveBlocks;
        public final Cfg.IntValue approachMusicBlocks;
        public final Cfg.IntValue approachOnDay;
        public final Cfg.BooleanValue manifestEnabled;
        public final Cfg.IntValue manifestOnDay;
        public final Cfg.IntValue manifestSpawnBlocks;
        public final Cfg.IntValue manifestGatherTicks;
        public final Cfg.DoubleValue manifestSpeed;
        public final Cfg.IntValue manifestReachBlocks;
        public final Cfg.DoubleValue manifestScale;
        public final Cfg.IntValue manifestBreakRadius;
        public final Cfg.IntValue manifestTimeoutTicks;
        public final Cfg.IntValue clearingWatchers;
        public final Cfg.IntValue clearingWatcherRadius;
        public final Cfg.IntValue clearingWatcherMinDistance;
        public final Cfg.DoubleValue clearingVanishDistance;
        public final Cfg.DoubleValue clearingCreepSpeed;
        public final Cfg.BooleanValue infectionEnabled;
        public final Cfg.IntValue infectionOnDay;
        public final Cfg.IntValue infectionSpreadPerTick;
        public final Cfg.IntValue infectionMaxBlocks;
        public final Cfg.IntValue infectionWarnBlocks;
        public final Cfg.IntValue infectionSeedDistance;
        public final Cfg.IntValue ambientSoundIntervalTicks;
        public final Cfg.BooleanValue canOpenDoors;
        public final Cfg.BooleanValue canBreakBlocks;
        public final Cfg.IntValue blockBreakCooldownTicks;
        public final Cfg.BooleanValue heartsArePermanent;
        public final Cfg.IntValue maxHeartsTaken;
        public final Cfg.BooleanValue bedsSkipNight;
        public final Cfg.BooleanValue bedsSetSpawn;
        public final Cfg.BooleanValue indoorSpawning;
        public final Cfg.IntValue indoorSpawnIntervalTicks;
        public final Cfg.DoubleValue indoorSpawnChance;
        public final Cfg.IntValue indoorSpawnMaxLight;
        public final Cfg.BooleanValue tunnelsEnabled;
        public final Cfg.IntValue tunnelBlocksMinedTrigger;
        public final Cfg.DoubleValue tunnelChance;
        public final Cfg.IntValue tunnelMinLength;
        public final Cfg.IntValue tunnelMaxLength;
        public final Cfg.IntValue tunnelMaxY;
        public final Cfg.IntValue tunnelCooldownTicks;
        public final Cfg.BooleanValue tunnelSleeper;
        public final Cfg.DoubleValue sleepWakeRadius;
        public final Cfg.BooleanValue bossEnabled;
        public final Cfg.IntValue bossOnDay;
        public final Cfg.IntValue bossSpawnBlocks;
        public final Cfg.DoubleValue bossStaggerDamage;
        public final Cfg.IntValue bossStunSeconds;
        public final Cfg.DoubleValue bossScale;
        public final Cfg.DoubleValue bossPhase2At;
        public final Cfg.DoubleValue bossPhase3At;
        public final Cfg.DoubleValue bossFinalGrowth;
        public final Cfg.IntValue bossBlinkSeconds;
        public final Cfg.DoubleValue bossWidth;
        public final Cfg.BooleanValue villagesAreTerritory;
        public final Cfg.IntValue stageDoorsDay;
        public final Cfg.IntValue stageLightsDay;
        public final Cfg.IntValue stageCellarDay;
        public final Cfg.IntValue stagePortalDay;
        public final Cfg.IntValue lightsOutPerNight;
        public final Cfg.BooleanValue generateSpawnHouse;
        public final Cfg.BooleanValue portalRoomAppears;
        public final Cfg.IntValue hotelStalkerCount;
        public final Cfg.IntValue hotelStalkerRadius;
        public final Cfg.IntValue hotelExitPortalSpacing;
        public final Cfg.IntValue hotelArrivalMinPortalDistance;
        public final Cfg.BooleanValue woolChaseEnabled;
        public final Cfg.IntValue woolChaseSeconds;
        public final Cfg.IntValue woolStalkerCount;
        public final Cfg.DoubleValue woolChaseChance;
        public final Cfg.BooleanValue carriedLightEnabled;
        public final Cfg.IntValue carriedLightMaxLevel;

        /**
         * Entries are defined in the order written, each one inside whichever sections are open at
         * that point, so moving a line across a push or pop moves its key into another section. As
         * used here, a comment call comes before the push or define it describes and returns the
         * builder for chaining.
         */
        Server(Cfg.Builder b) {
            // The two strings become one multi-line description for the section opened by the push
            // that follows.
            b.comment("How a room stops being its territory and becomes yours.",
                    "A room built out of your own blocks is yours permanently and needs none of this.")
                    .push("claiming");
            // The range 0 to 15 covers the full block-light scale, so at 0 every position reaches
            // the level and at 15 only the brightest positions do.
            claimLightLevel = b.comment("Block light level a position must reach to count as lit.")
                    .defineInRange("claimLightLevel", 8, 0, 15);
            // A worked case at the default: a room with 300 air blocks needs 150 of them at or
            // above claimLightLevel. At 0.0 any room passes.
            claimLitFraction = b.comment("Fraction of a room's air blocks that must be lit for the room to count as lit.")
                    .defineInRange("claimLitFraction", 0.50, 0.0, 1.0);
            // Read through claimTicks(), which is not numbered here for a comment: the default 45
            // seconds becomes 45 × 20 = 900 ticks, and the lower bound of 1 keeps that above zero.
            claimSeconds = b.comment("Seconds a player must spend in a lit room before it is claimed.")
                    .defineInRange("claimSeconds", 45, 1, 3600);
            // Converted by revertTicks below. The upper bound of 86400 seconds is a full day of
            // real time.
            revertSeconds = b.comment("Seconds without any player present before a claimed room reverts.")
                    .defineInRange("revertSeconds", 1200, 10, 86400);
            // Converted by darkRevertTicks below. The default is 90 × 20 = 1800 ticks.
            darkRevertSeconds = b.comment("Seconds a claimed room may stay dark before it reverts.")
                    .defineInRange("darkRevertSeconds", 90, 1, 3600);
            // 2048 is, for example, a 16 × 16 × 8 interior exactly. One more block of air tips
            // that space into counting as outdoors.
            maxRoomVolume = b.comment("Cap on the flood fill. A space larger than this is not a room -- it is outdoors,",
                    "and nothing can be claimed there. Also the hard bound on scan cost.")
                    .defineInRange("maxRoomVolume", 2048, 64, 32768);
            // At the default, a boundary of 200 blocks needs 170 player-placed blocks (0.85 × 200)
            // to count as player-built.
            playerBuiltFraction = b.comment("Fraction of a room's boundary that must be player-placed for the room to count",
                    "as built by the player. This is the counterplay: wall a space in yourself and it",
                    "is permanently safe, no lighting and no waiting required.")
                    .defineInRange("playerBuiltFraction", 0.85, 0.0, 1.0);
            // The default of 20 ticks is one rescan a second. The maximum of 200 is one every ten
            // seconds.
            roomScanIntervalTicks = b.comment("Ticks between room rescans. The flood fill is capped, so this is the main cost knob.")
                    .defineInRange("roomScanIntervalTicks", 20, 1, 200);
            // Lower bound 16, upper 256, in blocks measured from each player.
            roomRegistryRadius = b.comment("Blocks from a player within which known rooms stay tracked and protected.")
                    .defineInRange("roomRegistryRadius", 96, 16, 256);
            // Closes the claiming section before the entity section opens, so the two sets of keys
            // do not nest.
            b.pop();

            b.comment("The thing itself.")
                    .push("entity");
            // A range of 0 to 8. At 0 none are kept near a player in normal dimensions.
            overworldStalkers = b.comment("How many may be active near a player in normal dimensions.")
                    .defineInRange("overworldStalkers", 1, 0, 8);
            // Ranges are checked one entry at a time. Because this range runs to 128 and
            // spawnMaxDistance's starts at 8, nothing in this builder keeps the minimum below the
            // maximum.
            spawnMinDistance = b.comment("Closest it will materialise to a player.")
                    .defineInRange("spawnMinDistance", 16, 4, 128);
            // The default of 6 sits well under the outdoor 16. The lower bound of 2 still leaves
            // at least two blocks between a player and where it appears.
            spawnMinDistanceIndoors = b.comment("The same, but for a position inside a building.",
                            "",
                            "Much smaller, because the outdoor figure is a rule an interior cannot",
                            "satisfy: a village house is not sixteen blocks across, so with the player",
                            "standing in one there is nowhere in the building both enclosed and far",
                            "enough away, and it never appeared in houses or villages at all.",
                            "",
                            "Appearing in front of somebody is prevented by the line-of-sight test",
                            "rather than by distance, which is the better rule anyway -- it does not",
                            "care how large the room is.")
                    .defineInRange("spawnMinDistanceIndoors", 6, 2, 64);
            // The default 48 against the outdoor minimum of 16 leaves a 32-block band for outdoor
            // placement.
            spawnMaxDistance = b.comment("Furthest it will materialise from a player.")
                    .defineInRange("spawnMaxDistance", 48, 8, 256);
            // The default of 80 lies beyond spawnMaxDistance's 48, so a freshly placed one starts
            // well inside the distance that would remove it again.
            despawnDistance = b.comment("Beyond this distance from any player it is removed.")
                    .defineInRange("despawnDistance", 80, 16, 512);
            // The default of 100 ticks is a check every five seconds. Bounds run from one second
            // (20) to one minute (1200).
            spawnCheckIntervalTicks = b.comment("Ticks between attempts to place one near a player.")
                    .defineInRange("spawnCheckIntervalTicks", 100, 20, 1200);
            // Worked at the defaults: checks every 5 seconds at 0.25 average one placement per 5 /
            // 0.25 = 20 seconds, while there is room.
            spawnChance = b.comment("Chance each check actually places one, when there is room for it.",
                            "At 1.0 the population is topped straight back up every few seconds, so",
                            "driving one off buys almost nothing and its presence stops registering",
                            "as presence. Lower leaves gaps you notice it returning from.")
                    .defineInRange("spawnChance", 0.25, 0.0, 1.0);
            // With the same 5-second checks, 0.18 averages one placement about every 5 / 0.18 ≈ 28
            // seconds on that first night.
            firstNightSpawnChance = b.comment("The same, but on the first night it is allowed out at all. Lower:",
                            "the night it appears is the night you learn it exists, and meeting it",
                            "repeatedly in one evening turns the introduction into the routine.",
                            "",
                            "Lower, though -- not almost never. This sat at 0.06 for a while, which",
                            "combined with the placement failing indoors meant the introduction night",
                            "frequently contained no introduction at all.")
                    .defineInRange("firstNightSpawnChance", 0.18, 0.0, 1.0);
            // Counted from 1, like approachOnDay and the others marked the same way. The
            // escalation section's values start from 0 instead.
            spawnFromDay = b.comment("First day it appears in the overworld, counting the way a player does.",
                            "Day 1 is left clear on purpose: a first day spent building a shelter with",
                            "something already in the treeline is the mod announcing itself, and there",
                            "is nowhere to retreat to yet.")
                    .defineInRange("spawnFromDay", 2, 1, 1000);
            // A plain boolean define, so it has no range to check.
            nightOnly = b.comment("It only appears in the overworld at night, and clears out at dawn --",
                            "waiting for a moment nobody is looking rather than vanishing in view.",
                            "The hotel and the wool world have no sky and ignore this entirely.")
                    .define("nightOnly", true);
            // The range admits 0.0, which is the default here, up to 128 blocks.
            gazeRetreatDistance = b.comment("Within this distance, being looked at directly makes it break away.",
                            "Zero disables it, which is the default.",
                            "",
                            "It was on originally, to keep the thing to glimpses. In play it does the",
                            "opposite of what it is for: you spot it down a corridor, walk towards it,",
                            "it runs, and the game becomes you chasing a monster around your own house.",
                            "With it off, it holds its ground and lets you come -- and huntRange below",
                            "decides what happens when you get there.")
                    .defineInRange("gazeRetreatDistance", 0.0, 0.0, 128.0);
            // Bounded at 64. At 0.0 no distance is close enough to start a hunt this way.
            huntRange = b.comment("Get closer than this and it stops waiting and comes for you.",
                            "This is the main way the hunt starts: proximity, not chance.")
                    .defineInRange("huntRange", 25.0, 0.0, 64.0);
            // 150 ticks is 7.5 seconds. The maximum of 24000 is twenty minutes.
            huntCooldownTicks = b.comment("Minimum ticks between hunts triggered by getting too close.")
                    .defineInRange("huntCooldownTicks", 150, 20, 24000);
            // The lower bound of 1.0 keeps hunting speed at least equal to walking speed.
            huntSprint = b.comment("Speed while hunting, as a multiple of its walking speed. It flees at 1.9,",
                            "so anything below that means it runs away faster than it chases -- which",
                            "is how a player outruns it in a straight line.")
                    .defineInRange("huntSprint", 2.15, 1.0, 3.0);
            // The default of 0 is the never-give-up case described here. The maximum of 2400 is
            // two minutes of no progress.
            huntStallTicks = b.comment("Ticks of gaining no ground before it gives up, or 0 to never give up.",
                            "Measured against progress rather than elapsed time even when set, so",
                            "running in a straight line never shook it regardless. At 0 nothing ends",
                            "a hunt except reaching you or your reaching somewhere it cannot follow.")
                    .defineInRange("huntStallTicks", 0, 0, 2400);
            // When set, the largest allowed value of 24000 ticks is twenty minutes.
            huntMaxTicks = b.comment("Hard ceiling on one hunt, or 0 for none. At 0 it will follow you across",
                            "the world; the only thing that stops it is a room you built.")
                    .defineInRange("huntMaxTicks", 0, 0, 24000);
            // Defaults to false.
            fleeWhenHit = b.comment("Whether hitting it drives it off. With this on, a weapon is an exit: one",
                            "swing ends any encounter, which makes combat the answer to a mod whose",
                            "answer is supposed to be territory. It cannot be killed either way.")
                    .define("fleeWhenHit", false);
            // Carrying the stated formula to the top of the range: 0.02 / (1 − 0.98) = 1 block a
            // tick, or 20 blocks a second.
            swimDrag = b.comment("How little water slows it down. Vanilla gives a land mob 0.8, which caps",
                            "it at about a tenth of a block a tick and makes it wallow. Terminal speed",
                            "is roughly 0.02 divided by one minus this, so small changes here are",
                            "large changes in the water: 0.8 is 2 blocks a second, 0.9 is 4.")
                    .defineInRange("swimDrag", 0.9, 0.8, 0.98);
            // Bounds 0.0 to 1.0, default 1.0.
            heartTakeChance = b.comment("Chance that reaching you actually costs a heart, permanently.",
                            "At 1.0 every arrival costs one, which is the point: it has crossed the",
                            "distance, taken whatever you did to it on the way, and stood over you --",
                            "a coin flip at the end of that made the whole approach mean nothing half",
                            "the time.")
                    .defineInRange("heartTakeChance", 1.0, 0.0, 1.0);
            // At the default of 7.0, damage from separate hits within one encounter adds up until
            // it reaches 7.
            stunDamage = b.comment("Damage dealt in one encounter that puts it down. Damage accrues rather",
                            "than wounding: it cannot be killed, and this is the only thing a weapon",
                            "buys -- a few seconds of distance, once, at a price.")
                    .defineInRange("stunDamage", 7.0, 1.0, 200.0);
            // Six seconds at the default. Bounds run from 1 to 60, in whole seconds.
            stunSeconds = b.comment("How long it stays down. It cannot be hit at all while stunned, so the",
                            "window cannot be extended by holding the button down.")
                    .defineInRange("stunSeconds", 6, 1, 60);
            // Pushed while the entity section is still open, so approach keys sit inside it.
            b.comment("The approach.",
                            "",
                            "The first heart it takes buys you a countdown. It starts a long way off and",
                            "tells you exactly how far, once a second, until it is close enough to be",
                            "real -- at which point it actually arrives and is already hunting. Nothing",
                            "exists for the walk itself: a creature genuinely a thousand blocks away",
                            "would be in unloaded chunks and would never move at all, so the distance is",
                            "counted rather than travelled.")
                    .push("approach");
            // No comment of its own; the section description above covers it.
            approachEnabled = b.define("approachEnabled", true);
            // The range starts at 1, matching the player's way of counting days.
            approachOnDay = b.comment("The night it happens, counting the way a player does. The creature first",
                            "turns up on day 2 and that night is an ordinary chase; this is the night",
                            "after. Scheduled rather than triggered by losing a heart, so it cannot",
                            "arrive before you have met it or fail to arrive at all.")
                    .defineInRange("approachOnDay", 3, 1, 1000);
            // The upper bound of 72000 ticks is one hour.
            approachTicks = b.comment("How long the walk takes, in ticks -- twenty to the second.",
                            "Ticks rather than seconds because it is timed against the countdown",
                            "track: 460 is 23 seconds, which is where that piece of audio ends.",
                            "Whole seconds could not express the value this held before, and",
                            "landing the arrival on its last note is why the track is playing.")
                    .defineInRange("approachTicks", 460, 20, 72000);
            // Together with approachArriveBlocks this gives the span the countdown covers. At the
            // defaults that is 1000 − 10 = 990 blocks over 460 ticks.
            approachStartBlocks = b.comment("How far away it says it is when the walk begins.")
                    .defineInRange("approachStartBlocks", 1000, 50, 100000);
            // This range reaches 512, while approachStartBlocks can go as low as 50. Each entry is
            // checked only against its own bounds, so the start can be set closer than the arrival
            // point.
            approachArriveBlocks = b.comment("Where the countdown stops and it actually turns up. Close, on purpose:",
                            "the number has been falling for twenty-five seconds and arriving on the",
                            "horizon would let the whole thing end with a walk.")
                    .defineInRange("approachArriveBlocks", 10, 2, 512);
            // The default of 50 is five times the arrival distance of 10.
            approachMusicBlocks = b.comment("Radius inside which the music plays, getting louder as it closes.",
                            "Separate from the arrival distance and deliberately much larger: tying",
                            "the two together would mean the track only started once it was already on",
                            "top of you, with no build to it at all.")
                    .defineInRange("approachMusicBlocks", 50, 4, 512);
            // Returns to the entity section.
            b.pop();

            // Also nested in the entity section.
            b.comment("The manifestation.",
                            "",
                            "Night five. The sky turns red and something the size of a building walks",
                            "at you in a straight line, taking the terrain apart to keep the line",
                            "straight. It is the one attack that ignores who placed a block: every",
                            "other system in the mod respects ownership, which is what makes the night",
                            "it stops mattering worth having. There is no surviving it -- when it",
                            "arrives the screen goes black and you are moved somewhere else.")
                    .push("manifestation");
            // Like the other section switches, it has no comment; the section description covers
            // it.
            manifestEnabled = b.define("manifestEnabled", true);
            // Default day 5, one after infectionOnDay's default of 4.
            manifestOnDay = b.comment("The night it happens, counting the way a player does. After the",
                            "infection, which is the last night anything you build still helps.")
                    .defineInRange("manifestOnDay", 5, 1, 1000);
            // Lower bound 24, upper 512.
            manifestSpawnBlocks = b.comment("How far out it appears. Unlike the approach this distance is real and",
                            "the thing walking it exists from the first tick -- watching it cross open",
                            "ground is the event, so it starts inside the range it can be drawn at",
                            "rather than a thousand blocks away in chunks nobody has loaded.")
                    .defineInRange("manifestSpawnBlocks", 200, 24, 512);
            // The default of 110 ticks is 5.5 seconds. The range admits 0.
            manifestGatherTicks = b.comment("How long it spends coming out of the cloud, in ticks. Nothing walks",
                            "during this: a red mass boils on the horizon, the player is turned to",
                            "face it and held there, and the shape inside grows from nothing to full",
                            "size. The scene exists because a giant that is simply present the first",
                            "time you happen to look the right way has no moment in it.")
                    .defineInRange("manifestGatherTicks", 110, 0, 1200);
            // Worked at the defaults: 200 blocks at 0.16 a tick is 1250 ticks, or 62.5 seconds.
            // That is inside manifestTimeoutTicks's 2400, so the timeout only decides the ending
            // when the walk is held up or the player keeps ahead of it.
            manifestSpeed = b.comment("Blocks per tick. Deliberately slower than a walking player: it is not",
                            "trying to catch you in a footrace, it is crossing two hundred blocks in",
                            "a straight line through everything in the way while you watch. 0.16",
                            "makes that walk about a minute.",
                            "",
                            "It can be outrun, and that is allowed -- running only buys time, because",
                            "manifestTimeoutTicks ends it either way and it arrives on top of you when",
                            "it does. What running cannot buy is escape.")
                    .defineInRange("manifestSpeed", 0.16, 0.02, 2.0);
            // Bounds 1 to 64 blocks.
            manifestReachBlocks = b.comment("How close it gets before it has you.")
                    .defineInRange("manifestReachBlocks", 4, 1, 64);
            // Bounds 1.0 to 24.0. At 1.0 it is drawn at life size.
            manifestScale = b.comment("How many times life size it is drawn. At 6 the model stands about",
                            "thirty blocks, which is roughly a five-storey building -- big enough to",
                            "read as a silhouette against the sky from the far end of the walk.",
                            "Only the drawing scales: the collision box stays as it was, because a",
                            "hitbox that size would be pushed out of the world by the first hill.")
                    .defineInRange("manifestScale", 6.0, 1.0, 24.0);
            // Measured out from its centre. At the default radius of 3, the cleared column is
            // about seven blocks across.
            manifestBreakRadius = b.comment("Radius of the column it clears as it walks, in blocks. The height comes",
                            "from how tall it is drawn, so this is the only dial for how wide the",
                            "trench behind it ends up.")
                    .defineInRange("manifestBreakRadius", 3, 1, 16);
            // The default of 2400 ticks is two minutes. The minimum of 100 is five seconds.
            manifestTimeoutTicks = b.comment("A hard stop, in ticks. If it somehow cannot reach the player -- walled",
                            "into something it cannot chew, or they got somewhere it cannot follow --",
                            "the event ends the way it was always going to anyway. It has one ending",
                            "and leaving it running with no way to finish would strand the red sky.")
                    .defineInRange("manifestTimeoutTicks", 2400, 100, 72000);
            // Returns to the entity section.
            b.pop();

            // Also nested in the entity section.
            b.comment("The clearing.",
                            "",
                            "Where the manifestation puts you: flat grass, oak trees, a blue sky and",
                            "a sun that never moves. The only bright place in the mod, and meant to be",
                            "the worst one -- everything before it teaches the player to want light,",
                            "and this hands them all of it with nothing to spend it on.",
                            "",
                            "Standing in it are the watchers: black, player-shaped, each a different",
                            "height, with eyes that are the only lit thing in a world full of daylight.",
                            "They do not chase and they cannot be killed. They turn to face you.")
                    .push("clearing");
            // The range admits 0, in which case none are kept standing.
            clearingWatchers = b.comment("How many stand within the radius below at any time. Topped up as they",
                            "fall out of range, so walking away from one group and finding another",
                            "is the experience rather than a bug -- there are always more.")
                    .defineInRange("clearingWatchers", 9, 0, 64);
            // With clearingWatcherMinDistance at its default of 14, placements fall between 14 and
            // 48 blocks out.
            clearingWatcherRadius = b.comment("How far out they are kept, in blocks.")
                    .defineInRange("clearingWatcherRadius", 48, 8, 128);
            // Its range runs to 64, above clearingWatcherRadius's lower bound of 8. Each entry is
            // checked only against its own bounds.
            clearingWatcherMinDistance = b.comment("How close one is ever placed. Never in front of the player either:",
                            "they are meant to be something you turn around and find, and one",
                            "appearing in view is a spawn, while the same one discovered over your",
                            "shoulder is somebody who was already standing there.")
                    .defineInRange("clearingWatcherMinDistance", 14, 2, 64);
            // At the default of 5, a watcher placed at the minimum of 14 blocks is nine blocks
            // from going out.
            clearingVanishDistance = b.comment("How close you can get before one goes out in a puff of smoke.",
                            "",
                            "Getting near enough to examine one costs you the one you were",
                            "examining, which keeps the question of what they are permanently open --",
                            "every attempt to answer it removes the evidence.")
                    .defineInRange("clearingVanishDistance", 5.0, 0.0, 64.0);
            // Worked at the defaults: 0.09 blocks a tick is 1.8 blocks a second. One placed at 14
            // blocks, left unwatched, reaches the vanish distance of 5 after 9 / 0.09 = 100 ticks,
            // or five seconds.
            clearingCreepSpeed = b.comment("Blocks per tick they close while nobody is looking at them. They stop",
                            "dead the moment one is in your view, so the field is only ever still",
                            "while you are watching it, and turning to check the far side of the",
                            "clearing is what lets the near side get closer.",
                            "",
                            "Slow on purpose: the point is noticing that something is nearer than it",
                            "was, not being chased across a field.")
                    .defineInRange("clearingCreepSpeed", 0.09, 0.0, 1.0);
            // Returns to the entity section.
            b.pop();

            // Also nested in the entity section.
            b.comment("The infection.",
                            "",
                            "It puts down a single wool block and the wool spreads through whatever is",
                            "touching it, turning each block into its wool equivalent. Anything with no",
                            "wool to become is simply removed, so glass and fences leave holes. Every",
                            "block it converts stops counting as player-placed, which is the only thing",
                            "in the mod that eats ownership -- a room you built is safe until the wool",
                            "reaches it. Standing in the wool puts you in the wool dimension.")
                    .push("infection");
            // No comment of its own; the section description covers it.
            infectionEnabled = b.define("infectionEnabled", true);
            // Default day 4, between the approach's 3 and the manifestation's 5.
            infectionOnDay = b.comment("The night it is seeded, counting the way a player does. The night after",
                            "the approach: it turns up, then it comes for you, then it starts taking",
                            "the house itself.")
                    .defineInRange("infectionOnDay", 4, 1, 1000);
            // The default of 2 is 40 frontier blocks a second at twenty ticks a second.
            infectionSpreadPerTick = b.comment("Frontier blocks expanded per tick. Cost is proportional to this rather",
                            "than to how far the infection has already grown, so raising it makes the",
                            "spread faster without making a large infection more expensive to hold.")
                    .defineInRange("infectionSpreadPerTick", 2, 1, 64);
            // At eight bytes a long, the default of 20000 blocks is about 160,000 bytes of
            // positions. The maximum of 500000 is about 4,000,000 bytes.
            infectionMaxBlocks = b.comment("Ceiling on how much it may convert. Also the memory ceiling: the set is",
                            "persisted as one long per block.")
                    .defineInRange("infectionMaxBlocks", 20000, 100, 500000);
            // Bounds 1 to 16 blocks.
            infectionWarnBlocks = b.comment("How close you have to be before the warning appears on screen. The spread",
                            "is slow and visible on purpose -- being taken by it should always be",
                            "something you walked into.")
                    .defineInRange("infectionWarnBlocks", 4, 1, 16);
            // The range admits 0.
            infectionSeedDistance = b.comment("How far from you it is first put down. Far enough that you find it",
                            "rather than stand in it: seeded underfoot, the first you knew about it",
                            "was already being somewhere else.")
                    .defineInRange("infectionSeedDistance", 20, 0, 128);
            // Closes the infection section. The entries that follow, up to the next pop, belong
            // directly to the entity section.
            b.pop();
            // The default of 220 ticks is 11 seconds on average.
            ambientSoundIntervalTicks = b.comment("Average ticks between its muffled through-wall noises.")
                    .defineInRange("ambientSoundIntervalTicks", 220, 20, 2400);

            // A plain boolean, true by default. Note that stageDoorsDay in the escalation section
            // also concerns doors between unclaimed rooms.
            canOpenDoors = b.comment("Whether it may open doors between unclaimed rooms.")
                    .define("canOpenDoors", true);
            // True by default. The pace of breaking is set by blockBreakCooldownTicks below.
            canBreakBlocks = b.comment("Whether it may chew through blocks that are in its way while hunting.",
                            "",
                            "It can never break a block you placed, a block inside a room that is",
                            "yours, or a block touching one. Without those exceptions this setting",
                            "would quietly delete the whole point of the mod -- walling yourself in",
                            "only works if walling yourself in works.")
                    .define("canBreakBlocks", true);
            // The default of 22 ticks is about 1.1 seconds a block. The minimum of 1 allows up to
            // twenty blocks a second.
            blockBreakCooldownTicks = b.comment("Ticks between blocks it breaks. Lower is faster and far more alarming.")
                    .defineInRange("blockBreakCooldownTicks", 22, 1, 200);

            // True by default. When false, maxHeartsTaken's wording no longer describes a
            // permanent loss.
            heartsArePermanent = b.comment("When it reaches you, the heart it takes is removed from your health bar",
                            "for good -- through death, respawn and sleep. Turn this off and it deals",
                            "ordinary damage instead.")
                    .define("heartsArePermanent", true);
            // The upper bound of 9 means that, out of a ten-heart bar, at least one heart always
            // stays. The default of 8 leaves two.
            maxHeartsTaken = b.comment("Most hearts it can ever take from one player. Ten would leave nothing",
                            "to stand up with, so this is what stops a save becoming unplayable.")
                    .defineInRange("maxHeartsTaken", 8, 1, 9);
            // Closes the entity section.
            b.pop();

            // A separate top-level section named night.
            b.comment("Beds.")
                    .push("night");
            // Defaults to false, the opposite of vanilla.
            bedsSkipNight = b.comment("Vanilla behaviour is true. False means you may sleep, but the night still runs.")
                    .define("bedsSkipNight", false);
            // Defaults to true.
            bedsSetSpawn = b.comment("Whether sleeping still sets your respawn point. Kept true.")
                    .define("bedsSetSpawn", true);
            // Closes the night section.
            b.pop();

            // A top-level section. Its keys do not nest under entity.
            b.comment("Hostile spawns inside structures you did not build.",
                    "The house must feel like shelter while not being shelter.")
                    .push("indoor_spawns");
            // True by default.
            indoorSpawning = b.comment("Whether ordinary hostiles may be seeded into unclaimed enclosed spaces.")
                    .define("indoorSpawning", true);
            // No comment of its own. 200 ticks is ten seconds, and with indoorSpawnChance at 0.35
            // that averages one attempt per player about every 10 / 0.35 ≈ 29 seconds.
            indoorSpawnIntervalTicks = b.defineInRange("indoorSpawnIntervalTicks", 200, 20, 2400);
            // Applied once per interval for each player.
            indoorSpawnChance = b.comment("Chance per interval, per player, that one attempt is made.")
                    .defineInRange("indoorSpawnChance", 0.35, 0.0, 1.0);
            // With claimLightLevel at its default of 8, any position dark enough for these spawns
            // (7 or lower) is also below the level that counts toward lighting a room for
            // claiming.
            indoorSpawnMaxLight = b.comment("Only spawn where block light is at or below this.")
                    .defineInRange("indoorSpawnMaxLight", 7, 0, 15);
            // Closes the indoor_spawns section.
            b.pop();

            // Stays open through tunnelSleeper and sleepWakeRadius and through the whole boss
            // section. The boss keys therefore sit under tunnels, and the two pops after bossWidth
            // close boss and then tunnels.
            b.comment("Branch tunnels that appear off your own mining, out of sight.")
                    .push("tunnels");
            // No comment of its own; the section description covers it.
            tunnelsEnabled = b.define("tunnelsEnabled", true);
            // Bounds 10 to 5000 blocks mined.
            tunnelBlocksMinedTrigger = b.comment("Blocks a player must mine underground before a tunnel is considered.")
                    .defineInRange("tunnelBlocksMinedTrigger", 120, 10, 5000);
            // Each time the trigger is reached, 0.5 gives even odds that a tunnel is cut.
            tunnelChance = b.comment("Chance a tunnel is actually cut once the trigger is reached.")
                    .defineInRange("tunnelChance", 0.5, 0.0, 1.0);
            // No comment. The range runs to 128 while tunnelMaxLength can go down to 8, so nothing
            // here keeps the minimum below the maximum.
            tunnelMinLength = b.defineInRange("tunnelMinLength", 24, 4, 128);
            // The defaults give lengths between 24 and 56.
            tunnelMaxLength = b.defineInRange("tunnelMaxLength", 56, 8, 256);
            // The range of −64 to 320 is checked only against itself.
            tunnelMaxY = b.comment("Only cut tunnels below this Y.").defineInRange("tunnelMaxY", 50, -64, 320);
            // The default of 2400 ticks is two minutes for each player.
            tunnelCooldownTicks = b.comment("Minimum ticks between two tunnels for the same player.")
                    .defineInRange("tunnelCooldownTicks", 2400, 100, 72000);
            // True by default.
            tunnelSleeper = b.comment("Whether something is left asleep in the chamber at the end of a",
                            "tunnel. The passage was always a question with no answer at the far",
                            "end; this is the answer.")
                    .define("tunnelSleeper", true);
            // Bounds 1.0 to 32.0 blocks.
            sleepWakeRadius = b.comment("How close you can get to a sleeping one before it wakes -- unless you",
                            "are crouching, which it never notices. Hitting it wakes it whatever you",
                            "are doing.",
                            "",
                            "Creeping past is meant to genuinely work. It is the only place in the mod",
                            "where care is rewarded rather than simply delaying what happens next.")
                    .defineInRange("sleepWakeRadius", 5.0, 1.0, 32.0);

            // Opened inside the tunnels section, as described where that section is pushed.
            b.comment("The seventh morning.",
                            "",
                            "The only fight in the mod, and it works by inverting the rule everything",
                            "else is built on. Hitting the ordinary creature accrues damage until it",
                            "goes down for a few seconds, and those seconds are a window to escape in.",
                            "The boss uses the same mechanic with the meaning reversed: chipping at it",
                            "still puts it down, and the seconds it is down are when damage actually",
                            "reaches its health. Nothing new is taught -- the player has spent a week",
                            "learning this for the opposite reason.",
                            "",
                            "Morning rather than night, which nothing else in the mod is. Six days of",
                            "it belonging to the dark, and then it walks out in daylight.")
                    .push("boss");
            // No comment of its own; the section description covers it.
            bossEnabled = b.define("bossEnabled", true);
            // Default day 7, counted from 1.
            bossOnDay = b.comment("The day it comes, counting the way a player does. After the",
                            "manifestation, and not gated to the overworld -- by then you are usually",
                            "somewhere with no way back, and a fight you cannot reach is not a fight.")
                    .defineInRange("bossOnDay", 7, 1, 1000);
            // Bounds 4 to 128 blocks.
            bossSpawnBlocks = b.comment("How far in front of you it appears. Close, and in the open: there is no",
                            "approach to this one and nothing to work out.")
                    .defineInRange("bossSpawnBlocks", 14, 4, 128);
            // The default of 20.0 is nearly three times stunDamage's default of 7.0 for the
            // ordinary creature.
            bossStaggerDamage = b.comment("Damage it absorbs standing up before it goes down. None of this reaches",
                            "its health -- it buys the window in which damage does.")
                    .defineInRange("bossStaggerDamage", 20.0, 1.0, 200.0);
            // Bounds 1 to 60 seconds.
            bossStunSeconds = b.comment("How long the window lasts. Every hit landed inside it is real damage.")
                    .defineInRange("bossStunSeconds", 4, 1, 60);
            // The range starts at 1.0, the default, so it is never drawn smaller than life size.
            bossScale = b.comment("How many times life size it is drawn.",
                            "",
                            "At 1 it is the same height as the thing that has been in the house all",
                            "week -- which is the size you have been hitting successfully for six days,",
                            "and that is the whole reason for the number.",
                            "",
                            "Raising it does not raise the hitbox, because the hitbox cannot follow.",
                            "A collision box over 1.95 tall makes Minecraft demand three blocks of",
                            "path clearance instead of two, and the boss then finds no route anywhere",
                            "and stands completely still. So the drawing may be as large as you like",
                            "and the box will stay where it is -- meaning the taller you make it, the",
                            "more of what you can see is not there to be hit.")
                    .defineInRange("bossScale", 1.0, 1.0, 8.0);
            // At the default, phase two begins once less than 66% of its health remains.
            bossPhase2At = b.comment("Health fraction below which the second phase starts. It stops staying",
                            "in front of you and begins taking the ground apart.")
                    .defineInRange("bossPhase2At", 0.66, 0.0, 1.0);
            // Each threshold is checked only against 0.0 to 1.0, so nothing in the builder keeps
            // this below bossPhase2At. With the defaults, phase three begins below 33%.
            bossPhase3At = b.comment("And the third, where it grows and the dark comes with it.")
                    .defineInRange("bossPhase3At", 0.33, 0.0, 1.0);
            // Bounds 1.0 to 4.0. At 1.0 it does not grow for the last third.
            bossFinalGrowth = b.comment("How much larger again it gets for the last third, on top of bossScale.",
                            "The hitbox follows, so this is more of it to hit as well as more of it",
                            "to be hit by.")
                    .defineInRange("bossFinalGrowth", 1.4, 1.0, 4.0);
            // The default is 7 seconds between moves. Bounds 1 to 120.
            bossBlinkSeconds = b.comment("Seconds between it moving to directly behind you, from phase two on.",
                            "Being somewhere you were not looking is the one thing this creature has",
                            "always done; here it is an attack.")
                    .defineInRange("bossBlinkSeconds", 7, 1, 120);
            // Bounds 1.0 to 6.0, default 1.4.
            bossWidth = b.comment("Extra width on the hitbox, on top of bossScale. The model is a narrow",
                            "thing and a box that keeps its natural proportions lets swings pass",
                            "either side of it -- this is what makes hitting the shape you can see",
                            "actually connect.")
                    .defineInRange("bossWidth", 1.4, 1.0, 6.0);
            // Closes the boss section.
            b.pop();
            // Closes the tunnels section that the boss section was nested in.
            b.pop();

            // A top-level section.
            b.comment("Villages.")
                    .push("villages");
            // True by default.
            villagesAreTerritory = b.comment("Village buildings count as structures you did not build.",
                            "Villagers and iron golems never react to it either way.")
                    .define("villagesAreTerritory", true);
            // Closes the villages section.
            b.pop();

            // Its ranges start at 0, whereas the "counting the way a player does" entries
            // elsewhere start at 1, so the two kinds of day value are not on the same scale.
            b.comment("What it starts doing, and when. Values are in-game days since the world began.")
                    .push("escalation");
            // The default is day 4.
            stageDoorsDay = b.comment("From this day it opens doors between unclaimed rooms while you are elsewhere.")
                    .defineInRange("stageDoorsDay", 4, 0, 10000);
            // The default is day 8.
            stageLightsDay = b.comment("From this day it puts out the light in a claimed room overnight.")
                    .defineInRange("stageLightsDay", 8, 0, 10000);
            // The default is day 14.
            stageCellarDay = b.comment("From this day it digs up into the spawn house cellar, so the house cannot be sealed.")
                    .defineInRange("stageCellarDay", 14, 0, 10000);
            // The default is day 20, the latest of the four stages.
            stagePortalDay = b.comment("From this day the room that wasn't there may appear.")
                    .defineInRange("stagePortalDay", 20, 0, 10000);
            // The range admits 0, meaning none may be removed. The default is 3.
            lightsOutPerNight = b.comment("How many light sources it may remove from claimed rooms in one night.")
                    .defineInRange("lightsOutPerNight", 3, 0, 64);
            // Closes the escalation section.
            b.pop();

            // Holds a single switch.
            b.comment("The house at world spawn.")
                    .push("spawn_house");
            // No comment of its own; the section description covers it.
            generateSpawnHouse = b.define("generateSpawnHouse", true);
            b.pop();

            // Holds a single switch. stagePortalDay in the escalation section sets the day from
            // which this room may appear.
            b.comment("The room that wasn't there.")
                    .push("portal_room");
            // True by default.
            portalRoomAppears = b.define("portalRoomAppears", true);
            b.pop();

            // A top-level section.
            b.comment("The hotel. Nothing there is player-built, so nothing there can be claimed",
                            "until you build it yourself.")
                    .push("hotel");
            // The default of 4, against overworldStalkers's default of 1.
            hotelStalkerCount = b.comment("How many are kept active around each player in the hotel.")
                    .defineInRange("hotelStalkerCount", 4, 0, 32);
            // Bounds 16 to 256 blocks.
            hotelStalkerRadius = b.comment("Radius around a hotel player within which that count is maintained.")
                    .defineInRange("hotelStalkerRadius", 64, 16, 256);
            // Bounds 64 to 4096 blocks.
            hotelExitPortalSpacing = b.comment("Blocks between exit portals. Larger means a longer walk home.")
                    .defineInRange("hotelExitPortalSpacing", 384, 64, 4096);
            // The range admits 0, which places no minimum on the distance.
            hotelArrivalMinPortalDistance = b.comment("You arrive at least this far from the nearest way out.")
                    .defineInRange("hotelArrivalMinPortalDistance", 200, 0, 2048);
            // Closes the hotel section.
            b.pop();

            // A top-level section.
            b.comment("The wool world.",
                            "",
                            "When it decides to kill you, you are moved rather than chased: the same",
                            "landscape you were standing in, rendered in wool, lit only by scattered",
                            "torches, under a sky with nothing in it. Nothing there was placed by a",
                            "player, so by the ordinary rule the whole dimension is its territory and",
                            "there is nowhere in it that is yours.")
                    .push("wool");
            // No comment of its own; the section description covers it.
            woolChaseEnabled = b.define("woolChaseEnabled", true);
            // No tick helper converts this one. At twenty ticks a second, the default 45 seconds
            // is 900 ticks.
            woolChaseSeconds = b.comment("How long you have to last before it puts you back.")
                    .defineInRange("woolChaseSeconds", 45, 5, 600);
            // The range admits 0, despite the comment.
            woolStalkerCount = b.comment("How many are kept on you in there. More than one, deliberately.")
                    .defineInRange("woolStalkerCount", 3, 0, 16);
            // At the default of 0.10, about one hunt in ten goes there.
            woolChaseChance = b.comment("Chance a hunt takes you there rather than simply reaching you.",
                            "At 1.0 every hunt ends in the wool world, which makes it the norm and",
                            "spends the surprise. Lower means most hunts play out where you stand and",
                            "being taken stays rare enough to land.")
                    .defineInRange("woolChaseChance", 0.10, 0.0, 1.0);
            // Closes the wool section.
            b.pop();

            // The last section defined.
            b.comment("Carrying a light.",
                            "",
                            "A torch lights nothing until it is a block in the world, which is fine",
                            "while unlit ground is navigable grey and hopeless once it is truly black.",
                            "This walks a real light block along with you, so the light propagates,",
                            "spills through doorways and holds mobs off exactly as a placed one would.")
                    .push("light");
            // True by default.
            carriedLightEnabled = b.comment("A light source held in either hand lights the area around you.")
                    .define("carriedLightEnabled", true);
            // Bounds 1 to 15, the same scale as block light.
            carriedLightMaxLevel = b.comment("Ceiling on how bright a held light may be. Lower it to keep a lantern",
                            "worth placing rather than just carrying.")
                    .defineInRange("carriedLightMaxLevel", 15, 1, 15);
            // Every push in the constructor has now been matched by a pop, which leaves the
            // builder at its root when build is called in the static block.
            b.pop();
        }
    }

    static {
        // A local builder. It is used once and not kept after SPEC is built.
        final Cfg.Builder b = Cfg.builder();
        // Must run before build. The constructor is what defines every entry on the builder and
        // assigns every handle.
        SERVER = new Server(b);
        // Built last, from the builder the constructor has just filled.
        SPEC = b.build();
    }

    /**
     * Private, so no instance of the holder can exist.
     */
    private HSConfig() {}

    // ---- ergonomic accessors ----

    public static int claimTicks() { return SERVER.claimSeconds.get() * 20; }
    /**
     * The same ×20 conversion as claimTicks. The default 1200 seconds becomes 24000 ticks, and
     * even the 86400-second maximum gives 1,728,000, well within int range.
     */
    public static int revertTicks() { return SERVER.revertSeconds.get() * 20; }
    /**
     * The default 90 seconds becomes 1800 ticks, and the 3600-second maximum becomes 72000.
     */
    public static int darkRevertTicks() { return SERVER.darkRevertSeconds.get() * 20; }
}
