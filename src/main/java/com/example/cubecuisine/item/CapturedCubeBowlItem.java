/*
 * Turns a sneaking right-click with a filled bowl into a small, randomly shaped puddle of layered
 * goo blocks, and applies an effect and advancement triggers when the bowl is eaten instead. On
 * the server, useOn picks a center cell, then createSplashPuddle grows a connected patch of up to
 * six to eight cells inside the 3×3 square around it, biased toward the player's facing. It then
 * assigns each cell a layer height and evens out steep steps between neighbours. useOn writes the
 * blocks, plays sound and particles, and swaps the bowl for an empty one. The cube kind fixed at
 * construction selects the goo block, sound, particles, effect and criterion names.
 */
package com.example.cubecuisine.item;

import com.example.cubecuisine.CubeCuisine;
import com.example.cubecuisine.advancement.ModCriteria;
import com.example.cubecuisine.block.ModBlocks;
import com.example.cubecuisine.effect.CubeEffectHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class CapturedCubeBowlItem extends Item {
	/**
	 * Each constant has a case in every switch below, so adding one means adding a goo block,
	 * sound, particles, bowl effect and criterion name.
	 */
	public enum CubeKind {
		SLIME,
		MAGMA,
		SULFUR;
	}

	/**
	 * Horizontal neighbour offsets as {dx, dz}, shared by the puddle growth and the height
	 * smoothing.
	 */
	private static final int[][] CARDINAL_DIRECTIONS = new int[][] {
		{ 1, 0 },
		{ -1, 0 },
		{ 0, 1 },
		{ 0, -1 }
	};
	/**
	 * A radius of 1 limits a single pour to the 3×3 square around the center, so at most nine
	 * cells can ever be chosen.
	 */
	private static final int MAX_SINGLE_POUR_RADIUS = 1;
	/**
	 * Caps how far pouring onto existing goo can raise it; taller goo is left as it is rather than
	 * lowered.
	 */
	private static final int MAX_GOO_LAYERS = 5;

	private final CubeKind cubeKind;

	public CapturedCubeBowlItem(Properties properties, CubeKind cubeKind) {
		super(properties);
		this.cubeKind = cubeKind;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		Player player = context.getPlayer();
		if (player == null) {
			return InteractionResult.PASS;
		}

		// Only a sneaking use pours; a plain use passes so the bowl can still be eaten through the
		// food path.
		if (!player.isShiftKeyDown()) {
			return InteractionResult.PASS;
		}

		Block gooBlock = this.gooBlockForKind();
		BlockPos center = findPuddleCenter(context, gooBlock);
		// The client reports success without placing anything; the server does all block changes
		// and randomness.
		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}

		Direction facing = player.getDirection();
		Map<BlockPos, Integer> puddle = createSplashPuddle(level, center, facing, gooBlock);
		if (puddle.isEmpty()) {
			return InteractionResult.PASS;
		}

		boolean placedAny = false;
		for (Map.Entry<BlockPos, Integer> entry : puddle.entrySet()) {
			BlockPos pos = entry.getKey();
			int desiredLayers = entry.getValue();
			BlockState existing = level.getBlockState(pos);
			int finalLayers = desiredLayers;
			// Pouring onto goo raises it by one over the rolled height, capped at MAX_GOO_LAYERS,
			// and never lowers it. For example, existing 2 and desired 3 gives min(5, 4) = 4, so
			// 4; existing 7 and desired 3 stays 7; the outer min keeps the value within the layers
			// property's top of 8.
			if (existing.is(gooBlock)) {
				int existingLayers = existing.getValue(BlockStateProperties.LAYERS);
				finalLayers = Math.min(8, Math.max(existingLayers, Math.min(MAX_GOO_LAYERS, desiredLayers + 1)));
			}
			BlockState targetState = gooBlock.defaultBlockState().setValue(BlockStateProperties.LAYERS, finalLayers);
			// Unchanged cells are skipped, so pouring onto an already full puddle places nothing
			// and ends in PASS below without using up the bowl.
			if (existing.equals(targetState)) {
				continue;
			}
			if (!level.setBlock(pos, targetState, Block.UPDATE_ALL)) {
				continue;
			}
			placedAny = true;
		}
		// The bowl is kept, and no feedback plays, unless at least one block really changed.
		if (!placedAny) {
			return InteractionResult.PASS;
		}

		playDumpFeedback(level, center, this.cubeKind);
		// Creative players keep the full bowl; others have one of the held stack replaced by an
		// empty bowl.
		if (!player.getAbilities().instabuild) {
			CubeCuisine.replaceOneItem(player, context.getHand(), context.getItemInHand(), new ItemStack(Items.BOWL));
		}
		return InteractionResult.SUCCESS;
	}

	/**
	 * Clicking the top of an existing goo block pours onto that block so it can be stacked. Any
	 * other click pours into the cell touching the clicked face.
	 */
	private static BlockPos findPuddleCenter(UseOnContext context, Block gooBlock) {
		BlockPos clicked = context.getClickedPos();
		BlockState clickedState = context.getLevel().getBlockState(clicked);
		if (clickedState.is(gooBlock) && context.getClickedFace() == Direction.UP) {
			return clicked;
		}
		return clicked.relative(context.getClickedFace());
	}

	private static Map<BlockPos, Integer> createSplashPuddle(Level level, BlockPos center, Direction facing, Block gooBlock) {
		ThreadLocalRandom random = ThreadLocalRandom.current();
		Map<BlockPos, Integer> result = new LinkedHashMap<>();
		// An unusable center yields an empty map, which useOn turns into PASS.
		if (!canUsePuddleCell(level, center, gooBlock)) {
			return result;
		}

		// Target size is 6 cells with 20% chance, 7 with 40% and 8 with 40%; the loop may stop
		// short if fewer usable cells exist.
		float roll = random.nextFloat();
		int targetTiles;
		if (roll < 0.2F) {
			targetTiles = 6;
		} else if (roll < 0.6F) {
			targetTiles = 7;
		} else {
			targetTiles = 8;
		}
		List<BlockPos> selected = new ArrayList<>();
		Set<BlockPos> selectedSet = new HashSet<>();
		selected.add(center);
		selectedSet.add(center);

		// Each round gathers every usable, unselected cardinal neighbour of the cells chosen so
		// far, deduplicated through candidateSet. It adds one of them, so the patch stays
		// connected to the center.
		while (selected.size() < targetTiles) {
			List<BlockPos> candidates = new ArrayList<>();
			Set<BlockPos> candidateSet = new HashSet<>();
			for (BlockPos existing : selected) {
				for (int[] direction : CARDINAL_DIRECTIONS) {
					BlockPos candidate = existing.offset(direction[0], 0, direction[1]);
					if (!insideSinglePour(center, candidate) || selectedSet.contains(candidate)) {
						continue;
					}
					if (!canUsePuddleCell(level, candidate, gooBlock)) {
						continue;
					}
					if (candidateSet.add(candidate)) {
						candidates.add(candidate);
					}
				}
			}

			// No candidates means the 3×3 square has no more usable neighbours, so the puddle
			// stays smaller than the target.
			if (candidates.isEmpty()) {
				break;
			}

			BlockPos chosen = chooseDirectionalCandidate(random, candidates, center, facing);
			selected.add(chosen);
			selectedSet.add(chosen);
		}

		Map<BlockPos, Integer> heights = new HashMap<>();
		for (BlockPos pos : selected) {
			int dx = Math.abs(pos.getX() - center.getX());
			int dz = Math.abs(pos.getZ() - center.getZ());
			int manhattan = dx + dz;
			int layers;
			// Heights fall off with distance. The center gets 3 or 4 layers (35% for 4), edge
			// neighbours get 1, 2 or 3 (15%, 55%, 30%), and diagonal corners get 1 (70%) or 2.
			if (pos.equals(center)) {
				layers = random.nextFloat() < 0.35F ? 4 : 3;
			} else if (manhattan == 1) {
				float heightRoll = random.nextFloat();
				if (heightRoll < 0.15F) {
					layers = 1;
				} else if (heightRoll < 0.7F) {
					layers = 2;
				} else {
					layers = 3;
				}
			} else {
				layers = random.nextFloat() < 0.7F ? 1 : 2;
			}
			// A positive dot product with the facing direction means the cell lies ahead of the
			// player. Such cells below 3 layers get a 30% chance of one extra layer, so the splash
			// looks thrown forward.
			int forwardDot = (pos.getX() - center.getX()) * facing.getStepX() + (pos.getZ() - center.getZ()) * facing.getStepZ();
			if (forwardDot > 0 && layers < 3 && random.nextFloat() < 0.3F) {
				layers++;
			}
			heights.put(pos, layers);
		}

		smoothPuddleHeights(selected, heights);
		for (BlockPos pos : selected) {
			// Insertion into the LinkedHashMap follows selection order, so useOn handles the
			// center first.
			result.put(pos, heights.getOrDefault(pos, 1));
		}

		return result;
	}

	/**
	 * Roulette selection: each candidate's weight is its share of a random pick across the summed
	 * weights.
	 */
	private static BlockPos chooseDirectionalCandidate(ThreadLocalRandom random, List<BlockPos> candidates, BlockPos center, Direction facing) {
		double totalWeight = 0.0D;
		double[] weights = new double[candidates.size()];
		for (int i = 0; i < candidates.size(); i++) {
			BlockPos candidate = candidates.get(i);
			int dx = candidate.getX() - center.getX();
			int dz = candidate.getZ() - center.getZ();
			int forwardDot = dx * facing.getStepX() + dz * facing.getStepZ();
			// Base weight is 1. A cell ahead of the player becomes 2.35 and one behind becomes
			// 0.72, while sideways cells stay 1. With one candidate of each kind before jitter,
			// the forward cell wins about 2.35 / 4.07 ≈ 58% of the time.
			double weight = 1.0D;
			if (forwardDot > 0) {
				weight += 1.35D;
			} else if (forwardDot < 0) {
				weight *= 0.72D;
			}
			// Jitter multiplies each weight by a factor in [0.80, 1.20), so facing sets the bias
			// but does not fix the outcome.
			weight *= 0.80D + random.nextDouble() * 0.40D;
			weights[i] = weight;
			totalWeight += weight;
		}

		double pick = random.nextDouble() * totalWeight;
		for (int i = 0; i < candidates.size(); i++) {
			pick -= weights[i];
			if (pick <= 0.0D) {
				return candidates.get(i);
			}
		}
		// Reached only when rounding leaves pick slightly above zero after the last subtraction.
		return candidates.get(candidates.size() - 1);
	}

	/**
	 * Two passes over the cells limit the step between selected cardinal neighbours to 2 layers.
	 * Heights are only ever lowered: a center of 4 next to an edge cell of 1 becomes 3.
	 */
	private static void smoothPuddleHeights(List<BlockPos> selected, Map<BlockPos, Integer> heights) {
		Set<BlockPos> selectedSet = new HashSet<>(selected);
		for (int pass = 0; pass < 2; pass++) {
			for (BlockPos pos : selected) {
				int current = heights.getOrDefault(pos, 1);
				for (int[] direction : CARDINAL_DIRECTIONS) {
					BlockPos neighbor = pos.offset(direction[0], 0, direction[1]);
					if (!selectedSet.contains(neighbor)) {
						continue;
					}
					int neighborHeight = heights.getOrDefault(neighbor, 1);
					if (current > neighborHeight + 2) {
						current = neighborHeight + 2;
						heights.put(pos, current);
					} else if (neighborHeight > current + 2) {
						heights.put(neighbor, current + 2);
					}
				}
			}
		}
	}

	/**
	 * Chebyshev test: both axes must lie within the radius, which allows the diagonal corners of
	 * the square.
	 */
	private static boolean insideSinglePour(BlockPos center, BlockPos candidate) {
		int dx = candidate.getX() - center.getX();
		int dz = candidate.getZ() - center.getZ();
		return dx >= -MAX_SINGLE_POUR_RADIUS && dx <= MAX_SINGLE_POUR_RADIUS
			&& dz >= -MAX_SINGLE_POUR_RADIUS && dz <= MAX_SINGLE_POUR_RADIUS;
	}

	/**
	 * Existing goo of the same kind counts as usable so a pour can stack on it. Otherwise the cell
	 * must be empty, and the default goo state must be able to survive there.
	 */
	private static boolean canUsePuddleCell(Level level, BlockPos pos, Block gooBlock) {
		BlockState existing = level.getBlockState(pos);
		if (existing.is(gooBlock)) {
			return true;
		}
		if (!level.isEmptyBlock(pos)) {
			return false;
		}
		return gooBlock.defaultBlockState().canSurvive(level, pos);
	}

	/**
	 * Plays the kind's place sound with pitch jitter of 0.92 to 1.06 times its base pitch. On a
	 * server level it also sends two bursts of goo item particles plus a kind-specific extra.
	 */
	private static void playDumpFeedback(Level level, BlockPos center, CubeKind cubeKind) {
		ThreadLocalRandom random = ThreadLocalRandom.current();
		SoundType dumpSound = switch (cubeKind) {
			case SLIME -> SoundType.SLIME_BLOCK;
			case MAGMA -> SoundType.HONEY_BLOCK;
			case SULFUR -> SoundType.MUD;
		};
		// A null player means the sound is sent to every nearby player, including the one pouring.
		level.playSound(
			null,
			center,
			dumpSound.getPlaceSound(),
			SoundSource.PLAYERS,
			0.78F,
			dumpSound.getPitch() * (0.92F + random.nextFloat() * 0.14F)
		);
		if (!(level instanceof ServerLevel serverLevel)) {
			return;
		}

		double px = center.getX() + 0.5D;
		double py = center.getY() + 0.13D;
		double pz = center.getZ() + 0.5D;
		// This mapping has to stay in step with gooBlockForKind so the particles match the blocks
		// placed.
		Block gooBlock = switch (cubeKind) {
			case SLIME -> ModBlocks.SLIME_GOO;
			case MAGMA -> ModBlocks.MAGMA_GOO;
			case SULFUR -> ModBlocks.SULFUR_GOO;
		};
		ItemParticleOption gooParticle = new ItemParticleOption(ParticleTypes.ITEM, gooBlock.asItem());
		serverLevel.sendParticles(gooParticle, px, py, pz, 34, 0.42D, 0.08D, 0.42D, 0.115D);
		serverLevel.sendParticles(gooParticle, px, py, pz, 18, 0.56D, 0.05D, 0.56D, 0.06D);
		switch (cubeKind) {
			case SLIME -> serverLevel.sendParticles(ParticleTypes.SPLASH, px, py, pz, 8, 0.34D, 0.04D, 0.34D, 0.03D);
			case MAGMA -> {
				serverLevel.sendParticles(ParticleTypes.FLAME, px, py, pz, 8, 0.32D, 0.06D, 0.32D, 0.018D);
				serverLevel.sendParticles(ParticleTypes.SMOKE, px, py, pz, 6, 0.28D, 0.045D, 0.28D, 0.012D);
			}
			case SULFUR -> serverLevel.sendParticles(ParticleTypes.CLOUD, px, py, pz, 8, 0.30D, 0.05D, 0.30D, 0.016D);
		}
	}

	private Block gooBlockForKind() {
		return switch (this.cubeKind) {
			case SLIME -> ModBlocks.SLIME_GOO;
			case MAGMA -> ModBlocks.MAGMA_GOO;
			case SULFUR -> ModBlocks.SULFUR_GOO;
		};
	}

	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
		// The copy is taken before the super call, which handles the food consumption. A creative
		// player then gets back the untouched bowl.
		ItemStack creativeCopy = stack.copy();
		super.finishUsingItem(stack, level, livingEntity);

		// Effects and criteria run only on the server and only for players; "eat_any_bowl" fires
		// first, then the kind-specific criterion.
		if (!level.isClientSide() && livingEntity instanceof ServerPlayer serverPlayer) {
			CubeEffectHandler.BowlEffect bowlEffect = switch (this.cubeKind) {
				case SLIME -> CubeEffectHandler.BowlEffect.SLIME;
				case MAGMA -> CubeEffectHandler.BowlEffect.MAGMA;
				case SULFUR -> CubeEffectHandler.BowlEffect.SULFUR;
			};
			CubeEffectHandler.applyBowlEffect(serverPlayer, bowlEffect);
			ModCriteria.EVENT.trigger(serverPlayer, "eat_any_bowl");
			ModCriteria.EVENT.trigger(serverPlayer, switch (this.cubeKind) {
				case SLIME -> "eat_slime_bowl";
				case MAGMA -> "eat_magma_bowl";
				case SULFUR -> "eat_sulfur_bowl";
			});
		}

		if (livingEntity instanceof Player player && player.getAbilities().instabuild) {
			return creativeCopy;
		}
		// Non-creative eaters always get back one empty bowl; the bowls are registered to stack to
		// 1.
		return new ItemStack(Items.BOWL);
	}
}
