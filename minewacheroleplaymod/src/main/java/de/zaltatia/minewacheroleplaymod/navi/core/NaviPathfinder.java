/*
 * Searches a route between two positions, stepping only onto positions that
 * NaviRoadDetector.isRoad accepts, with a best-first search ordered by cost so far plus a distance
 * estimate. findRoute checks both ends with sanitize and then expands positions from a priority
 * queue using neighbors, cost and h. On reaching the goal, reconstruct follows parent links back
 * to the start. Null is returned when either end fails the road check, the queue runs empty, or
 * more than maxNodes positions are expanded.
 */
package de.zaltatia.minewacheroleplaymod.navi.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public final class NaviPathfinder {
	private NaviPathfinder() {
	}

	public static List<BlockPos> findRoute(World world, BlockPos start, BlockPos goal, int maxNodes) {
		start = sanitize(world, start);
		goal = sanitize(world, goal);
		if (start == null || goal == null)
			return null;
		PriorityQueue<Node> open = new PriorityQueue<>(Comparator.comparingDouble(n -> n.f));
		Map<BlockPos, Node> all = new HashMap<>();
		Set<BlockPos> closed = new HashSet<>();
		Node n0 = new Node(start, null, 0, h(start, goal));
		open.add(n0);
		all.put(start, n0);
		int visited = 0;
		while (!open.isEmpty()) {
			Node cur = open.poll();
			// A position can be queued again when a cheaper path to it turns up. Only its first
			// poll, the copy with the lowest f, is expanded, and later copies are skipped here.
			if (!closed.add(cur.pos))
				continue;
			if (cur.pos.equals(goal))
				return reconstruct(cur);
			// This runs after the goal test, so the goal can still be found on poll maxNodes+1.
			// With maxNodes 0, only a start equal to the goal succeeds.
			if (++visited > maxNodes)
				break;
			for (BlockPos nb : neighbors(world, cur.pos)) {
				if (!NaviRoadDetector.isRoad(world, nb))
					continue;
				double tentativeG = cur.g + cost(cur.pos, nb);
				Node seen = all.get(nb);
				// A new Node replaces the map entry instead of changing the old one, because Node
				// fields are final and the old copy may still sit in the queue.
				if (seen == null || tentativeG < seen.g) {
					Node nxt = new Node(nb, cur, tentativeG, tentativeG + h(nb, goal));
					all.put(nb, nxt);
					open.add(nxt);
				}
			}
		}
		return null;
	}

	/**
	 * Returns the positions from start to cur, both included. If cur is the start, the list holds
	 * one element.
	 */
	private static List<BlockPos> reconstruct(Node cur) {
		List<BlockPos> path = new ArrayList<>();
		for (Node n = cur; n != null; n = n.parent)
			path.add(n.pos);
		Collections.reverse(path);
		return path;
	}

	/**
	 * Example: differences of 3, 4 and 2 in the three coordinates give 3 + 4 + 0.25 * 2 = 7.5.
	 */
	private static double h(BlockPos a, BlockPos b) {
		return Math.abs(a.func_177958_n() - b.func_177958_n()) + Math.abs(a.func_177952_p() - b.func_177952_p())
				+ 0.25 * Math.abs(a.func_177956_o() - b.func_177956_o());
	}

	/**
	 * A step costs 1.0 when func_177956_o is equal and 1.2 otherwise, so three steps with one
	 * change cost 3.2.
	 */
	private static double cost(BlockPos a, BlockPos b) {
		return a.func_177956_o() == b.func_177956_o() ? 1.0 : 1.2;
	}

	private static Iterable<BlockPos> neighbors(World w, BlockPos p) {
		return Arrays.asList(p.func_177978_c(), p.func_177968_d(), p.func_177974_f(), p.func_177976_e(), p.func_177984_a(), p.func_177977_b());
	}

	private static BlockPos sanitize(World w, BlockPos p) {
		if (p == null)
			return null;
		if (!NaviRoadDetector.isRoad(w, p))
			return null;
		return p;
	}

	private static class Node {
		final BlockPos pos;
		final Node parent;
		final double g;
		final double f;

		Node(BlockPos p, Node par, double g, double f) {
			this.pos = p;
			this.parent = par;
			this.g = g;
			this.f = f;
		}
	}
}
