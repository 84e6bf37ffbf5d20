/*
 * Connects the game client to Discord Rich Presence through the DiscordRPC binding and keeps the
 * shown activity in step with world loading and unloading. preInit initializes the library, fixes
 * a start time, publishes a first presence and starts a background thread that pumps Discord
 * callbacks. init then registers the instance on the Forge event bus so the two world handlers
 * receive events. Every presence built here reuses the shared startTimestamp, so the elapsed time
 * Discord shows does not restart when the player changes worlds. All texts and image keys are read
 * from static Dateiverwaltung fields at the moment each presence is built.
 */
package de.zaltatia.minewacheroleplaymod.discord;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class NewDiscordRPC extends ElementsMinewacheRolePlayMod.ModElement {
    /**
     * One library handle shared by the initializer, the callback thread and both world handlers.
     */
    private static final DiscordRPC lib = DiscordRPC.INSTANCE;
    private static Thread callbackThread;
    /**
     * Seconds since the epoch, not milliseconds, because the value is divided by 1000 when set
     * (for example 5432100 ms becomes 5432).
     */
    private static long startTimestamp;
    /**
     * Guards startTimestamp so a repeated initDiscordRPC call keeps the first start time.
     */
    private static boolean initialized = false;


    public NewDiscordRPC(ElementsMinewacheRolePlayMod instance) {
        super(instance, 297);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void preInit(FMLPreInitializationEvent event) {
        // preInit runs before init, so the library is initialized and a presence exists before the
        // world listeners are registered.
        initDiscordRPC();
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void init(FMLInitializationEvent event) {
        // Registration happens here rather than in the constructor, so world events only arrive
        // after the library was set up in preInit.
        registerWorldJoinListener();
    }


    private void initDiscordRPC() {
        DiscordEventHandlers handlers = new DiscordEventHandlers();
        handlers.ready = user -> System.out.println("RPC ready!");
        // Initializes the library with the configured client ID; the ready handler only logs to
        // standard output.
        lib.Discord_Initialize(Dateiverwaltung.RPCClientID, handlers, true, null);


        // Only the first call records the start time; later calls leave it unchanged so the
        // elapsed timer keeps counting.
        if (!initialized) {
            startTimestamp =  System.currentTimeMillis() / 1000;
            initialized = true;
        }

        // Initial presence uses the non-world state and images; the world handlers replace it with
        // variants when a world loads or unloads.
        DiscordRichPresence presence = new DiscordRichPresence();
        presence.details = Dateiverwaltung.RPCDetails;
        presence.state = Dateiverwaltung.RPCState;
        presence.startTimestamp = startTimestamp;
        presence.largeImageKey = Dateiverwaltung.RPCImage;
        presence.smallImageKey = Dateiverwaltung.RPCsImage;
        presence.smallImageText = Dateiverwaltung.RPClargessmallImageText;
        presence.largeImageText = Dateiverwaltung.RPClargeImageText;
        presence.instance = 1;
        lib.Discord_UpdatePresence(presence);
        // run Discord callbacks in a separate thread every 2 seconds

        callbackThread = new Thread(() -> {
            // Loop runs until the thread is interrupted, calling Discord_RunCallbacks roughly
            // every 2000 ms.
            while (!Thread.currentThread().isInterrupted()) {
                lib.Discord_RunCallbacks();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ignored) {
                    // Thread.sleep clears the interrupt flag when it throws, so the flag is set
                    // again here; without this the while condition would stay true and the loop
                    // would never end.
                    Thread.currentThread().interrupt();
                }
            }

        }, "Discord-RPC-Callback-Handler");

        // Started last, after the first presence update, so callbacks are only pumped once the
        // library is initialized.
        callbackThread.start();
    }
    // shut down Discord RPC and stop the callback thread
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Shuts the library down first, then interrupts the callback thread so its loop exits.
        lib.Discord_Shutdown();
        callbackThread.interrupt();
    }

    private void registerWorldJoinListener() {
        // Registering this instance is what makes the @SubscribeEvent methods below receive
        // WorldEvent.Load and WorldEvent.Unload.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public void onWorldLoad(WorldEvent.Load event) {
        // When func_71356_B is true (the branch the comment below calls singleplayer) the in-world
        // state and the w image keys are used; otherwise the server state with the default images
        // is shown.
        if (Minecraft.func_71410_x().func_71356_B()) {
            // Code hier wird ausgeführt, wenn eine Singleplayer-Welt geladen wurde
            System.err.println("Singleplayer world has been loaded!");
            DiscordRichPresence presence = new DiscordRichPresence();
            presence.details = Dateiverwaltung.RPCDetails;
            // In the singleplayer branch largeImageText is assigned twice; the second assignment
            // (RPClargeImageInWorld) is the one sent.
            presence.state = Dateiverwaltung.RPCinWorldState;
            presence.startTimestamp = startTimestamp;
            presence.largeImageText = Dateiverwaltung.RPClargessmallwImageText;
            presence.smallImageKey = Dateiverwaltung.RPCswImage;
            presence.smallImageText = Dateiverwaltung.RPClargessmallwImageText;
            presence.largeImageKey = Dateiverwaltung.RPCwImage;
            presence.largeImageText = Dateiverwaltung.RPClargeImageInWorld;
            lib.Discord_UpdatePresence(presence);
        } else{
            DiscordRichPresence presence = new DiscordRichPresence();
            presence.details = Dateiverwaltung.RPCDetails;
            // Server branch keeps the default images and instance = 1 and changes only the state
            // text.
            presence.state = Dateiverwaltung.RPCinServerState;
            presence.startTimestamp = startTimestamp;
            presence.largeImageKey = Dateiverwaltung.RPCImage;
            presence.smallImageKey = Dateiverwaltung.RPCsImage;
            presence.smallImageText = Dateiverwaltung.RPClargessmallImageText;
            presence.largeImageText = Dateiverwaltung.RPClargeImageText;
            presence.instance = 1;
            lib.Discord_UpdatePresence(presence);
        }
    }

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public void onWorldUnload(WorldEvent.Unload event) {
        // Both branches reset the state to RPCState; the singleplayer branch additionally uses the
        // ws small image and text.
        if (Minecraft.func_71410_x().func_71356_B()) {
            DiscordRichPresence presence = new DiscordRichPresence();
            presence.details = Dateiverwaltung.RPCDetails;
            presence.state = Dateiverwaltung.RPCState;
            presence.largeImageText = Dateiverwaltung.RPClargesImageText;
            presence.startTimestamp = startTimestamp;
            presence.smallImageKey = Dateiverwaltung.RPCswsImage;
            presence.smallImageText = Dateiverwaltung.RPClargessmallwsImageText;
            presence.largeImageKey = Dateiverwaltung.RPCImage;
            presence.largeImageText = Dateiverwaltung.RPClargeImageText;
            lib.Discord_UpdatePresence(presence);
        } else{
            DiscordRichPresence presence = new DiscordRichPresence();
            presence.details = Dateiverwaltung.RPCDetails;
            presence.state = Dateiverwaltung.RPCState;
            presence.startTimestamp = startTimestamp;
            presence.largeImageKey = Dateiverwaltung.RPCImage;
            presence.smallImageKey = Dateiverwaltung.RPCsImage;
            presence.smallImageText = Dateiverwaltung.RPClargessmallImageText;
            presence.largeImageText = Dateiverwaltung.RPClargeImageText;
            presence.instance = 1;
            lib.Discord_UpdatePresence(presence);
        }
    }
}
