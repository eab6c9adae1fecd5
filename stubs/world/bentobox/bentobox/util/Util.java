// Stand-in for the host framework API.
package world.bentobox.bentobox.util;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;

import world.bentobox.bentobox.api.user.User;

public class Util {
    public static Component parseMiniMessageOrLegacy(String text) {
        return text.indexOf('§') >= 0 ? LegacyComponentSerializer.legacySection().deserialize(text)
                : text.matches("(?s).*&[0-9a-fk-or].*") ? LegacyComponentSerializer.legacyAmpersand().deserialize(text)
                : MiniMessage.miniMessage().deserialize(text);
    }

    public static void runCommands(User user, List<String> commands, String commandType) {
        // Runs each line raw as console; BentoBox replaces [player] and honours [SUDO].
        commands.forEach(Bukkit::dispatchConsoleCommand);
    }
}
