// Stand-in for the host framework's user: sends text from the locale.
package world.bentobox.bentobox.api.user;

import org.bukkit.entity.Player;

import world.bentobox.bentobox.BentoBox;
import world.bentobox.bentobox.util.Util;

public class User {
    private final Player player;

    private User(Player player) { this.player = player; }
    /**
     * Makes a new User on each call, whereas BentoBox keeps one per player.
     */
    public static User getInstance(Player player) { return new User(player); }
    public void notify(String reference, String... variables) { sendMessage(reference, variables); }

    public void sendMessage(String reference, String... variables) {
        String text = BentoBox.getInstance().getTranslation(reference);
        for (int i = 0; i + 1 < variables.length; i += 2) {
            text = text.replace(variables[i], variables[i + 1]);
        }
        player.sendMessage(Util.parseMiniMessageOrLegacy(text));
    }
}
