/*
 * Loads the mod's general settings during Forge pre-init. preInit opens minewache.cfg in the mod
 * configuration directory, and syncConfig reads each key from its category into public static
 * fields, adding any missing key with its default. Other code reads those fields directly, so they
 * stay null, zero or false until preInit has run. Colour names become chat formatting codes as
 * they are read, and the file is written back only when a key was added or altered.
 */
package de.zaltatia.minewacheroleplaymod.config;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import java.io.File;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class Dateiverwaltung extends ElementsMinewacheRolePlayMod.ModElement {

	/**
	 * Discord bot settings from the Discord category; the token and channel ID default to empty
	 * strings.
	 */
	public static String botToken;
	public static String discordChannelId;
	public static String discordBotStatus;
	/**
	 * Discord RPC client ID, texts and image keys, read from the DiscordRPC category.
	 */
	public static String RPCClientID;
	public static String RPCDetails;
	public static String RPCState;
	public static String RPClargeImageText;
	public static String RPClargesImageText;
	public static String RPClargewImagewText;
	public static String RPClargessmallImageText;
	public static String RPCinWorldState;
	public static String RPCImage;
	public static String RPClargeImageInWorld;
	public static String RPCinServerState;
	public static String RPCsImage;
	public static String RPCswImage;
	public static String RPClargessmallwImageText;
	public static String RPCswsImage;
	public static String RPClargessmallwsImageText;
	public static String RPClargesImagesText;
	public static String RPCwImage;
	public static int NaviCooldown;
	/**
	 * Street block IDs kept as one comma-separated string, not split here.
	 */
	public static String NaviItems;
	public static String prefix;

	/**
	 * Boxed Boolean, so it is null until syncConfig assigns it, and unboxing it earlier throws a
	 * NullPointerException.
	 */
	public static Boolean useMySQL;
	public static String host;
	public static String databaseName;
	public static String username;
	public static String password;

	public static Boolean chatmessages;
	public static Boolean enablePayCheck;

	/**
	 * These hold Minecraft formatting codes (a section sign plus one character) from
	 * convertToMOTDColor, not the colour names in the file.
	 */
	public static String standard;
	public static String houseuse;
	public static String warning;
	public static String error;
	public static String success;
	public static String playername;
	public static String sendername;
	public static String kitname;
	public static String warpname;

	/**
	 * Per the bounds passed to getInt, startMoney is at least 0 and payCheckInterval (in ticks)
	 * and payCheckCount are at least 1.
	 */
	public static int startMoney;
	public static int payCheckInterval;
	public static int payCheckCount;

	public static String policePingRoleID;
	public static String policeJobName;


	public static boolean opti;

	/**
	 * Converts ticks to minutes at 20 ticks per second with integer division: the default 5000
	 * ticks gives 5000 / 1200 = 4 and drops the remainder, and any interval under 1200 ticks gives
	 * 0.
	 */
	public static int getPayCheckIntervalInMinutes() {
		int ticksPerSecond = 20;
		return payCheckInterval / (ticksPerSecond * 60);
	}

	/**
	 * Assigned in preInit; syncConfig reads through it, so it must not run before that.
	 */
	private Configuration config;

	public Dateiverwaltung(ElementsMinewacheRolePlayMod instance) {
		super(instance, 75);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		File directory = event.getModConfigurationDirectory();
		// The file sits directly in the configuration directory, not in the minewache subfolder
		// used by the mw- folders.
		config = new Configuration(new File(directory.getPath(), "minewache.cfg"));
		syncConfig();
	}

	private void syncConfig() {
		// Each get call returns the stored value, or adds the key with the given default and
		// comment when it is missing, so a first run writes a complete file.
		config.addCustomCategoryComment("MySQL", "MySQL Configuration");
		useMySQL = config.getBoolean("UseMySQL", "MySQL", false, "Enable or disable MySQL");
		host = config.getString("Host", "MySQL", "localhost", "The MySQL server host address");
		databaseName = config.getString("DatabaseName", "MySQL", "your_database", "The name of the MySQL database");
		username = config.getString("Username", "MySQL", "your_username", "Your MySQL username");
		password = config.getString("Password", "MySQL", "your_password", "Your MySQL password");

		config.addCustomCategoryComment("Paycheck", "Paycheck Configuration");
		// The lower bound of 1 keeps the interval positive; the default 5000 ticks is 4 minutes by
		// getPayCheckIntervalInMinutes.
		payCheckInterval = config.getInt("payCheckInterval", "Paycheck", 5000, 1, Integer.MAX_VALUE, "Paycheck interval in ticks");
		payCheckCount = config.getInt("payCheckCount", "Paycheck", 50, 1, Integer.MAX_VALUE, "Paycheck Count");
		enablePayCheck = config.getBoolean("EnablePayCheck","Paycheck",true,"Enable or disable Paycheck");

		config.addCustomCategoryComment("General", "General Configuration");
		startMoney = config.getInt("startMoney", "General", 100, 0, Integer.MAX_VALUE, "Starting money for players");
		chatmessages = config.getBoolean("ChatMessages", "General", true, "Chat Messages Allowed");
		opti = config.getBoolean("OptifineCheck", "General", false, "OptifineForce");
		// Kept as raw text, unlike the Design colours; the key string House_Assingment is what
		// appears in the file, so renaming it would make existing files fall back to the default.
		houseuse = config.getString("House_Assingment", "General", "item", "The method used to assign a House for example: ''worldguard''");
		prefix = config.getString("prefix", "General", "Minewache Mod", "The /Broadcast prefix");

		config.addCustomCategoryComment("Design", "Chat Design Commands (white, yellow, light_purple, red, aqua, green, blue, dark_gray, gray, gold, dark_purple, dark_red, dark_aqua, dark_green, dark_blue, black)");
		// Each colour name goes through convertToMOTDColor, so a name outside its list, such as
		// purple, silently becomes the gold code instead of failing.
		standard = convertToMOTDColor(config.getString("standard", "Design", "gold", "The colour of the chat without feedback"));
		warning = convertToMOTDColor(config.getString("warning", "Design", "dark_red", "The colour of the chat as warning/if command not correct"));
		error = convertToMOTDColor(config.getString("error", "Design", "dark_red", "The colour of the chat as error"));
		// The file key is sucess; changing the string would leave the value in existing files
		// unread and add the key again with the default green.
		success = convertToMOTDColor(config.getString("sucess", "Design", "green", "The colour of the chat as a sucess"));
		playername = convertToMOTDColor(config.getString("playername", "Design", "aqua", "The colour of playernames in commands"));
		sendername = convertToMOTDColor(config.getString("sendername", "Design", "blue", "The colour of Sendernames in commands"));
		kitname = convertToMOTDColor(config.getString("kits", "Design", "dark_aqua", "The colour of the Kit in commands"));
		warpname = convertToMOTDColor(config.getString("warps", "Design", "dark_blue", "The colour of the Warps in commands"));

		config.addCustomCategoryComment("Police","Police Configuration");
		policePingRoleID = config.getString("policePingRoleID", "Police", "", "Role ID for pinging when there's a police emergency call on Discord");
		policeJobName = config.getString("policeJobName", "Police", "Polizei", "Job name in the police players' tags (Job_<name>_<rank>)");


		config.addCustomCategoryComment("Discord", "Discord Bot Configuration (only for Server)");
		// The category comment marks these Discord settings as server-only.
		botToken = config.getString("BotToken", "Discord", "", "The token for your Discord bot");
		discordChannelId = config.getString("Channel ID", "Discord", "", "The channel ID where the messages should be sent");
		discordBotStatus = config.getString("Bot Status", "Discord", "Server Online", "The text that is displayed under the bot");

		config.addCustomCategoryComment("Navi", "Navigation system settings");
		NaviItems = config.getString("NaviItems", "Navi", "furenikusroads:road_block_fine,furenikusroads:road_block_dark", "Blocks that are recognized as a street");

		config.addCustomCategoryComment("DiscordRPC", "Discord RPC Configuration");
		RPCClientID = config.getString("RPCClientID", "DiscordRPC", "your_client_id", "Client ID only change if you know what it is");
		RPCDetails = config.getString("RPCDetails", "DiscordRPC", "modsite.example", "Discord RPC Details");
		RPCState = config.getString("RPCState", "DiscordRPC", "Die Welt erkunden", "Discord RPC normal State");
		RPClargeImageText = config.getString("RPClargeImageText", "DiscordRPC", "Watch: YouTube: Die-Minewache", "Discord RPC Image Text");
		// On the next line the key string differs from the field name. Users edit the key, not
		// the field.
		RPClargeImageInWorld = config.getString("RPClargewImageText", "DiscordRPC", "Watch: YouTube: Die-Minewache", "Discord RPC Image Text in World");
		RPClargesImageText = config.getString("RPClargesImageText", "DiscordRPC", "Watch: YouTube: Die-Minewache", "Discord RPC Image Text on Server");
		RPClargessmallImageText = config.getString("RPClargessmallImageText", "DiscordRPC", "Website: modsite.example", "Discord RPC Small Image Text");
		RPClargessmallwImageText = config.getString("RPClargessmallwImageText", "DiscordRPC", "Website: modsite.example", "Discord RPC Small Image Text in World");
		RPClargessmallwsImageText = config.getString("RPClargessmallwsImageText", "DiscordRPC", "Website: modsite.example", "Discord RPC Small Image Text on Server");
		RPCinWorldState = config.getString("RPCinWorldState", "DiscordRPC", "In einer Welt", "Discord RPC in world state");
		RPCinServerState = config.getString("RPCinServerState", "DiscordRPC", "Auf einem Server", "Discord RPC on server state");
		RPCImage = config.getString("RPCImage", "DiscordRPC", "mwlogo", "Discord RPC Image only change if you know what it is");
		RPCwImage = config.getString("RPCwImage", "DiscordRPC", "mwlogo", "Discord RPC Image in world, only change if you know what it is");
		RPCsImage = config.getString("RPCsImage", "DiscordRPC", "mwlogo", "Discord RPC Small Image, only change if you know what it is");
		RPCswImage = config.getString("RPCswImage", "DiscordRPC", "mwlogo", "Discord RPC Small Image in world, only change if you know what it is");
		RPCswsImage = config.getString("RPCswsImage", "DiscordRPC", "mwlogo", "Discord RPC Small Image on server, only change if you know what it is");

		// Saves only when a key was added or changed, such as on first run, so an unchanged file
		// is not rewritten on each start.
		if (config.hasChanged()) {
			config.save();
		}
	}

	// Maps a colour name to its Minecraft formatting code; unknown names fall back to gold
	private String convertToMOTDColor(String color) {
		// Matching is exact and case-sensitive, so Red, light purple with a space, or an empty
		// string all fall to the default gold code.
		switch (color) {
			case "white":
				return "§f";
			case "yellow":
				return "§e";
			case "light_purple":
				return "§d";
			case "red":
				return "§c";
			case "aqua":
				return "§b";
			case "green":
				return "§a";
			case "blue":
				return "§9";
			case "dark_gray":
				return "§8";
			case "gray":
				return "§7";
			case "gold":
				return "§6";
			case "dark_purple":
				return "§5";
			case "dark_red":
				return "§4";
			case "dark_aqua":
				return "§3";
			case "dark_green":
				return "§2";
			case "dark_blue":
				return "§1";
			case "black":
				return "§0";
			default:
				return "§6";
		}
	}
}
