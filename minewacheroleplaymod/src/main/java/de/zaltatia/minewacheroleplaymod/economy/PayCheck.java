/*
 * Pays every online player at a fixed tick interval, while both MySQL and paychecks are enabled in
 * Dateiverwaltung. onServerTick counts START-phase server ticks. When the count reaches
 * payCheckInterval, each player is checked for a tag beginning with "Job_". A player with one is
 * paid the rank salary from getRankSalary, and everyone else gets the flat payCheckCount. Each
 * amount is announced in a chat message and credited through the shared static EcoGlobal, and then
 * the counter starts again from zero.
 */
package de.zaltatia.minewacheroleplaymod.economy;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class PayCheck extends ElementsMinewacheRolePlayMod.ModElement {
    /**
     * The field is static and is replaced by a new EcoGlobal each time a PayCheck is constructed.
     * All credits go through whichever instance was set last.
     */
    static EcoGlobal pay;
    /**
     * The counter belongs to the instance and grows by one per server tick, because only the START
     * phase is counted.
     */
    private int tickCounter = 0;
    private final ArrayList<String> rankNames = new ArrayList<>();

    public PayCheck(ElementsMinewacheRolePlayMod instance) {
        super(instance, 125);
        pay = new EcoGlobal(instance);
        // The constructor registers the instance, so ticks arrive as soon as this element is
        // constructed.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // With MySQL off, the counter does not advance at all.
        if(!Dateiverwaltung.useMySQL) {
            return;
        }

        if (event.phase == TickEvent.Phase.START) {
            tickCounter++;
            // With an interval of 1200, the payout runs on the 1200th counted tick and the counter
            // is then reset. While paychecks are disabled, the counter keeps rising without a
            // reset, so enabling them pays out on the next tick.
            if (tickCounter >= Dateiverwaltung.payCheckInterval && Dateiverwaltung.enablePayCheck) {
                if (FMLCommonHandler.instance().getMinecraftServerInstance() != null) {
                    double playerSalary = 0;
                    double payCheckCount = Dateiverwaltung.payCheckCount;
                    for (EntityPlayerMP player : FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v()) {
                        String playerName = player.func_70005_c_();

                        boolean hasJob = false;
                        // This first pass only decides whether any "Job_" tag exists. The second
                        // pass below takes the first such tag found in iteration order.
                        for (String tag : player.func_184216_O()) {
                            if (tag.startsWith("Job_")) {
                                hasJob = true;
                                break;
                            }
                        }

                        if (hasJob) {
                            String jobName = "";
                            String rankName = "";

                            for (String tag : player.func_184216_O()) {
                                if (tag.startsWith("Job_")) {
                                    // Tags have the form Job_<job>_<rank>. For "Job_Miner_Boss"
                                    // the job is "Miner" and the rank is "Boss"; only the second
                                    // and third segments are used, a missing one stays "".
                                    String[] parts = tag.split("_");
                                    jobName = parts.length > 1 ? parts[1] : "";
                                    rankName = parts.length > 2 ? parts[2] : "";
                                    break;
                                }
                            }

                            // A missing job file or rank gives 0.0. The player is then still
                            // messaged and credited 0.0.
                            playerSalary = getRankSalary(jobName, rankName);
                            String message =  Dateiverwaltung.standard + "Du hast Gehalt in H\u00f6he von " + Dateiverwaltung.success + playerSalary + "\u20ac " + Dateiverwaltung.standard + "erhalten";
                            player.func_145747_a((new TextComponentString(message)));
                            pay.addBalance(player, playerSalary);
                        } else {
                            String message =  Dateiverwaltung.standard + "Du hast Arbeitslosengeld in H\u00f6he von " + Dateiverwaltung.success + payCheckCount + "\u20ac" + Dateiverwaltung.standard + "erhalten";
                            player.func_145747_a((new net.minecraft.util.text.TextComponentString(message)));
                            pay.addBalance(player, payCheckCount);
                        }
                    }
                }
                // The reset also happens when no server instance is available, so that payout is
                // skipped, not postponed.
                tickCounter = 0;
            }
        }
    }

    /**
     * Reads config/minewache/mw-ranks/ranks/<job>.txt relative to the working directory, once per
     * paid player per payout. Each line is "rank;amount", and the first line whose rank matches
     * exactly (case-sensitive) wins. Fields after the second are ignored. For example, the line
     * "Boss;250.5" with rank "Boss" returns 250.5. A missing file, no matching line, an IO error
     * or an amount that cannot be parsed all end in 0.0.
     */
    private double getRankSalary(String jobName, String rankName) {
        File rankDir = new File("config/minewache/mw-ranks/ranks");
        File jobFile = new File(rankDir, jobName + ".txt");

        try {
            if (jobFile.exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(jobFile));
                String line;

                while ((line = reader.readLine()) != null) {
                    String[] parts = line.split(";");
                    if (parts.length >= 2 && parts[0].equals(rankName)) {
                        reader.close();
                        return Double.parseDouble(parts[1]);
                    }
                }

                reader.close();
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }

        return 0.0D;
    }
}
