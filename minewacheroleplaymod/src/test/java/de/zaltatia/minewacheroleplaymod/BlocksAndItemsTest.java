/*
 * Exercises the mod's blocks and items on a running test host. Each test logs in its own player at
 * a separate spot between x 300 and 350, then drives clicks, ticks and events through Host. In
 * finally it removes what it placed and logs out, so later tests start from a clean world. The
 * player, of and block helpers build the setup, and block starts the host before reading the
 * registry. The tests cover the fingerprint scanner's placement, timed power and inventory, the
 * registration values of every listed block, facing blocks, the tow tool and the coffee.
 */
package de.zaltatia.minewacheroleplaymod;

import static org.junit.jupiter.api.Assertions.*;

import de.zaltatia.minewacheroleplaymod.block.BlockFingerprintscanner;
import de.zaltatia.minewacheroleplaymod.block.BlockFingerprintscanner.BlockStateEnum;
import de.zaltatia.minewacheroleplaymod.block.BlockFullGrassBlock;
import de.zaltatia.minewacheroleplaymod.block.BlockKMC;
import de.zaltatia.minewacheroleplaymod.block.BlockSmoothStone;
import de.zaltatia.minewacheroleplaymod.block.BlockVendingmachine;
import de.zaltatia.minewacheroleplaymod.creativetab.TabMWBuildingBlocks;
import de.zaltatia.minewacheroleplaymod.creativetab.TabSarosNewBlocksMod;
import de.zaltatia.minewacheroleplaymod.item.ItemAbschleppTool;
import de.zaltatia.minewacheroleplaymod.item.ItemCoffee;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import standin.Host;

import org.junit.jupiter.api.Test;

class BlocksAndItemsTest {
	/**
	 * Entity registry name of the car that the car helper spawns and that the tow tool is expected
	 * to spawn again.
	 */
	private static final ResourceLocation CAR = new ResourceLocation("dynamxmod", "entity_car");

	/** A fresh player standing at x, 64, z, looking along yaw, holding the stack. */
	private static EntityPlayerMP player(String name, double x, double z, float yaw, Supplier<ItemStack> held) {
		// Login runs before held.get(), so a supplier that calls block reads the registry only
		// once the host is up.
		EntityPlayerMP p = TestHost.login(name);
		p.func_70080_a(x, 64, z, yaw, 0);
		p.func_184611_a(EnumHand.MAIN_HAND, held.get());
		return p;
	}

	private static ItemStack of(Block block, int n) {
		return new ItemStack(Item.func_150898_a(block), n);
	}

	/** The mod's block of that name, once the host has started. */
	private static Block block(String name) {
		// Starts the host if needed before the lookup, since the mod's blocks are in the registry
		// only after that.
		TestHost.server();
		return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("saros_new_blocks_mod", name));
	}

	@Test
	void blk_theScannerFacesItsPlacerTurnsOnForSeventyTicksAndPowersItsNeighbours() {
		// The player looks along yaw 90 and clicks the scanner onto x 303, east of them; the test
		// expects the scanner to face EAST and to start OFF.
		EntityPlayerMP p = player("blk_scan", 300.5, 300.5, 90, () -> of(block("fingerprintscanner"), 1));
		World w = p.field_70170_p;
		// One probe sits directly above the scanner; the other sits two blocks west of it and is
		// not a neighbour.
		BlockPos pos = new BlockPos(303, 64, 300), up = pos.func_177984_a(), behind2 = pos.func_177967_a(EnumFacing.WEST, 2);
		List<String> seen = new ArrayList<>();
		// Each neighbour update a probe receives is logged as its y and the power it reads at that
		// moment.
		Block probe = new Block(Material.field_151576_e) {
			@Override
			public void func_189540_a(IBlockState s, World world, BlockPos at, Block changed, BlockPos from) {
				seen.add(at.func_177956_o() + ":" + world.func_175687_A(at));
			}
		};
		try {
			assertTrue(Host.rightClickBlock(p, EnumHand.MAIN_HAND, pos, EnumFacing.UP));
			IBlockState s = w.func_180495_p(pos);
			assertEquals(EnumFacing.EAST, s.func_177229_b(BlockFingerprintscanner.BlockCustom.FACING));
			assertEquals(BlockStateEnum.OFF, s.func_177229_b(BlockFingerprintscanner.BlockCustom.STATE));
			w.func_175656_a(up, probe.func_176223_P());
			w.func_175656_a(behind2, probe.func_176223_P());
			// Placing the probes raises updates of its own; clearing the log keeps only those
			// caused by the click.
			seen.clear();

			// With an empty hand the click uses the scanner instead of placing another one.
			p.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
			assertTrue(Host.rightClickBlock(p, EnumHand.MAIN_HAND, pos, EnumFacing.EAST));
			s = w.func_180495_p(pos);
			// Meta 13 is the EAST, ON state, as the meta test below also shows.
			assertEquals(13, s.func_177230_c().func_176201_c(s));
			for (EnumFacing f : EnumFacing.values()) {
				assertEquals(15, w.func_175651_c(pos, f));
				assertEquals(15, w.func_175627_a(pos, f));
			}
			// The probe above reads 15, while the probe two blocks west is notified but reads 0.
			assertEquals(List.of("65:15", "64:0"), seen);

			// A second click while the scanner is on neither replaces the state nor adds updates.
			assertTrue(Host.rightClickBlock(p, EnumHand.MAIN_HAND, pos, EnumFacing.EAST));
			assertSame(s, w.func_180495_p(pos));
			// 69 ticks keep it on. The 70th turns it off, and both probes are notified again with
			// 0, which makes four entries.
			Host.tick(69);
			assertSame(s, w.func_180495_p(pos));
			assertEquals(2, seen.size());
			Host.tick(1);
			assertEquals(BlockStateEnum.OFF, w.func_180495_p(pos).func_177229_b(BlockFingerprintscanner.BlockCustom.STATE));
			assertEquals(0, w.func_175687_A(up));
			assertEquals(List.of("65:15", "64:0", "65:0", "64:0"), seen);
		} finally {
			w.func_175698_g(up);
			w.func_175698_g(behind2);
			w.func_175698_g(pos);
			Host.logout("blk_scan");
		}
	}

	@Test
	void blk_theScannerMetaEncodesFacingAndStateBothWays() {
		TestHost.server();
		Block b = BlockFingerprintscanner.block;
		IBlockState eastOn = b.func_176203_a(13);
		assertEquals(EnumFacing.EAST, eastOn.func_177229_b(BlockFingerprintscanner.BlockCustom.FACING));
		assertEquals(BlockStateEnum.ON, eastOn.func_177229_b(BlockFingerprintscanner.BlockCustom.STATE));
		// Every valid state must survive the trip from state to meta and back as the identical
		// instance.
		for (IBlockState s : b.func_176194_O().func_177619_a()) assertSame(s, b.func_176203_a(b.func_176201_c(s)));
		IBlockState northOff = b.func_176203_a(2);
		// Meta 2 is the NORTH, OFF state: it gives 0 toward UP, func_149744_f is false for it, and
		// turning it counterclockwise gives WEST.
		assertEquals(0, b.func_180656_a(northOff, null, BlockPos.field_177992_a, EnumFacing.UP));
		assertFalse(b.func_149744_f(northOff));
		assertEquals(EnumFacing.WEST, northOff.func_185907_a(Rotation.COUNTERCLOCKWISE_90).func_177229_b(BlockFingerprintscanner.BlockCustom.FACING));
		// The EAST box is a thin panel, 0.189453125 − 0.001953125 = 0.1875 thick along x. For
		// NORTH, the min z of 0.810546875 equals 1 − 0.189453125, the same panel on the opposite
		// side of the cell.
		assertEquals(new AxisAlignedBB(0.001953125D, 0.001953125D, 0.125D, 0.189453125D, 0.876953125D, 0.875D), b.func_185496_a(eastOn, null, null));
		assertEquals(0.810546875D, b.func_185496_a(northOff, null, null).field_72339_c);
	}

	@Test
	void blk_theScannerInventoryIsSavedGivesTheComparatorLevelAndDropsWhenBroken() {
		// Yaw 0 makes the scanner placed at z 303 face NORTH.
		EntityPlayerMP p = player("blk_inv", 310.5, 300.5, 0, () -> of(block("fingerprintscanner"), 1));
		World w = p.field_70170_p;
		BlockPos pos = new BlockPos(310, 64, 303);
		List<EntityItem> drops = new ArrayList<>();
		try {
			Host.rightClickBlock(p, EnumHand.MAIN_HAND, pos, EnumFacing.UP);
			IBlockState s = w.func_180495_p(pos);
			assertEquals(EnumFacing.NORTH, s.func_177229_b(BlockFingerprintscanner.BlockCustom.FACING));
			BlockFingerprintscanner.TileEntityCustom te = (BlockFingerprintscanner.TileEntityCustom) w.func_175625_s(pos);
			Block b = s.func_177230_c();
			assertTrue(b.func_149740_M(s));
			// An empty inventory gives comparator level 0; one coffee in slot 0 and 32 smooth
			// stone in slot 8 raise it to 3.
			assertEquals(0, b.func_180641_l(s, w, pos));
			te.func_70299_a(0, new ItemStack(ItemCoffee.item));
			te.func_70299_a(8, of(BlockSmoothStone.block, 32));
			assertEquals(3, b.func_180641_l(s, w, pos));
			assertFalse(te.func_191420_l());

			// Saving and reloading through the tile-entity factory must give back the same class,
			// items, empty slots and position.
			NBTTagCompound nbt = te.func_189515_b(new NBTTagCompound());
			assertEquals("saros_new_blocks_mod:tileentityfingerprintscanner", nbt.func_74779_i("id"));
			TileEntity loaded = TileEntity.func_190200_a(w, nbt);
			assertInstanceOf(BlockFingerprintscanner.TileEntityCustom.class, loaded);
			BlockFingerprintscanner.TileEntityCustom copy = (BlockFingerprintscanner.TileEntityCustom) loaded;
			assertSame(ItemCoffee.item, copy.func_70301_a(0).func_77973_b());
			assertEquals(32, copy.func_70301_a(8).func_190916_E());
			assertTrue(copy.func_70301_a(4).func_190926_b());
			assertEquals(pos, copy.func_174877_v());

			Host.breakBlock(p, pos);
			assertNull(w.func_175625_s(pos));
			drops.addAll(w.func_72872_a(EntityItem.class, new AxisAlignedBB(pos)));
			assertEquals(2, drops.size());
			// Breaking drops the contents as two item entities, 1 coffee plus 32 stone, 33 items
			// in all.
			assertEquals(33, drops.stream().mapToInt(e -> e.func_92059_d().func_190916_E()).sum());
		} finally {
			// Drops are removed from the world so they cannot show up in other tests' entity
			// searches.
			drops.forEach(w::func_72900_e);
			w.func_175698_g(pos);
			Host.logout("blk_inv");
		}
	}

	@Test
	void blk_eachBlockIsRegisteredWithItsItemStrengthAndTab() {
		// Twenty names, each of which must resolve to a registered block with an item of the same
		// registry name.
		String[] names = {"acacia_trapdoor", "birch_trapdoor", "crimson_trapdoor", "dark_oak_trapdoor", "jungle_trapdoor",
				"spruce_trapdoor", "behandeltes_holz", "behandeltes_holz_stufe", "smooth_stone", "new_gravel", "new_sand",
				"full_grass_block", "full_path_block", "kmc", "vendingmachine", "whitestoreshelf", "whitewoodenchair",
				"iron_fence", "iron_fence_edge", "fingerprintscanner"};
		for (String name : names) {
			Block b = block(name);
			assertNotNull(b, name);
			assertEquals("tile." + name, b.func_149739_a());
			assertEquals(b.getRegistryName(), Item.func_150898_a(b).getRegistryName());
			// Expected hardness is 3 for behandeltes_holz, 30 for the scanner and 1 otherwise.
			// Resistance is 2 for the new_ blocks, 20 for the scanner and 10 otherwise.
			float hardness = name.equals("behandeltes_holz") ? 3 : name.equals("fingerprintscanner") ? 30 : 1;
			float resistance = name.startsWith("new_") ? 2 : name.equals("fingerprintscanner") ? 20 : 10;
			assertEquals(hardness, b.func_176195_g(b.func_176223_P(), null, null), name);
			// The reported explosion resistance is checked as three fifths of that value: 10 gives
			// 6, 20 gives 12 and 2 gives 1.2.
			assertEquals(resistance * 3 / 5, b.func_149638_a(null), 1e-5, name);
			assertSame(name.equals("fingerprintscanner") ? TabSarosNewBlocksMod.tab : TabMWBuildingBlocks.tab, b.func_149708_J(), name);
		}
		Block kmc = BlockKMC.block, path = block("full_path_block");
		assertEquals(new AxisAlignedBB(0.25, 0, 0.25, 0.75, 0.5625, 0.75), kmc.func_185496_a(kmc.func_176223_P(), null, null));
		assertEquals(0.9375, path.func_185496_a(path.func_176223_P(), null, null).field_72337_e);
		// A plain IPlantable is enough here: full grass sustains it on its top face, smooth stone
		// does not.
		IPlantable plant = new IPlantable() { };
		assertTrue(BlockFullGrassBlock.block.canSustainPlant(BlockFullGrassBlock.block.func_176223_P(), null, null, EnumFacing.UP, plant));
		assertFalse(BlockSmoothStone.block.canSustainPlant(BlockSmoothStone.block.func_176223_P(), null, null, EnumFacing.UP, plant));
	}

	@Test
	void blk_facingBlocksFaceTheirPlacerTurnWithRotationAndShowTheirTooltip() {
		// The player holds two vending machines, so both placements use one stack, which ends
		// empty.
		EntityPlayerMP p = player("blk_face", 320.5, 300.5, 90, () -> of(block("vendingmachine"), 2));
		World w = p.field_70170_p;
		BlockPos a = new BlockPos(323, 64, 300), b = new BlockPos(320, 64, 303);
		try {
			Host.rightClickBlock(p, EnumHand.MAIN_HAND, a, EnumFacing.UP);
			// Turning to yaw 0 before the second click makes that machine face NORTH, while the
			// first one faces EAST.
			p.field_70177_z = 0;
			Host.rightClickBlock(p, EnumHand.MAIN_HAND, b, EnumFacing.UP);
			IBlockState east = w.func_180495_p(a), north = w.func_180495_p(b);
			assertEquals(EnumFacing.EAST, east.func_177229_b(BlockVendingmachine.BlockCustom.FACING));
			assertEquals(EnumFacing.NORTH, north.func_177229_b(BlockVendingmachine.BlockCustom.FACING));
			// EAST maps to meta 5 and back. Turning NORTH clockwise gives the very same EAST
			// state, and mirroring NORTH left to right gives SOUTH.
			assertEquals(5, BlockVendingmachine.block.func_176201_c(east));
			assertSame(east, BlockVendingmachine.block.func_176203_a(5));
			assertSame(east, north.func_185907_a(Rotation.CLOCKWISE_90));
			assertEquals(EnumFacing.SOUTH, BlockVendingmachine.block.func_185471_a(north, Mirror.LEFT_RIGHT).func_177229_b(BlockVendingmachine.BlockCustom.FACING));
			assertTrue(p.func_184614_ca().func_190926_b());
			List<String> tooltip = new ArrayList<>();
			Item.func_150898_a(BlockVendingmachine.block).func_77624_a(of(BlockVendingmachine.block, 1), w, tooltip, ITooltipFlag.TooltipFlags.NORMAL);
			assertEquals(List.of("Credit: Sample Decor Pack"), tooltip);
		} finally {
			w.func_175698_g(a);
			w.func_175698_g(b);
			Host.logout("blk_face");
		}
	}

	@Test
	void blk_theTowToolStoresACarAndSpawnsItAgainOnABlockClick() {
		EntityPlayerMP p = player("blk_tow", 330.5, 300.5, 0, () -> new ItemStack(ItemAbschleppTool.item));
		World w = p.field_70170_p;
		List<Entity> cars = new ArrayList<>();
		try {
			Entity car = car(w, 333, cars), second = car(w, 336, cars);
			PlayerInteractEvent.EntityInteract click = new PlayerInteractEvent.EntityInteract(p, EnumHand.MAIN_HAND, car);
			// A handled click cancels the event, so post returns true. The car is marked dead and
			// its NBT is copied into the tool under EntityData.
			assertTrue(MinecraftForge.EVENT_BUS.post(click));
			assertTrue(car.field_70128_L);
			ItemStack tool = p.func_184614_ca();
			NBTTagCompound data = tool.func_77978_p().func_74775_l("EntityData");
			assertEquals("dynamxmod:entity_car", data.func_74779_i("EntityRegistryName"));
			assertEquals("dynamx.vehicle_police_car", data.func_74779_i("vehicleName"));
			assertTrue(TestHost.lastChat("blk_tow").contains("Stored vehicle NBT of"));
			List<String> tooltip = new ArrayList<>();
			tool.func_77973_b().func_77624_a(tool, w, tooltip, ITooltipFlag.TooltipFlags.NORMAL);
			assertTrue(tooltip.get(1).endsWith("VehicleName: §ePolice car"), tooltip.toString());

			// A tool that already holds a car ignores the next one: the event is not cancelled,
			// the second car stays alive, and the chat says so.
			assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, EnumHand.MAIN_HAND, second)));
			assertFalse(second.field_70128_L);
			assertTrue(TestHost.lastChat("blk_tow").contains("already contains entity data"));

			// Clicking the block under the player's feet spawns the stored car within one block of
			// the player.
			assertFalse(Host.rightClickBlock(p, EnumHand.MAIN_HAND, new BlockPos(330, 63, 300), EnumFacing.UP));
			List<Entity> spawned = w.func_72872_a(Entity.class, new AxisAlignedBB(new BlockPos(p)).func_186662_g(1));
			spawned.removeIf(e -> e == p);
			// Spawned entities join the cleanup list before the count check, so they are removed
			// even if that check fails.
			cars.addAll(spawned);
			assertEquals(1, spawned.size());
			assertEquals(CAR, EntityList.func_191301_a(spawned.get(0)));
			NBTTagCompound back = spawned.get(0).func_189511_e(new NBTTagCompound());
			assertEquals("dynamx.vehicle_police_car", back.func_74779_i("vehicleName"));
			// The new car gets its own UUID, and the tool's tag is removed entirely rather than
			// left empty.
			assertNotEquals(car.func_110124_au(), spawned.get(0).func_110124_au());
			assertNull(p.func_184614_ca().func_77978_p());
			assertTrue(TestHost.lastChat("blk_tow").startsWith(de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.success + "Spawned "));
		} finally {
			cars.forEach(w::func_72900_e);
			Host.logout("blk_tow");
		}
	}

	private static Entity car(World w, double x, List<Entity> cars) {
		// Builds a car from its registry name and loads a vehicleName into it, so the tool has
		// data to copy. It then places the car at y 64 and records it for cleanup.
		Entity car = EntityList.func_188429_b(CAR, w);
		NBTTagCompound nbt = new NBTTagCompound();
		nbt.func_74778_a("vehicleName", "dynamx.vehicle_police_car");
		car.func_70020_e(nbt);
		car.func_70107_b(x, 64, 300.5);
		w.func_72838_d(car);
		cars.add(car);
		return car;
	}

	@Test
	void blk_theTowToolLeavesOtherEntitiesTheOffHandAndToolsWithoutACarAlone() {
		EntityPlayerMP p = player("blk_tow2", 340.5, 300.5, 0, () -> new ItemStack(ItemAbschleppTool.item));
		World w = p.field_70170_p;
		List<Entity> cars = new ArrayList<>();
		// An item entity serves as a click target that is not a car.
		EntityItem item = new EntityItem(w, 342, 64, 300, new ItemStack(ItemCoffee.item));
		try {
			w.func_72838_d(item);
			assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, EnumHand.MAIN_HAND, item)));
			Entity car = car(w, 343, cars);
			// With the tool in the off hand and the main hand empty, an off-hand click is ignored:
			// the car lives and the tool stays without a tag.
			p.func_184611_a(EnumHand.OFF_HAND, p.func_184614_ca());
			p.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
			assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, EnumHand.OFF_HAND, car)));
			assertFalse(car.field_70128_L);
			assertNull(p.func_184592_cb().func_77978_p());
			p.func_184611_a(EnumHand.MAIN_HAND, p.func_184592_cb());
			int before = w.field_72996_f.size();
			// Back in the main hand but holding no car, the tool lets a block click through
			// uncancelled, and the world's entity count stays the same.
			assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, EnumHand.MAIN_HAND, new BlockPos(340, 63, 300))));
			assertEquals(before, w.field_72996_f.size());
			List<String> tooltip = new ArrayList<>();
			p.func_184614_ca().func_77973_b().func_77624_a(p.func_184614_ca(), w, tooltip, ITooltipFlag.TooltipFlags.NORMAL);
			// Without a stored car the tooltip has a single line, whereas a loaded tool shows the
			// vehicle on line two.
			assertEquals(1, tooltip.size());
		} finally {
			w.func_72900_e(item);
			cars.forEach(w::func_72900_e);
			Host.logout("blk_tow2");
		}
	}

	@Test
	void blk_coffeeIsDrunkInFiftyTicksForFourFoodAndStacksToOne() {
		EntityPlayerMP p = player("blk_coffee", 350.5, 300.5, 0, () -> new ItemStack(ItemCoffee.item));
		try {
			// Food 10 and saturation 0 make the gain from one drink easy to read off.
			p.func_71024_bL().func_75114_a(10);
			p.func_71024_bL().func_75119_b(0);
			assertEquals(EnumAction.DRINK, ItemCoffee.item.func_77661_b(p.func_184614_ca()));
			long t0 = p.field_70170_p.func_82737_E();
			Host.useItem(p, EnumHand.MAIN_HAND);
			assertEquals(50, p.field_70170_p.func_82737_E() - t0);
			// 10 + 4 gives 14 food, saturation rises from 0 to 2.4, and the single coffee is used
			// up.
			assertEquals(14, p.func_71024_bL().func_75116_a());
			assertEquals(2.4F, p.func_71024_bL().func_75115_e(), 1e-5);
			assertTrue(p.func_184614_ca().func_190926_b());

			// Two coffees added at once fill slots 0 and 1 with one each, because the item stacks
			// to one.
			assertTrue(p.func_191521_c(new ItemStack(ItemCoffee.item, 2)));
			assertEquals(1, p.field_71071_by.func_70301_a(0).func_190916_E());
			assertEquals(1, p.field_71071_by.func_70301_a(1).func_190916_E());
		} finally {
			Host.logout("blk_coffee");
		}
	}
}
