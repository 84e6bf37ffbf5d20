/*
 * Checks that the interact key opens the admin screen GuiPlayerGUI only when the client's hit
 * result is a for-sale sign block, and that the screen keeps that sign's position. pressInteract
 * sets the hit result and sends a press and a release of whatever code the interact binding
 * currently holds.
 */
package de.zaltatia.minewacheroleplaymod.gui;

import static org.junit.jupiter.api.Assertions.*;

import de.zaltatia.minewacheroleplaymod.TestHost;
import de.zaltatia.minewacheroleplaymod.block.BlockForSaleSign;
import de.zaltatia.minewacheroleplaymod.keybinds.KeyBindingInteract;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import standin.Host;

import org.junit.jupiter.api.Test;

class AdminGuiTest {
	private static void pressInteract(String name, BlockPos target) {
		Minecraft mc = TestHost.client(name);
		// A null target clears the hit result; otherwise it becomes a block hit on the top face at
		// the target's corner.
		mc.field_71476_x = target == null ? null : new RayTraceResult(new Vec3d(target.func_177958_n(), target.func_177956_o(), target.func_177952_p()), EnumFacing.UP, target);
		Host.key(name, KeyBindingInteract.keys.func_151463_i(), true);
		Host.key(name, KeyBindingInteract.keys.func_151463_i(), false);
	}

	@Test
	void theInteractKeyOnAForSaleSignOpensTheAdminScreenForThatSign() {
		EntityPlayerMP player = TestHost.login("gui_admin");
		BlockPos sign = new BlockPos(40, 70, -12);
		// The sign is placed in the player's world before the key is pressed and removed at the
		// end, so the block is air again for later tests.
		player.field_70170_p.func_175656_a(sign, BlockForSaleSign.block.func_176223_P());
		pressInteract("gui_admin", sign);
		Minecraft mc = TestHost.client("gui_admin");
		GuiPlayerGUI screen = assertInstanceOf(GuiPlayerGUI.class, mc.field_71462_r);
		assertEquals(sign, screen.pos);
		// A left click 15 pixels below the screen's centre closes the screen.
		screen.click(screen.field_146294_l / 2, screen.field_146295_m / 2 + 15, 0);
		assertNull(mc.field_71462_r);
		player.field_70170_p.func_175698_g(sign);
	}

	@Test
	void anotherBlockAnEntityOrNoTargetOpensNothing() {
		EntityPlayerMP player = TestHost.login("gui_admin2");
		pressInteract("gui_admin2", new BlockPos(41, 70, -12));
		pressInteract("gui_admin2", null);
		Minecraft mc = TestHost.client("gui_admin2");
		// A hit on an entity opens no screen either.
		mc.field_71476_x = new RayTraceResult(player);
		Host.key("gui_admin2", KeyBindingInteract.keys.func_151463_i(), true);
		Host.key("gui_admin2", KeyBindingInteract.keys.func_151463_i(), false);
		assertNull(mc.field_71462_r);
	}
}
