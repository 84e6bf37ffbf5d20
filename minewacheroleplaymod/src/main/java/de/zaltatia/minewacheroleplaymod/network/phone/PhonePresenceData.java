/*
 * get finds the instance in the world's map storage under mw_phone_presence and, on first use,
 * creates and registers an empty one, so every caller on that storage shares one map. The logout
 * handler skips a missing or remote world, stores the current time under the player's name,
 * replacing any earlier time, and marks the data dirty so it is saved. Loading clears the map and
 * refills it from every key of the compound; saving writes each entry back as a long.
 */
package de.zaltatia.minewacheroleplaymod.network.phone;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/**
 * World saved data holding, per player name, the time in ms at which the player last logged out.
 */
public class PhonePresenceData extends WorldSavedData {
	private static final String NAME = "mw_phone_presence";

	private final Map<String, Long> lastSeen = new HashMap<>();

	public PhonePresenceData() {
		this(NAME);
	}

	public PhonePresenceData(String name) {
		super(name);
	}

	public static PhonePresenceData get(World world) {
		MapStorage storage = world.func_175693_T();
		PhonePresenceData data = (PhonePresenceData) storage.func_75742_a(PhonePresenceData.class, NAME);
		if (data == null) {
			data = new PhonePresenceData();
			storage.func_75745_a(NAME, data);
		}
		return data;
	}

	public Map<String, Long> getLastSeen() {
		// Returns the live map, not a copy; changes made through it are written only once the data
		// is marked dirty.
		return lastSeen;
	}

	@Override
	public void func_76184_a(NBTTagCompound nbt) {
		lastSeen.clear();
		for (String name : nbt.func_150296_c()) lastSeen.put(name, nbt.func_74763_f(name));
	}

	@Override
	public NBTTagCompound func_189551_b(NBTTagCompound compound) {
		for (Map.Entry<String, Long> e : lastSeen.entrySet()) compound.func_74772_a(e.getKey(), e.getValue());
		return compound;
	}

	@Mod.EventBusSubscriber(modid = "saros_new_blocks_mod")
	public static class Events {
		@SubscribeEvent
		public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
			if (event.player.field_70170_p == null || event.player.field_70170_p.field_72995_K) return;
			PhonePresenceData data = get(event.player.field_70170_p);
			data.lastSeen.put(event.player.func_70005_c_(), System.currentTimeMillis());
			data.func_76185_a();
		}
	}
}
