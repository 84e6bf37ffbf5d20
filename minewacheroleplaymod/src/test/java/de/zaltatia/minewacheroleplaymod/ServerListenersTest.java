/*
 * Tests the mod's event listeners and the /mwcopy command by posting Forge events straight onto
 * the event bus and checking what post returns, which is true when a handler cancelled the event.
 * Click-command files in config/minewache/mw-click-commands are named x_y_z.txt and tie a block
 * position to a command. Axe clicks store selectionPos1 and selectionPos2 in the player's entity
 * data, and the mwcopy test uses those corners to save, paste and delete a region. Box and
 * BoxEntity give the world a block whose tile entity keeps a Count, so saved and pasted NBT can be
 * checked.
 */
package de.zaltatia.minewacheroleplaymod;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import standin.Host;

import org.junit.jupiter.api.Test;

class ServerListenersTest {
	/** A chest-like block of the world: its tile entity keeps a number. */
	static class Box extends Block implements ITileEntityProvider {
		Box() { super(Material.field_151576_e); }

		@Override
		public TileEntity func_149915_a(World world, int meta) { return new BoxEntity(); }
	}

	/**
	 * count is written and read as the NBT key Count, so it survives a save and load of the tile
	 * entity.
	 */
	static class BoxEntity extends TileEntity {
		int count;

		@Override
		public void func_145839_a(NBTTagCompound nbt) { super.func_145839_a(nbt); count = nbt.func_74762_e("Count"); }

		@Override
		public NBTTagCompound func_189515_b(NBTTagCompound nbt) { nbt.func_74768_a("Count", count); return super.func_189515_b(nbt); }
	}

	/**
	 * synchronized with the containsKey check registers cmd_test:box once, so later calls return
	 * the block already in the registry.
	 */
	static synchronized Block box() {
		ResourceLocation name = new ResourceLocation("cmd_test", "box");
		if (!ForgeRegistries.BLOCKS.containsKey(name)) ForgeRegistries.BLOCKS.register(new Box().setRegistryName(name));
		return ForgeRegistries.BLOCKS.getValue(name);
	}

	static boolean post(net.minecraftforge.fml.common.eventhandler.Event e) {
		return MinecraftForge.EVENT_BUS.post(e);
	}

	static String text(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void clickCommandFilesRunTheirCommandAndGoWithTheBlock() throws Exception {
		EntityPlayerMP p = TestHost.login("cmd_click");
		p.func_70634_a(5000, 64, 5000);
		File dir = new File("config/minewache/mw-click-commands");
		dir.mkdirs();
		// Line one picks who runs the command (P as the player, S as the server, shown by the heal
		// refusal in the log) and line two picks R or L for the click. The rest is the command,
		// with {player} replaced by the clicker's name.
		File right = new File(dir, "5001_64_5000.txt"), left = new File(dir, "5002_64_5000.txt");
		Files.write(right.toPath(), "P\nR\nooc Hallo Lager {player}".getBytes(StandardCharsets.UTF_8));
		Files.write(left.toPath(), "S\nL\nheal".getBytes(StandardCharsets.UTF_8));
		BlockPos r = new BlockPos(5001, 64, 5000), l = new BlockPos(5002, 64, 5000);

		// A matching main-hand right click is cancelled and runs the command as cmd_click.
		assertTrue(post(new PlayerInteractEvent.RightClickBlock(p, EnumHand.MAIN_HAND, r)));
		assertEquals("cmd_click §c[§6§lOOC§c]: §8Hallo Lager cmd_click", TestHost.lastChat("cmd_click"));
		int said = TestHost.chat("cmd_click").size(); // the off hand and the client side run it no second time
		assertTrue(post(new PlayerInteractEvent.RightClickBlock(p, EnumHand.OFF_HAND, r)));
		assertTrue(post(new PlayerInteractEvent.RightClickBlock(TestHost.client("cmd_click").field_71439_g, EnumHand.MAIN_HAND, r)));
		assertEquals(said, TestHost.chat("cmd_click").size());
		// A left click on the right-click block is not cancelled, while the left-click block's
		// file answers it.
		assertFalse(post(new PlayerInteractEvent.LeftClickBlock(p, r)));
		assertTrue(post(new PlayerInteractEvent.LeftClickBlock(p, l)));
		assertTrue(Host.log().get(Host.log().size() - 1).endsWith("Only a player can use /heal."));
		File shortFile = new File(dir, "5003_64_5000.txt");
		Files.write(shortFile.toPath(), "S\nR".getBytes(StandardCharsets.UTF_8));
		int logged = Host.log().size();
		// A file with only the two header lines still cancels the click.
		assertTrue(post(new PlayerInteractEvent.RightClickBlock(p, EnumHand.MAIN_HAND, new BlockPos(5003, 64, 5000))));
		assertEquals(logged, Host.log().size()); // no command line: nothing runs
		shortFile.delete();

		// Breaking the block is not cancelled but deletes its file and tells the player.
		// Afterwards a click there is no longer cancelled.
		assertFalse(post(new BlockEvent.BreakEvent(p.field_70170_p, r, Blocks.field_150350_a.func_176223_P(), p)));
		assertFalse(right.exists());
		assertTrue(TestHost.lastChat("cmd_click").endsWith("Die Konfigurationsdatei wurde gelöscht."));
		assertFalse(post(new PlayerInteractEvent.RightClickBlock(p, EnumHand.MAIN_HAND, r)));
		left.delete();
	}

	@Test
	void theIronAxeSelectsCornersBlocksBreakingAndForgetsOnLogout() {
		EntityPlayerMP p = TestHost.login("cmd_axe");
		p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151036_c));
		// With the axe held, a left click sets corner 1 and a right click sets corner 2, and both
		// are cancelled. Each corner is a compound of x, y and z.
		assertTrue(post(new PlayerInteractEvent.LeftClickBlock(p, new BlockPos(1, 2, 3))));
		assertTrue(post(new PlayerInteractEvent.RightClickBlock(p, EnumHand.MAIN_HAND, new BlockPos(4, 5, 6))));
		assertEquals(3, p.getEntityData().func_74775_l("selectionPos1").func_74762_e("z"));
		assertEquals(4, p.getEntityData().func_74775_l("selectionPos2").func_74762_e("x"));
		// Breaking a block while holding the axe is cancelled with a chat warning.
		assertTrue(post(new BlockEvent.BreakEvent(p.field_70170_p, new BlockPos(1, 2, 3), Blocks.field_150350_a.func_176223_P(), p)));
		assertTrue(TestHost.lastChat("cmd_axe").contains("während du die Eisen-Axt benutzt"));

		p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151144_bL));
		// With another item the click passes through and corner 1 keeps x 1.
		assertFalse(post(new PlayerInteractEvent.LeftClickBlock(p, new BlockPos(9, 9, 9))));
		assertEquals(1, p.getEntityData().func_74775_l("selectionPos1").func_74762_e("x"));
		// Logout removes both corners from the entity data.
		Host.logout("cmd_axe");
		assertFalse(p.getEntityData().func_74764_b("selectionPos1"));
		assertFalse(p.getEntityData().func_74764_b("selectionPos2"));
	}

	@Test
	void mwcopyCopiesPastesAndDeletesASelection() throws Exception {
		// cmd_copyout is neither listed in the greenlist file nor opped, and is refused.
		Files.write(new File("config/greenlist.protected").toPath(), "someone\n  CMD_COPY \n".getBytes(StandardCharsets.UTF_8));
		File copy = new File(TestHost.server().func_71218_a(0).func_72860_G().func_75765_b(), "mwcopydata/cmd_house.txt");
		// Deleting first clears a copy left by an earlier run, since copy refuses to overwrite.
		copy.delete();
		TestHost.login("cmd_copyout");
		Host.chat("cmd_copyout", "/mwcopy copy cmd_house");
		assertTrue(TestHost.lastChat("cmd_copyout").endsWith("You are not allowed to execute this command."));

		EntityPlayerMP p = TestHost.login("cmd_copy");
		Host.console("op cmd_copy");
		World w = p.field_70170_p;
		// The player has not set corners yet, so the copy is refused.
		p.func_70634_a(6010, 64, 6010);
		Host.chat("cmd_copy", "/mwcopy copy cmd_house");
		assertTrue(TestHost.lastChat("cmd_copy").endsWith("Error: Both 'pos1' and 'pos2' must be set."));

		BlockPos at = new BlockPos(6000, 64, 6000);
		w.func_175656_a(at, box().func_176223_P());
		((BoxEntity) w.func_175625_s(at)).count = 7;
		Host.chat("cmd_copy", "/vehiclepreset sedan MW 1");
		// The car is found in a small box around where the player stood when spawning it.
		Entity car = w.func_72872_a(Entity.class, new AxisAlignedBB(6009, 63, 6009, 6012, 67, 6012)).stream().filter(e -> e != p).findFirst().get();
		car.func_70107_b(6001.5, 64, 6001.5);
		p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151036_c));
		// Corners (6000, 64, 6000) and (6001, 65, 6001) make a 2×2×2 region.
		post(new PlayerInteractEvent.LeftClickBlock(p, at));
		post(new PlayerInteractEvent.RightClickBlock(p, EnumHand.MAIN_HAND, new BlockPos(6001, 65, 6001)));

		Host.chat("cmd_copy", "/mwcopy copy cmd_house");
		assertTrue(TestHost.lastChat("cmd_copy").contains("Saved block and entity data to file"));
		String saved = text(copy);
		// Each block line is registry name, x y z and a last number. A block with a tile entity is
		// followed by an NBT line, air is saved too, and entities are saved as ENTITY lines.
		assertTrue(saved.startsWith("cmd_test:box 6000 64 6000 0\nNBT: {"), saved);
		assertTrue(saved.contains("Count:7"), saved);
		assertTrue(saved.contains("minecraft:air 6001 65 6001 0\n"), saved);
		assertTrue(saved.contains("ENTITY: {") && saved.contains("vehicleName:\"sedan\""), saved);
		Host.chat("cmd_copy", "/mwcopy copy cmd_house");
		assertTrue(TestHost.lastChat("cmd_copy").endsWith("File 'cmd_house' already exists and cannot be overwritten."));
		// A name that climbs out of the copy folder with .. is refused.
		Host.chat("cmd_copy", "/mwcopy copy ../cmd_out");
		assertTrue(TestHost.lastChat("cmd_copy").endsWith("Failed to create file: ../cmd_out"));

		// Removes the originals and then edits the file. After the box's NBT it inserts an unknown
		// block at y 80 and a second NBT line with Count 9.
		w.func_175698_g(at);
		w.func_72900_e(car);
		String nbt = saved.split("\n")[1] + "\n";
		Files.write(copy.toPath(), saved.replace(nbt, nbt + "cmd_test:gone 6000 80 6000 0\n" + nbt.replace("Count:7", "Count:9")).getBytes(StandardCharsets.UTF_8));
		Host.chat("cmd_copy", "/mwcopy paste cmd_house");
		assertTrue(TestHost.lastChat("cmd_copy").contains("Successfully pasted blocks and entities"));
		// The paste succeeds despite the unknown block, and the box keeps Count 7, so the inserted
		// Count 9 line is not applied to it.
		assertEquals(7, ((BoxEntity) w.func_175625_s(at)).count);
		List<Entity> cars = w.func_72872_a(Entity.class, new AxisAlignedBB(6001, 64, 6001, 6002, 66, 6002));
		assertEquals("sedan", cars.get(0).func_189511_e(new NBTTagCompound()).func_74779_i("vehicleName"));
		w.func_72900_e(cars.get(0));
		w.func_175698_g(at);

		Host.chat("cmd_copy", "/mwcopy pull");
		assertTrue(TestHost.lastChat("cmd_copy").contains("Failed to pull repository"));
		// delete only marks the file as pending. confirmdelete removes it, and a second confirm
		// finds nothing pending.
		Host.chat("cmd_copy", "/mwcopy delete cmd_house");
		assertTrue(copy.exists());
		Host.chat("cmd_copy", "/mwcopy confirmdelete");
		assertFalse(copy.exists());
		Host.chat("cmd_copy", "/mwcopy confirmdelete");
		assertTrue(TestHost.lastChat("cmd_copy").endsWith("No file pending for deletion."));
	}
}
