// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in host: a dedicated server with a console in the working directory. Lines: login NAME,
 * logout NAME, as NAME TEXT, tick N, stop; any other line is a console command.
 */
public final class ServerConsole {
    public static void main(String[] args) throws Exception {
        Host.start(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        System.out.print("> ");
        System.out.flush();
        while ((line = in.readLine()) != null) {
            line = line.trim();
            try {
                if (line.equals("stop")) break;
                if (line.startsWith("login ")) Host.login(line.substring(6).trim());
                else if (line.startsWith("logout ")) Host.logout(line.substring(7).trim());
                else if (line.startsWith("as ")) {
                    String rest = line.substring(3).trim();
                    int space = rest.indexOf(' ');
                    if (space < 0) System.out.println("Usage: as NAME TEXT");
                    else Host.chat(rest.substring(0, space), rest.substring(space + 1));
                } else if (line.startsWith("tick")) {
                    String n = line.substring(4).trim();
                    Host.tick(n.isEmpty() ? 1 : Integer.parseInt(n));
                } else if (!line.isEmpty()) {
                    Host.console(line);
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
            System.out.print("> ");
            System.out.flush();
        }
        System.out.println("Stopping the server");
        System.exit(0);
    }
}
