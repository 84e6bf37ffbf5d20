// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.command;

import java.util.*;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;

/** Finds a command by name or alias, checks permission, posts CommandEvent and runs it. */
public class CommandHandler implements ICommandManager {
    private final Map<String, ICommand> commandMap = new HashMap<>();
    private final Set<ICommand> commandSet = new LinkedHashSet<>();

    @Override
    public int func_71556_a(ICommandSender sender, String rawCommand) {
        rawCommand = rawCommand.trim();
        if (rawCommand.startsWith("/")) rawCommand = rawCommand.substring(1);
        String[] parts = rawCommand.split(" ");
        String name = parts[0];
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        // Player selectors in the arguments are not expanded here and no result stats are set,
        // unlike the real handler.
        ICommand command = commandMap.get(name.toLowerCase(Locale.ROOT));
        if (command == null) {
            error(sender, new TextComponentTranslation("commands.generic.notFound"));
            return 0;
        }
        if (!command.func_184882_a(sender.func_184102_h(), sender)) {
            error(sender, new TextComponentTranslation("commands.generic.permission"));
            return 0;
        }
        CommandEvent event = new CommandEvent(command, sender, args);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            if (event.getException() != null) throw new RuntimeException(event.getException());
            return 0;
        }
        try {
            command.func_184881_a(sender.func_184102_h(), sender, event.getParameters());
            return 1;
        } catch (WrongUsageException e) {
            error(sender, new TextComponentTranslation("commands.generic.usage", new TextComponentTranslation(e.getMessage(), e.func_74844_a())));
        } catch (CommandException e) {
            error(sender, new TextComponentTranslation(e.getMessage(), e.func_74844_a()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(sender, new TextComponentTranslation("commands.generic.exception"));
        }
        return 0;
    }

    private static void error(ICommandSender sender, TextComponentTranslation message) {
        message.func_150256_b().func_150238_a(TextFormatting.RED);
        sender.func_145747_a(message);
    }

    public ICommand func_71560_a(ICommand command) {
        commandMap.put(command.func_71517_b().toLowerCase(Locale.ROOT), command);
        commandSet.add(command);
        // An alias never replaces an earlier entry here; the real method replaces it unless that
        // entry's own name is the alias.
        for (String alias : command.func_71514_a()) commandMap.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
        return command;
    }

    public Map<String, ICommand> func_71555_a() { return commandMap; }
}
