package de.zaltatia.minewacheroleplaymod.navi.core;

import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public final class NaviRoadDetector {
	private NaviRoadDetector() {
	}

	public static boolean isRoad(World world, BlockPos pos) {
		// prüfe die Position selbst und bis zu 3 Blöcke darunter
		for (int i = 0; i <= 3; i++) {
			IBlockState below = world.func_180495_p(pos.func_177979_c(i));
			Block b = below.func_177230_c();
			ResourceLocation rl = b.getRegistryName();
			if (rl != null && Dateiverwaltung.NaviItems.contains(rl.toString()))
				return true;
		}
		return false;
	}

	public static BlockPos highestNonAir(World world, BlockPos pos) {
		BlockPos cur = pos;
		while (!world.func_175623_d(cur.func_177984_a()))
			cur = cur.func_177984_a();
		return cur;
	}

	/**
	 * Zentriert den Pfadpunkt quer zur Fahrtrichtung basierend auf zusammenhängender Straßenbreite.
	 * Wenn die Straße nach rechts breiter ist als nach links, wird der Punkt nach rechts
	 * (und umgekehrt) verschoben.
	 */
	public static BlockPos centerOnRoad(World world, BlockPos pos, BlockPos prev, BlockPos next) {
		// Richtung bestimmen (grob, rechtwinklig semantisch): nutze größere Differenz
		int dx = (next != null ? next.func_177958_n() : pos.func_177958_n())
				- (prev != null ? prev.func_177958_n() : pos.func_177958_n());
		int dz = (next != null ? next.func_177952_p() : pos.func_177952_p())
				- (prev != null ? prev.func_177952_p() : pos.func_177952_p());
		EnumFacing forward;
		if (Math.abs(dx) >= Math.abs(dz)) {
			forward = dx >= 0 ? EnumFacing.EAST : EnumFacing.WEST;
		} else {
			forward = dz >= 0 ? EnumFacing.SOUTH : EnumFacing.NORTH;
		}
		EnumFacing left = forward.func_176746_e();
		EnumFacing right = forward.func_176735_f();
		int leftWidth = scanWidth(world, pos, left);
		int rightWidth = scanWidth(world, pos, right);
		int offset = (rightWidth - leftWidth) / 2; // positiv → nach rechts verschieben
		BlockPos centered = pos.func_177967_a(right, Math.max(0, offset)).func_177967_a(left, Math.max(0, -offset));
		return highestNonAir(world, centered);
	}

	private static int scanWidth(World world, BlockPos origin, EnumFacing side) {
		int width = 0;
		BlockPos cur = origin;
		for (int i = 1; i <= 8; i++) {
			cur = cur.func_177972_a(side);
			if (isRoad(world, cur))
				width++;
			else
				break;
		}
		return width;
	}
}
